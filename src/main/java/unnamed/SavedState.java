/*
 * View state that adds one saved position to the superclass state. The parcel constructor must
 * read in the same order that writeToParcel writes, superclass data first and then the position,
 * and CREATOR rebuilds the state from a parcel through that constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

final class SavedState extends View.BaseSavedState
{
	int position;

	SavedState(Parcelable superState) {
		super(superState);
	}

	private SavedState(Parcel in) {
		super(in);
		position = in.readInt();
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(position);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public Object createFromParcel(Parcel in) {
			return new SavedState(in);
		}

		@Override
		public Object[] newArray(int size) {
			return new SavedState[size];
		}
	};
}
