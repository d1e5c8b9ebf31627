/*
 * Base contact-list row: an avatar on the left, then the name with its time beside it, and a
 * message line below. A click on the avatar rebinds the row through the subclass, and any failure
 * is reported.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.mercury.android.debug.DebugListView;
import im.mercury.android.msn.contactlist.ContactListActivity;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRowHolder extends LinearLayout implements View.OnClickListener {

  /**
   * Static, so every row shares the same map.
   */
  protected static final Map emoticons = new HashMap();

  protected final ContactListActivity activity;
  protected final DebugListView listView;
  protected final ImageView avatarView;
  protected final TextView nameView;
  protected final TextView timeView;
  protected final TextView messageView;

  protected BaseRowHolder(ContactListActivity activity, DebugListView listView, StoredSettings settings) {
    super(activity);
    this.activity = activity;
    this.listView = listView;
    setOrientation(HORIZONTAL);
    // 4 dp is used for both the row padding and the gap before the text column.
    int padding = DensityUtil.dpToPx(4F);
    setPadding(padding, padding, padding, padding);
    avatarView = new ImageView(activity);
    // Only the avatar has this click listener; the rest of the row does not trigger rebind.
    avatarView.setOnClickListener(this);
    addView(avatarView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0F));
    LinearLayout texts = new LinearLayout(activity);
    texts.setOrientation(VERTICAL);
    texts.setPadding(padding, 0, 0, 0);
    LinearLayout line = new LinearLayout(activity);
    nameView = new TextView(activity);
    nameView.setTextSize(16F);
    // The name takes weight 1 with width 0, which pushes the time to the end of the line.
    line.addView(nameView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F));
    timeView = new TextView(activity);
    timeView.setTextSize(10F);
    line.addView(timeView);
    texts.addView(line);
    messageView = new TextView(activity);
    messageView.setTextSize(12F);
    texts.addView(messageView);
    addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F));
  }

  protected abstract void rebind();

  @Override
  public final void onClick(View view) {
    try {
      // Errors while rebinding are reported and not rethrown, so a bad row does not end the click.
      rebind();
    } catch (Throwable t) {
      ErrorReporter.report("row not bound", t);
    }
  }
}
