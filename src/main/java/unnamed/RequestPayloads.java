package unnamed;

/**
 * The requests the account sends of its own.
 */
final class RequestPayloads {

    private RequestPayloads() {
    }

    /** The request that asks the server to refresh the account's state; its command name is one of the code's hidden names. */
    static BaseMessage create() {
        return new BaseMessage(StringResources.translate(""));
    }
}
