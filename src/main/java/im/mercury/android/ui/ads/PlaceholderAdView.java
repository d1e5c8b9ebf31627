/*
 * An ad container whose lifecycle methods do nothing; it is built with a null context.
 */
package im.mercury.android.ui.ads;

/** No-op ad container. */
public final class PlaceholderAdView extends AdContainer {

    protected PlaceholderAdView() {
        super(null);
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }
}
