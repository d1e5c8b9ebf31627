package unnamed;

import android.os.Parcel;

/**
 * What a Parcelable.Creator made by ParcelableFactory does.
 */
public interface CreatorCallbacks {
  Object createFromParcel(Parcel in, ClassLoader loader);

  Object[] newArray(int size);
}
