/*
 * Contract for a handler: it says whether it accepts a request and is enabled, and resolves the
 * request to a Provider.
 */
package unnamed;

public interface Handler {

    boolean accepts(Request request);

    boolean isEnabled();

    Provider resolve(Request request);
}
