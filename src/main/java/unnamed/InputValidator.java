/*
 * A name is valid when it is non-null and not blank after trimming.
 */
package unnamed;

public final class InputValidator {

	private InputValidator() {
	}

	public static boolean isValid(String name) {
		return name != null && name.trim().length() > 0;
	}
}
