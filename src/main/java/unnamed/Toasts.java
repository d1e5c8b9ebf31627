/*
 * Forwards a message to UiNotifier.showToast, which shows it as a long toast.
 */
package unnamed;

public final class Toasts {

    private Toasts() {
    }

    public static void show(String message) {
        UiNotifier.showToast(message);
    }
}
