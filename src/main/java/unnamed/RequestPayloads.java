/*
 * Creates a new BaseMessage from a translated string resource.
 */
package unnamed;

final class RequestPayloads {

    private RequestPayloads() {
    }

    static BaseMessage create() {
        return new BaseMessage(StringResources.translate(""));
    }
}
