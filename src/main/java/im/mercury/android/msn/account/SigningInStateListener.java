/*
 * Reacts to transport events for the account on the signing-in screen and turns them into prompts,
 * messages, sign-out or status-text updates. The prompt helpers set the activity's busy flag
 * before prompting, and status-change messages are skipped while busy is set. Any failure inside
 * onEvent is caught and reported with the account and the phase value, which marks the last step
 * reached.
 */
package im.mercury.android.msn.account;

import unnamed.AppContext;
import unnamed.AuthException;
import unnamed.ErrorReporter;
import unnamed.EventHandler;
import unnamed.NetworkState;
import unnamed.StringResources;
import unnamed.TransportKind;

final class SigningInStateListener implements EventHandler {

    final SigningInActivity activity;

    //
    //  CONSTRUCTION
    //

    SigningInStateListener(SigningInActivity activity) {
        this.activity = activity;
    }

    //
    //  METHODS
    //

    private void showReauthPrompt(AuthException ex) {
        activity.busy = true;
        activity.showPrompt(StringResources.translate(""), new ReauthPromptListener(this, ex));
    }

    private void showRetryPrompt(AuthException ex) {
        activity.busy = true;
        activity.showPrompt(StringResources.translate(""), new RetryPrompt(this, ex));
    }

    private void showErrorPrompt() {
        activity.busy = true;
        activity.showPrompt(StringResources.translate(""), new ErrorPrompt(this));
    }

    @Override
    public final void onEvent(TransportKind event, Object source, Object payload) {
        AppContext account = activity.account;
        int phase = 1;
        try {
            if (activity.signInButton.isEnabled()) {
                // This reconnect prompt does not end handling. The same event still goes through
                // the dispatch below, so a transport error can raise a second prompt.
                if (event.isRecoverable() || event.isStatusChange() || event.isTransportError() || event == TransportKind.RECONNECT) {
                    phase = 2;
                    activity.showPrompt(StringResources.translate(""), new ReconnectPromptListener(this));
                }
            }
            phase = 3;
            // Only one of these branches runs per event. Anything that is not sign-out, a
            // transport error or a status change refreshes the status text.
            if (event == TransportKind.SIGN_OUT) {
                if (account != null) {
                    phase = 5;
                    activity.signOut();
                }
            }
            else if (event.isTransportError()) {
                if (account != null) {
                    phase = 72;
                    // For transport errors the source must be a NetworkState and the payload an
                    // AuthException or null. A wrong type throws a ClassCastException that is
                    // reported with its phase: a String source, for example, is reported with
                    // phase 72, and a bad RETRY payload with phase 74.
                    NetworkState state = (NetworkState)source;
                    phase = 73;
                    if (state == NetworkState.RETRY) {
                        phase = 74;
                        showRetryPrompt((AuthException)payload);
                    }
                    else if (state == NetworkState.ERROR) {
                        phase = 75;
                        showErrorPrompt();
                    }
                    else if (state == NetworkState.REAUTH) {
                        AuthException ex = (AuthException)payload;
                        phase = 76;
                        // REAUTH shows nothing unless the exception is present and carries
                        // details.
                        if (ex != null && ex.getDetails() != null) {
                            showReauthPrompt(ex);
                        }
                    }
                }
            }
            else if (event.isStatusChange()) {
                if (account != null) {
                    phase = 9;
                    if (activity.busy == false) {
                        phase = 10;
                        activity.showMessage(StringResources.translate("") + event + "(" + source + ", " + payload + StringResources
                                .translate(""));
                    }
                }
            }
            else {
                if (account != null) {
                    phase = 12;
                    String statusText = account.getStatusText();
                    phase = 13;
                    activity.setStatusText(statusText);
                }
            }
        }
        catch (Throwable ex) {
            ErrorReporter.reportWithDetail(StringResources.translate(""), ex, StringResources.translate("") + phase + StringResources.translate("") + account);
        }
    }
}
