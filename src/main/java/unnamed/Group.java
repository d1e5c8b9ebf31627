/*
 * Represents a group identified by an immutable value string, with a mutable display name and an
 * owning Host. Equality, hash code and text form depend only on the value, so two groups with the
 * same value but different names or owners are equal. parse maps null or empty input to the shared
 * NONE instance and otherwise builds a new group from the trimmed input.
 */
package unnamed;

public final class Group implements DataObject {

    public static final Group NONE = new Group("", "");
    public static final Group DEFAULT = new Group("0", "");

    private final String value;
    private String name;
    private Host owner;

    public Group(String value) {
        this(value, null);
    }

    public Group(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public static Group parse(String value) {
        if (value == null || value.length() == 0) {
            return NONE;
        }
        // Trimming happens after the empty check, so whitespace-only input yields a new group
        // rather than NONE.
        return new Group(value.trim(), null);
    }

    public final String getValue() {
        return this.value;
    }

    public final String getGroupId() {
        return this.value;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final Host getOwner() {
        return this.owner;
    }

    /**
     * Package-private, so the owning host can be attached only from within this package.
     */
    final void setOwner(Host owner) {
        this.owner = owner;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof Group && this.value.equals(((Group) other).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
