/*
 * Lays out a row from left to right: an avatar, a title and a small label at the end. The views
 * are protected so subclasses can reach them.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

// A horizontal row with a picture, a title and a small side label
public abstract class ContactRowView extends LinearLayout {
  protected HeaderButton avatarView;
  protected TextView titleView;
  protected TextView subtitleView;
  
  public ContactRowView(Context context, CacheBase cache) {
    super(context);
    setOrientation(HORIZONTAL);
    // Padding is given in dp and converted to pixels, so it scales with screen density. The right
    // inset is twice the others.
    setPadding(
        DensityUtil.dpToPx(4F), 
        DensityUtil.dpToPx(4F), 
        DensityUtil.dpToPx(8F), 
        DensityUtil.dpToPx(4F));
    
    // Avatar
    avatarView = new HeaderButton(getContext(), cache, 32F);
    addView(avatarView,
        new LayoutParams(
            LayoutParams.WRAP_CONTENT, 
            LayoutParams.MATCH_PARENT, 
            0F));
    
    // Title
    titleView = new TextView(getContext());
    titleView.setTextSize(16f);
    // Weight 1 against the other children's weight 0 lets the title take all spare width. This
    // pushes the label to the right edge.
    addView(titleView, 
        new LayoutParams(
            LayoutParams.MATCH_PARENT, 
            LayoutParams.MATCH_PARENT, 
            1F));
    
    // Subtitle
    subtitleView = new TextView(getContext());
    subtitleView.setPadding(DensityUtil.dpToPx(2F), 0, 0, 0);
    subtitleView.setTextSize(10f);
    addView(subtitleView, 
        new LayoutParams(
            LayoutParams.WRAP_CONTENT, 
            LayoutParams.MATCH_PARENT, 
            0F));
  }
}
