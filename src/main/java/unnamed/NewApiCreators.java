/*
 * Builds a Parcelable ClassLoaderCreator that delegates object creation and array allocation to
 * CreatorCallbacks. The overload without a loader passes null as the class loader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class NewApiCreators {
  private NewApiCreators() {
  }

  static Parcelable.Creator create(final CreatorCallbacks callbacks) {
    return new Parcelable.ClassLoaderCreator() {
      @Override
      public Object createFromParcel(Parcel in, ClassLoader loader) {
        return callbacks.createFromParcel(in, loader);
      }

      @Override
      public Object createFromParcel(Parcel in) {
        return callbacks.createFromParcel(in, null);
      }

      @Override
      public Object[] newArray(int size) {
        return callbacks.newArray(size);
      }
    };
  }
}
