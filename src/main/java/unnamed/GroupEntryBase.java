/*
 * Empty abstract base type with no state or behaviour, for subclasses to extend.
 */
package unnamed;

public abstract class GroupEntryBase {

    protected GroupEntryBase() {
    }
}
