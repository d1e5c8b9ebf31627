/*
 * Shows a sign-in screen for one account, found from the id passed in the intent extra, with a
 * status line and buttons to sign in and to stop. create builds the views and the state listener
 * once. start looks the account up, registers that listener with the account's event source and
 * shows the status already known, and stop unregisters it. Status text and prompts are not applied
 * directly: they are posted through ActivityTracker.postOnUi as SetStatusTextRunnable and
 * ShowPromptTask, and openPrompt builds an AlertDialog whose buttons the prompt adds.
 * stopSigningIn sends a sign-out over an active connection before finishing.
 */
package im.mercury.android.msn.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.mercury.android.core.ScreenActivity;

import unnamed.ActivityTracker;
import unnamed.AppContext;
import unnamed.DensityUtil;
import unnamed.R;
import unnamed.TransportKind;

public class SigningInActivity extends ScreenActivity {

    /**
     * Intent extra key; it carries the account id, not the account object, and start() resolves it
     * back through AccountRegistry.
     */
    static final String EXTRA_ACCOUNT = "account";

    /**
     * Set in start(); it is null when the id no longer resolves, in which case the activity
     * finishes at once, so the other methods check it for null.
     */
    AppContext account;
    // a prompt is open; status events do not replace it
    boolean busy;
    Button signInButton;
    TextView statusText;
    private SigningInStateListener stateListener;

    /**
     * Only account.getId() goes into the intent, so account must be non-null here.
     */
    public static void start(Context context, AppContext account) {
        Intent intent = new Intent(context, SigningInActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account.getId());
        context.startActivity(intent);
    }

    /**
     * Delegates to start with the same arguments.
     */
    public static void launch(Context context, AppContext account) {
        start(context, account);
    }

    @Override
    protected final void create() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The same 8dp padding on each side, converted to pixels by DensityUtil.
        layout.setPadding(DensityUtil.dp(8.0f), DensityUtil.dp(8.0f), DensityUtil.dp(8.0f), DensityUtil.dp(8.0f));

        statusText = new TextView(this);
        statusText.setTextSize(18);
        layout.addView(statusText);

        signInButton = new Button(this);
        signInButton.setText(getString(R.string.signing_in_sign_in));
        signInButton.setOnClickListener(new SigningInClickAction(this, "sign in"));
        layout.addView(signInButton);

        Button stopButton = new Button(this);
        stopButton.setText(getString(R.string.signing_in_stop));
        stopButton.setOnClickListener(new SigningInStopAction(this, "stop"));
        layout.addView(stopButton);

        setContentView(layout);
        // Created once here rather than in start, so the very instance added in start is the one
        // removeListener finds in stop.
        stateListener = new SigningInStateListener(this);
    }

    @Override
    protected final void start() {
        // Looked up on every start, so an account that is gone by the time the screen shows again
        // makes it finish.
        account = AccountRegistry.findAccount(getIntent().getStringExtra(EXTRA_ACCOUNT));
        if (account == null) {
            finish();
            return;
        }
        setTitle(account.getName());
        // Added on each start and removed in stop, so the listener gets events only while the
        // screen is started.
        account.getEventSource().addListener(stateListener);
        // Shows the status the account already has; a null status leaves the text view as it was.
        String status = account.getStatusText();
        if (status != null) {
            setStatusText(status);
        }
    }

    @Override
    protected final void stop() {
        // account stays null when start finished early, and then there is nothing to remove.
        if (account != null) {
            account.getEventSource().removeListener(stateListener);
        }
    }

    final void setStatusText(String text) {
        // The text is not set here; SetStatusTextRunnable applies it once posted.
        ActivityTracker.postOnUi(this, "status text", new SetStatusTextRunnable(this, text));
    }

    @Override
    public final void showMessage(String message) {
        setStatusText(message);
    }

    /**
     * Posts a ShowPromptTask; the dialog itself is built by openPrompt.
     */
    final void showPrompt(String message, SigningInPrompt prompt) {
        ActivityTracker.postOnUi(this, "prompt", new ShowPromptTask(this, message, prompt));
    }

    final void openPrompt(String message, SigningInPrompt prompt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // With no account the dialog gets a null title.
        builder.setTitle(account == null ? null : account.getName());
        builder.setMessage(message);
        prompt.addButtons(builder);
        builder.show();
    }

    final void signOut() {
        // Clears the prompt flag before finishing.
        busy = false;
        finish();
    }

    final void stopSigningIn() {
        // A sign-out is sent only while the account is active; the screen finishes either way.
        if (account != null && account.isActive()) {
            account.getConnection().send(TransportKind.SIGN_OUT);
        }
        finish();
    }
}
