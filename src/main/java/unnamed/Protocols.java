/*
 * Returns a translated prefix followed by ConnectionConfig.PROTOCOL_VERSION.
 */
package unnamed;

public final class Protocols {

    private Protocols() {
    }

    public static String nameOf(CommandGroup group) {
        return StringResources.translate("") + ConnectionConfig.PROTOCOL_VERSION;
    }
}
