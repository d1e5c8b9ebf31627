/*
 * A list row for an audio item that puts a play button ahead of the base row's views and, when
 * bound, wires the button to play that item and fills in its date and a fixed label.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import im.mercury.android.msn.convo.ConversationHandle;

public final class ContactItemView extends BaseItemView {
   ImageButton playButton;

   public ContactItemView(Context context, StoredSettings task) {
      super(context, task);
   }

   @Override
   protected final void buildContent(StoredSettings task) {
      // Create the image-button for playing the audio..
      this.playButton = new ImageButton(this.getContext());
      this.playButton.setAdjustViewBounds(true);
      this.playButton.setImageResource(android.R.drawable.ic_media_play);
      this.playButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      this.playButton.setPadding(2, 2, 5, 2);
      // Weight 0 keeps the button at its wrapped size; adding it before super.buildContent puts it
      // ahead of the base views.
      this.addView(this.playButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0F));
      super.buildContent(task);
   }

   @Override
   public final void bindItem(ViewItem item) {
      // Setup event-listener for click
      AudioItem audioItem = (AudioItem) item;
      // The cast above fails with ClassCastException for any item that is not an AudioItem.
      this.playButton.setOnClickListener(new PlayButtonListener(this, StringResources.translate(""), audioItem));

      // Fill in the date
      this.dateText.setText(ConversationHandle.formatDate(audioItem.getDate()));
      this.labelText.setText(ItemLabels.labelOf(StringResources.translate("")));
   }
}
