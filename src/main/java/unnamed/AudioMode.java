package unnamed;

/**
 * Three audio modes; the first is the default.
 */
public enum AudioMode {
	DEFAULT, QUIET, AUDIBLE
}
