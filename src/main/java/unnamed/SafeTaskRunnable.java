/*
 * A Runnable that saves the importer's file and reports any Exception through ErrorReporter
 * instead of letting it escape run.
 */
package unnamed;

final class SafeTaskRunnable implements Runnable {
    private CacheImporter importer;

    SafeTaskRunnable(CacheImporter importer) {
        this.importer = importer;
    }

    @Override
    public final void run() {
        try {
            importer.saveFile();
        } catch (Exception exception) {
            ErrorReporter.reportException(StringResources.translate(""), exception);
        }
    }
}
