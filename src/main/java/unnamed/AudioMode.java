package unnamed;

/**
 * Whether the device may play an ad's sound now.
 */
public enum AudioMode {
	DEFAULT, QUIET, AUDIBLE
}
