package unnamed;

public final class Toast2 {

    private Toast2() {
    }

    public static void show(String message) {
        UiNotifier.showToast(message);
    }
}
