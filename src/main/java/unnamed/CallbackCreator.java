/*
 * Parcelable.Creator that forwards both methods to a CreatorCallbacks, passing a null class loader
 * when creating from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class CallbackCreator implements Parcelable.Creator {
  private final CreatorCallbacks callbacks;

  CallbackCreator(CreatorCallbacks callbacks) {
    this.callbacks = callbacks;
  }

  @Override
  public final Object createFromParcel(Parcel in) {
    return callbacks.createFromParcel(in, null);
  }

  @Override
  public final Object[] newArray(int size) {
    return callbacks.newArray(size);
  }
}
