/*
 * Rebuilds objects from a Parcel with a given class loader and allocates arrays of them.
 */
package unnamed;

import android.os.Parcel;

public interface CreatorCallbacks {
  Object createFromParcel(Parcel in, ClassLoader loader);

  Object[] newArray(int size);
}
