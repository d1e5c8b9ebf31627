package unnamed;

/**
 * The format of an ad entry.
 */
public final class AdFormat {
	private AdFormat() {
	}
}
