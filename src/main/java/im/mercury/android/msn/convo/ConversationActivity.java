/*
 * Shows one conversation. It is launched with an account id and contact key in its intent and
 * resolves both on start. It finishes if either lookup fails, if no conversation results, or if a
 * later refresh finds the conversation closed. The screen is built in code: a message list under a
 * switcher panel, a typing line, and an input row with Send and Close buttons. A ChatSession links
 * the screen to the conversation, and its refresh callback runs showConversation, which rebuilds
 * the rows from a copy of the history followed by the contact's stored voice clips. create must
 * run before start, because start wires the close button and starts the switcher built there.
 */
package im.mercury.android.msn.convo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import im.mercury.android.core.ScreenActivity;
import im.mercury.android.core.LogHelper;
import im.mercury.android.msn.account.AccountRegistry;
import im.mercury.android.msn.contactlist.ContactListActivity;

import unnamed.AppContext;
import unnamed.AudioItem;
import unnamed.BaseItemFactory;
import unnamed.ChatSession;
import unnamed.ItemPickerView;
import unnamed.R;
import unnamed.ResourceNode;
import unnamed.ViewItem;

public class ConversationActivity extends ScreenActivity {

  private static final String EXTRA_ACCOUNT = "account";
  private static final String EXTRA_CONTACT = "contact";

