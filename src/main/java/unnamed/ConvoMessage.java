/*
 * One chat message in a conversation view, holding sender, text, date and direction. createView
 * binds it to a MessageRowView. onCreateContextMenu offers copy, share, one entry per web link
 * found in the text, and mail, each acting on the raw text.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import im.mercury.android.core.ScreenActivity;

import java.util.Date;

public final class ConvoMessage extends BaseItemAdapter {

	private final String text;
	private final boolean outgoing;
	private boolean continuation;

	public ConvoMessage(ResourceNode sender, String text, Date date, boolean outgoing) {
		this.node = sender;
		// A null text becomes empty, so getText, copy and link scanning never see null.
		this.text = text == null ? "" : text;
		this.date = date;
		this.outgoing = outgoing;
	}

	public final String getHeader() {
		return this.node.getDisplayName();
	}

	public final CharSequence getText() {
		return this.text;
	}

	public final Date getTimestamp() {
		return this.date;
	}

	public final boolean isContinuation() {
		return this.continuation;
	}

	public final void setContinuation(boolean continuation) {
		this.continuation = continuation;
	}

	public final boolean hasIcon() {
		return this.outgoing;
	}

	@Override
	public final int getType() {
		// Outgoing rows are type 1 and incoming rows type 2, so the two directions never share a
		// view type.
		return this.outgoing ? 1 : 2;
	}

	@Override
	public final View createView(Context context, View view, CacheBase cache) {
		// New rows use the settings of the sender's account and this message's direction.
		MessageRowView row = view instanceof MessageRowView ? (MessageRowView) view
				: new MessageRowView(context, AppSettings.forAccount(this.node.getSession().getAccountId()), this.outgoing);
		row.bind(this);
		return row;
	}

	@Override
	public final void onCreateContextMenu(final ScreenActivity activity, ContextMenu menu) {
		menu.add(R.string.convo_copy).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
				// The sender's display name is the clip's label and the text is its content.
				clipboard.setPrimaryClip(ClipData.newPlainText(getHeader(), text));
				return true;
			}
		});
		menu.add(R.string.convo_share).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				activity.schedule("share", new TextShareTask(text, activity, activity.getString(R.string.convo_share)));
				return true;
			}
		});
		// Linkify marks web URLs in a copy of the text, and each URL found becomes a menu item
		// titled with it. A message with two links therefore adds two items between share and
		// mail.
		SpannableString links = new SpannableString(this.text);
		Linkify.addLinks(links, Linkify.WEB_URLS);
		for (final URLSpan link : links.getSpans(0, links.length(), URLSpan.class)) {
			menu.add(link.getURL()).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					IntentFormatter.openLink(activity, link.getURL());
					return true;
				}
			});
		}
		menu.add(R.string.convo_mail).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				activity.schedule("mail", new EmailIntentTask(null, getHeader(), text, null, activity));
				return true;
			}
		});
	}
}
