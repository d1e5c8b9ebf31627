package unnamed;

/** The variants that switch statements over VariantSwitchMap take. */
public enum Variant {
    PRIMARY,
    SECONDARY,
    TERTIARY,
    FALLBACK
}
