/*
 * Opens or closes the sign-in details panel on each click, swaps the indicator image to match and
 * raises the keyboard for the name field when the panel opens.
 */
package im.mercury.android.msn.account;

import android.view.View;
import android.widget.ImageView;

import unnamed.KeyboardUtil;
import unnamed.R;

final class SigninPanelToggleListener implements View.OnClickListener {

    private SigninActivity signinActivity;
    private ImageView imageView;

    SigninPanelToggleListener(SigninActivity activity, ImageView imageView) {
        this.signinActivity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        // True whenever the panel is not VISIBLE, so INVISIBLE also counts as closed and the click
        // opens it. Closing uses GONE.
        boolean visible = signinActivity.detailsPanel.getVisibility() != View.VISIBLE;
        int image = visible ? R.drawable.indicator_open : R.drawable.indicator_closed;
        imageView.setImageResource(image);
        signinActivity.detailsPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            KeyboardUtil.show(signinActivity.nameInput);
        }
    }
}
