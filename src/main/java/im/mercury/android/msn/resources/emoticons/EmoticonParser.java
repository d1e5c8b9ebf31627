/*
 * Builds a spannable copy of the text in which every occurrence of each emoticon code is drawn as
 * its mapped image resource. The characters themselves stay unchanged.
 */
package im.mercury.android.msn.resources.emoticons;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.Iterator;
import java.util.Map;

public final class EmoticonParser {

  private EmoticonParser() {
  }

  public static CharSequence parse(Context context, String text, Map emoticons) {
    SpannableString result = new SpannableString(text);
    for (Iterator it = emoticons.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry) it.next();
      String code = (String) entry.getKey();
      // The search resumes after each match: for ":)" in "a:):)", spans cover 1–3 and 3–5. Map
      // values must be Integer resource ids, or the cast throws.
      for (int at = text.indexOf(code); at >= 0; at = text.indexOf(code, at + code.length()))
        result.setSpan(new ImageSpan(context, ((Integer) entry.getValue()).intValue()), at, at + code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return result;
  }
}
