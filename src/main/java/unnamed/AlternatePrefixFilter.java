/*
 * Filter that accepts a pair of strings only when CommandParser.parseCommand returns true for
 * both.
 */
package unnamed;

final class AlternatePrefixFilter extends PatternFilter {
    AlternatePrefixFilter(String pattern) {
        super(pattern);
    }

    @Override
    public final boolean matches(String left, String right) {
        // The pattern given to the constructor plays no part here.
        return CommandParser.parseCommand(left) && CommandParser.parseCommand(right);
    }
}
