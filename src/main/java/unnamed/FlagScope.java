package unnamed;

/** Which flags a command may carry (FlagSet.isFlagAllowed). */
public enum FlagScope {
    FULL,
    PARTIAL
}
