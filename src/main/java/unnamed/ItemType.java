/*
 * Three item kinds, each holding a name from StringResources.translate, computed once when the
 * enum loads. fromName returns the first kind whose name equals the argument, or null if none
 * does.
 */
package unnamed;

public enum ItemType {
    USER(StringResources.translate("")),
    ADMIN(StringResources.translate("")),
    ROOM(StringResources.translate(""));

    private final String name;

    ItemType(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public static ItemType fromName(String name) {
        for (ItemType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return null;
    }
}
