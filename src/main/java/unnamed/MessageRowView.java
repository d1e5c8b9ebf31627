/*
 * Builds one chat message row whose colours, text sizes and icon all come from AppSettings at
 * construction, and fills it per message in bind. The constructor picks colours by the outgoing
 * flag and puts an optional header above a horizontal row of body, time and icon. bind only sets
 * text, visibility and padding, so one instance can be rebound to many messages of the same
 * direction.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import im.mercury.android.msn.convo.ConversationHandle;

public final class MessageRowView extends LinearLayout {
    private boolean stacked = false;
    private TextView headerView;
    private BodyTextView bodyView;
    private TextView timeView;
    private ImageView iconView;

    public MessageRowView(Context context, AppSettings prefs, boolean outgoing) {
        super(context);

        // Read once here and handed to BodyTextView, so later changes to the setting reach only
        // rows built afterwards.
        this.stacked = prefs.getBoolean(StringResources.translate(""));
        LayoutParams layoutParams;
        setOrientation(LinearLayout.VERTICAL);
        // Outgoing and incoming rows read different keys, so each direction has its own background
        // and its own text colour, which is shared by header, body and time.
        int backgroundColor = prefs.getInt(
                outgoing ? StringResources.translate("") : StringResources.translate(""));
        setBackgroundColor(backgroundColor);
        int textColor = prefs
                .getInt(outgoing ? StringResources.translate("") : StringResources.translate(""));
        this.headerView = new TextView(context);
        headerView.setSingleLine(true);
        headerView.setGravity(Gravity.CENTER_VERTICAL);
        headerView.setEllipsize(TextUtils.TruncateAt.END);

        int headerSize = prefs.getInt(StringResources.translate(""));
        headerView.setTextSize(FontSizes.headerTextSize(headerSize));
        headerView.setTextColor(textColor);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);

        this.bodyView = new BodyTextView(context, stacked);
        // Weight 1 gives the body the width left over after the time and icon, which have weight 0
        // and wrap their content.
        bodyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
        bodyView.setTextSize(FontSizes.bodyTextSize(prefs.getInt(StringResources.translate(""))));
        bodyView.setTextColor(textColor);
        this.timeView = new TextView(context);
        timeView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.0f));
        timeView.setPadding(DensityUtil.dpToPx(2.0f), 0, 0, 0);
        timeView.setTextSize(FontSizes.timeTextSize(prefs.getInt(StringResources.translate(""))));
        timeView.setTextColor(textColor);
        timeView.setGravity(Gravity.CENTER_VERTICAL);
        this.iconView = new ImageView(context);
        iconView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.0f));
        iconView.setPadding(DensityUtil.dpToPx(2.0f), 0, 0, 0);
        iconView.setImageBitmap(BitmapLoader
                .loadThumbnailResource(getResources(), FontSizes.iconResource(prefs.getInt(StringResources.translate("")))));
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The header is always created and styled but only attached when this flag is on; bind
        // still sets its text and visibility when it is not in the layout.
        if (prefs.flags.isEnabled()) {
            addView(headerView);
        }
        LinearLayout bodyRow = new LinearLayout(context);
        bodyRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bodyRow.setOrientation(LinearLayout.HORIZONTAL);
        bodyRow.addView(bodyView);
        bodyRow.addView(timeView);
        bodyRow.addView(iconView);
        addView(bodyRow);
    }

    public final void bind(ViewItem item) {
        // Any ViewItem that is not a ConvoMessage fails here with ClassCastException.
        ConvoMessage message = (ConvoMessage) item;
        headerView.setText(message.getHeader());
        bodyView.setMessage(message);
        timeView.setText(ConversationHandle.formatTime(message.getTimestamp()));
        // A continuation hides the header and gets top padding 0 instead of 2dp, so it sits
        // directly under the row above; sides stay 4dp and bottom 2dp.
        headerView.setVisibility(message.isContinuation() ? LinearLayout.GONE : LinearLayout.VISIBLE);
        iconView.setVisibility(message.hasIcon() ? LinearLayout.VISIBLE : LinearLayout.GONE);
        int sidePadding = DensityUtil.dpToPx(4.0f);
        setPadding(sidePadding, DensityUtil.dpToPx(message.isContinuation() ? 0.0f : 2.0f), sidePadding, DensityUtil.dpToPx(2.0f));
    }
}
