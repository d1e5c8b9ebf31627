package unnamed;

/**
 * The name of the protocol a group of commands speaks, as the login names it.
 */
public final class Protocols {

    private Protocols() {
    }

    public static String nameOf(CommandGroup group) {
        return StringResources.translate("") + ConnectionConfig.PROTOCOL_VERSION;
    }
}
