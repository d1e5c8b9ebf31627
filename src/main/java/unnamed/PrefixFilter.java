/*
 * Reports a match when CommandParser.parseCommand returns true for either string of the pair,
 * checking the left one first.
 */
package unnamed;

final class PrefixFilter extends PatternFilter {
    PrefixFilter(String pattern) {
        super(pattern);
    }

    @Override
    public final boolean matches(String left, String right) {
        return CommandParser.parseCommand(left) || CommandParser.parseCommand(right);
    }
}
