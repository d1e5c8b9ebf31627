/*
 * Syncs the owner's session profile in the background when the account is connected. Then it
 * re-enables the owner's action button on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;

// Runs a background load and enables the owner's button again when done
final class PreviewLoaderTask extends AsyncTask<Void, Void, Void> {
  private ScreenController owner;
  
  PreviewLoaderTask(ScreenController parent) {
    owner = parent;
  }
  
  private void restoreButton() {
    owner.views.actionButton.setEnabled(true);
  }
  
  /*
   * Overridden methods
   */
  
  @Override
  protected final Void doInBackground(Void ...args) {
    // Illegal-argument, index and illegal-state exceptions are dropped silently, and any other
    // throwable is reported. The method always returns, so the button is restored either way.
    try {
      if (owner.session.getAccount().isConnected()) {
        AccountSync.sync(owner.session.getProfile());
      }
    } catch (IllegalArgumentException e) {
      
    } catch (ArrayIndexOutOfBoundsException e) {
      
    } catch (IllegalStateException e) {
      
    } catch (Throwable t) {
      ErrorReporter.reportError(StringResources.translate(""), t);
    }

    return null;
  }
  
  @Override
  protected final void onPostExecute(Void result) {
    restoreButton();
  }
}
