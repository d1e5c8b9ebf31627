package unnamed;

/**
 * Checks what the user typed in a form.
 */
public final class InputValidator {

	private InputValidator() {
	}

	/** A name must not be empty. */
	public static boolean isValid(String name) {
		return name != null && name.trim().length() > 0;
	}
}
