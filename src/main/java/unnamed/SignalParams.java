package unnamed;

/**
 * Request parameters of an ad request that only sends signals (its script call differs from a plain request's).
 */
public final class SignalParams extends com.google.ads.at {
}
