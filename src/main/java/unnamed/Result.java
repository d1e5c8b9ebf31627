/*
 * Two fixed outcomes, success and failure; the private constructor allows no others, so they can
 * be compared by identity.
 */
package unnamed;

public final class Result {
	public static final Result SUCCESS = new Result("success");
	public static final Result FAILURE = new Result("failure");

	private final String name;

	private Result(final String name) {
		this.name = name;
	}

	public final String getName() {
		return this.name;
	}
}
