package unnamed;

/**
 * Ad request type that adds nothing to its parent class.
 */
public final class SignalParams extends com.google.ads.AdRequest {
}
