/*
 * Evaluates a condition written as text by splitting it around the first operator pattern it
 * finds. The two prefix filters are tried before the eight infix comparators, each in the order
 * the static block adds them, and the first one whose pattern occurs anywhere in the command
 * decides the result from the trimmed text on either side.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CommandParser {

    private static final List prefixParsers = new ArrayList();
    private static final List infixParsers;

    public static boolean parseCommand(String command) {
        Iterator iterator = prefixParsers.iterator();

        PatternFilter prefix;
        while (iterator.hasNext()) {
            prefix = (PatternFilter) iterator.next();

            // An IllegalArgumentException from a matcher moves on to the next parser instead of
            // failing. Because contains is used, a pattern that occurs inside a later, longer one
            // matches first, so list order matters. For example, if the '>' entry is reached, "a >
            // b" is split at the first '>' into "a" and "b".
            try {
                if (command.contains(prefix.pattern)) {
                    return prefix.matches(
                            command.substring(0, command.indexOf(prefix.pattern)).trim(),
                            command.substring(command.indexOf(prefix.pattern) + prefix.pattern.length()).trim()
                    );
                }
            } catch (IllegalArgumentException e) {
            }
        }

        iterator = infixParsers.iterator();

        BaseComparator infix;
        while (iterator.hasNext()) {
            infix = (BaseComparator) iterator.next();

            try {
                if (command.contains(infix.pattern)) {
                    return infix.matches(
                            command.substring(0, command.indexOf(infix.pattern)).trim(),
                            command.substring(command.indexOf(infix.pattern) + infix.pattern.length()).trim()
                    );
                }
            } catch (IllegalArgumentException e) {
            }
        }

        // Reached when no pattern occurs or every matching parser threw; the command is appended
        // to the message.
        throw new IllegalArgumentException(StringResources.translate("") + command);
    }

    static {
        prefixParsers.add(new PrefixFilter(StringResources.translate("")));
        prefixParsers.add(new AlternatePrefixFilter(StringResources.translate("")));
        infixParsers = new ArrayList();
        infixParsers.add(new OrderedComparator(StringResources.translate("")));
        infixParsers.add(new LessThanComparator("<"));
        infixParsers.add(new GreaterEqualCondition(StringResources.translate("")));
        infixParsers.add(new GreaterCondition(">"));
        infixParsers.add(new NotEqualCondition(StringResources.translate("")));
        infixParsers.add(new EqualCondition(StringResources.translate("")));
        infixParsers.add(new TrimmedStringMatcher(StringResources.translate("")));
        infixParsers.add(new FallbackComparator(StringResources.translate("")));
    }
}