  public ListView messageList;
  public TextView typingView;
  public EditText inputField;
  public Button sendButton;
  public Button closeButton;
  public ItemPickerView switcher;
  /**
   * Null until start has found the account, contact and conversation; the input, menu, stop and
   * refresh paths all check it first.
   */
  public ChatSession chat;
  /**
   * Assigned in start right after chat, so showConversation, which returns early while chat is
   * null, never reads it unset.
   */
  private ListAdapter clips;
  /**
   * Backing list for the adapter: the history items followed by the clip items, refilled on each
   * showConversation.
   */
  private final List rows = new ArrayList();
  private final BaseAdapter adapter = new BaseAdapter() {
    @Override
    public int getCount() {
      return rows.size();
    }

    @Override
    public Object getItem(int position) {
      return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public int getViewTypeCount() {
      // Android requires getItemViewType to stay within 0 to getViewTypeCount()-1, so every
      // ViewItem type must be 0, 1 or 2 for row recycling to work.
      return 3;
    }

    @Override
    public int getItemViewType(int position) {
      return ((ViewItem) rows.get(position)).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      return ((ViewItem) rows.get(position)).createView(ConversationActivity.this, convertView, null);
    }
  };
  /**
   * Handed to chat.open so the session can ask for a redraw; it simply reruns showConversation.
   */
  private final Runnable refresh = new Runnable() {
    @Override
    public void run() {
      showConversation();
    }
  };

  /**
   * Only the account id and contact key go into the intent; start looks both up again from the
   * registry.
   */
  public static void startForContact(Context context, AppContext account, ResourceNode contact, String source, String detail) {
    LogHelper.logClassDetail(ConversationActivity.class, source, detail);
    Intent intent = new Intent(context, ConversationActivity.class);
    intent.putExtra(EXTRA_ACCOUNT, account.getId());
    intent.putExtra(EXTRA_CONTACT, contact.getKey());
    context.startActivity(intent);
  }

  /**
   * The handle itself is not passed on; start finds the conversation again from the handle's
   * contact.
   */
  public static void startForConversation(Context context, AppContext account, ConversationHandle conversation, String source, String detail) {
    startForContact(context, account, conversation.getContact(), source, detail);
  }

  @Override
  protected final void create() {
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    FrameLayout frame = new FrameLayout(this);
    messageList = new ListView(this);
    messageList.setAdapter(adapter);
    // ALWAYS_SCROLL keeps the newest row in view after each data change.
    messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    // Long-press menus are built by the ViewItem in the pressed row; see onCreateContextMenu.
    registerForContextMenu(messageList);
    frame.addView(messageList);
    switcher = new Switcher(this);
    frame.addView(switcher.getSelectorPanel());
    // Height 0 with weight 1 lets the frame take all the space left after the typing line and the
    // input row.
    layout.addView(frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    typingView = new TextView(this);
    layout.addView(typingView);
    LinearLayout inputRow = new LinearLayout(this);
    inputField = new EditText(this);
    inputField.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable text) {
        // Empty text sends no typing notice, for example when Send clears the field.
        if (chat != null && text.length() > 0) {
          chat.sendTyping();
        }
      }
    });
    inputRow.addView(inputField, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    sendButton = new Button(this);
    sendButton.setText("Send");
    sendButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The field is cleared only when sendText reports success, so a failed send keeps the
        // typed text.
        if (chat != null && chat.sendText(inputField.getText().toString())) {
          inputField.setText("");
        }
      }
    });
    inputRow.addView(sendButton);
    closeButton = new Button(this);
    closeButton.setText("Close");
    // Its click listener is set in start, once the chat session exists.
    inputRow.addView(closeButton);
    layout.addView(inputRow);
    setContentView(layout);
  }

  @Override
  protected final void start() {
    beginStart();
    Intent intent = getIntent();
    AppContext account = AccountRegistry.findAccount(intent.getStringExtra(EXTRA_ACCOUNT));
    // Each missing piece ends the activity at once, before chat is set.
    if (account == null) {
      finish();
      return;
    }
    ResourceNode contact = account.findContact(intent.getStringExtra(EXTRA_CONTACT));
    if (contact == null) {
      finish();
      return;
    }
    // The conversation is fetched from, or created in, the account's conversation list; a null
    // result still ends the screen.
    ConversationHandle conversation = (ConversationHandle) account.getConversations().getOrCreateItem(contact, true);
    if (conversation == null) {
      finish();
      return;
    }
    // A closed conversation is registered again. In ConversationHandle this also moves the contact
    // to the end of the account's recent list.
    if (conversation.isClosed()) {
      conversation.onRegistered();
    }
    chat = new ChatSession(account, conversation);
    // the voice clips stored for the contact, each on a row with a play button
    clips = AudioItem.storedClips(this, account, contact);
    closeButton.setOnClickListener(chat.newCloseAction(switcher));
    switcher.start();
    // After open receives the refresh callback, showConversation runs directly so the screen fills
    // without waiting for a callback.
    chat.open(refresh);
    showConversation();
  }

  @Override
  protected final void stop() {
    // Runs even when start ended early, while chat may still be null.
    switcher.stop();
    if (chat != null) {
      chat.close();
    }
  }

  final void showConversation() {
    if (chat == null) {
      return;
    }
    // A conversation that was closed in the meantime ends the screen instead of being shown.
    if (chat.conversation.isClosed()) {
      finish();
      return;
    }
    setTitle(chat.getTitle());
    rows.clear();
    // getHistory returns a copy taken under the history lock, so the live history can change while
    // the adapter reads rows.
    rows.addAll(chat.conversation.getHistory());
    // Clips always follow the whole history. With 5 messages and 2 clips, rows holds 7 items and
    // the clips sit at positions 5 and 6.
    for (int i = 0; i < clips.getCount(); i++) {
      rows.add(clips.getItem(i));
    }
    adapter.notifyDataSetChanged();
    typingView.setText(chat.getTyping());
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Item id 1 is the clear-history entry that onOptionsItemSelected checks for.
    menu.add(Menu.NONE, 1, Menu.NONE, R.string.convo_clear_history);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == 1 && chat != null) {
      // Asks for confirmation, showing the conversation name; only the OK button clears the
      // history, through the chat's listener.
      new AlertDialog.Builder(this).setMessage(chat.conversation.getName())
          .setPositiveButton(android.R.string.ok, chat.newClearHistoryListener())
          .setNegativeButton(android.R.string.cancel, null).show();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    // The info is an AdapterContextMenuInfo because the menu was registered on messageList in
    // create; its position indexes rows directly.
    int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
    ((ViewItem) adapter.getItem(position)).onCreateContextMenu(this, menu);
  }

  /**
   * Switcher panel for this screen. Picking a conversation or an account opens the matching
   * screen. A change to a conversation closes that handle and leaves this screen.
   */
  private static final class Switcher extends ItemPickerView {

    private final ConversationActivity owner;

    Switcher(ConversationActivity owner) {
      super(owner);
      this.owner = owner;
    }

    @Override
    public final void onConversationSelected(ConversationHandle handle) {
      startForConversation(owner, handle.getAccount(), handle, "switcher", null);
    }

    @Override
    public final void onContactSelected(AppContext account) {
      ContactListActivity.launchForAccount(owner, account);
    }

    @Override
    public final void onConversationChanged(ConversationHandle handle) {
      handle.close();
      owner.finish();
    }

    @Override
    public final BaseItemFactory createModel() {
      // Returns null until start has set chat, so the panel has no model before then.
      return owner.chat == null ? null : owner.chat.account.getUser().getListItem();
    }
  }
}
