package im.mercury.android.msn.convo;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import im.mercury.android.core.BaseActivity2;
import im.mercury.android.core.LogHelper;
import im.mercury.android.msn.account.AccountRegistry;

import unnamed.AppContext;
import unnamed.AudioItem;
import unnamed.ResourceNode;

/**
 * The conversation screen: one conversation of an account with a contact. Opening it opens the
 * conversation in the account, so that it shows in the picker and the recent list.
 */
public class ConversationActivity extends BaseActivity2 {

  private static final String EXTRA_ACCOUNT = "account";
  private static final String EXTRA_CONTACT = "contact";

  private ListView listView;

  public static void startForContact(Context context, AppContext account, ResourceNode contact, String source, String detail) {
    LogHelper.logClassDetail(ConversationActivity.class, source, detail);
    Intent intent = new Intent(context, ConversationActivity.class);
    intent.putExtra(EXTRA_ACCOUNT, account.getId());
    intent.putExtra(EXTRA_CONTACT, contact.getKey());
    context.startActivity(intent);
  }

  public static void startForConversation(Context context, AppContext account, ConversationHandle conversation, String source, String detail) {
    startForContact(context, account, conversation.getContact(), source, detail);
  }

  @Override
  protected final void create() {
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    listView = new ListView(this);
    layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    setContentView(layout);
  }

  @Override
  protected final void start() {
    beginStart();
    Intent intent = getIntent();
    AppContext account = AccountRegistry.findAccount(intent.getStringExtra(EXTRA_ACCOUNT));
    if (account == null) {
      finish();
      return;
    }
    ResourceNode contact = account.findContact(intent.getStringExtra(EXTRA_CONTACT));
    if (contact == null) {
      finish();
      return;
    }
    account.getConversations().getOrCreateItem(contact, true);
    setTitle(contact.getPath());
    // the voice clips stored for the contact, each on a row with a play button
    listView.setAdapter(AudioItem.storedClips(this, account, contact));
  }
}
