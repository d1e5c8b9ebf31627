/*
 * A named request whose string form is the name itself.
 */
package unnamed;

public class Request {

    private final String name;

    public Request(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
