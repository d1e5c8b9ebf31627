package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.mercury.android.core.ScreenActivity;
import im.mercury.android.msn.account.AccountRegistry;

/**
 * Screen for editing an account's display name and personal message. launch passes the account id,
 * start resolves the account or closes the screen, refresh shows the current values, and tapping a
 * row opens the matching edit prompt.
 */
public final class StatusEditor extends ScreenActivity implements View.OnClickListener {

	static final String EXTRA_ACCOUNT = "account";

	AppContext client;
	TextView nameRow;
	TextView messageRow;

	public static void launch(Context context, AppContext account) {
		Intent intent = new Intent(context, StatusEditor.class);
		intent.putExtra(EXTRA_ACCOUNT, account.getId());
		context.startActivity(intent);
	}

	@Override
	protected final void create() {
		setTitle(R.string.status_editor_title);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Pads the layout by 8 density-independent pixels on every side.
		layout.setPadding(DensityUtil.dp(8.0f), DensityUtil.dp(8.0f), DensityUtil.dp(8.0f), DensityUtil.dp(8.0f));
		nameRow = new TextView(this);
		nameRow.setTextSize(18);
		nameRow.setOnClickListener(this);
		layout.addView(nameRow);
		messageRow = new TextView(this);
		messageRow.setTextSize(18);
		messageRow.setOnClickListener(this);
		layout.addView(messageRow);
		setContentView(layout);
	}

	@Override
	protected final void start() {
		// The account is looked up again on each start, and the screen closes if the account is
		// gone or disconnected.
		client = AccountRegistry.findAccount(getIntent().getStringExtra(EXTRA_ACCOUNT));
		if (client == null || !client.isConnected()) {
			finish();
			return;
		}
		refresh();
	}

	final void refresh() {
		ResourceNode self = client.getSession().getSelf();
		// Reads the values from the session's own node each time, so calling this again after an
		// edit shows the new values.
		nameRow.setText(getString(R.string.status_editor_name) + ": " + self.getDisplayName());
		messageRow.setText(getString(R.string.status_editor_message) + ": "
				+ (self.statusText == null ? "" : self.statusText));
	}

	@Override
	public final void onClick(View view) {
		ResourceNode self = client.getSession().getSelf();
		// A tap on any view other than the name row counts as a tap on the message row.
		if (view == nameRow) {
			new AsyncStatusCallback(this, this, AsyncStatusCallback.class.getName())
					.show(getString(R.string.status_editor_name), self.getDisplayName());
		} else {
			new PersonalMessageCallback(this, this, PersonalMessageCallback.class.getName())
					.show(getString(R.string.status_editor_message), self.statusText);
		}
	}
}
