/*
 * An immutable name and mode pair whose string form is the mode's ordinal, a colon and the name,
 * so the first mode with "home" gives "0:home".
 */
package unnamed;

public final class ResourcePath {

    private final String name;
    private final FieldMode mode;

    public ResourcePath(String name, FieldMode mode) {
        this.name = name;
        this.mode = mode;
    }

    public final String getName() {
        return this.name;
    }

    public final FieldMode getMode() {
        return this.mode;
    }

    @Override
    public final String toString() {
        return this.mode.ordinal() + ":" + this.name;
    }
}
