/*
 * Always returns a CallbackCreator wrapping the callbacks. From API 13 (HONEYCOMB_MR2) upward, the
 * newer-API helper is called with them first.
 */
package unnamed;

import android.os.Build;
import android.os.Parcelable;

// Represents a class for creating a Parcelable.Creator
public final class ParcelableFactory {
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static Parcelable.Creator createCreator(CreatorCallbacks provider) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
      NewApiCreators.create(provider);
    }
    
    return new CallbackCreator(provider);
  }
}
