/*
 * ResponseParser subclass that adds nothing to its parent.
 */
package unnamed;

final class ChatResponseParser extends ResponseParser {
}
