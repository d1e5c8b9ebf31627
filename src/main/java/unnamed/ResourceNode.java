/*
 * Resource node within a Session that adds query matching, formula evaluation, handler lookup,
 * title resolution and a per-group cache of ConnectionOwner instances. Searches enter through
 * isMatch, which wraps matchesQuery. A multi-word query is split into tokens: brace-delimited
 * formulas go to evaluateFormula, and plain words recurse through isMatch. resolveValue relies on
 * findHandler, which falls back from the node to its child handlers and then to the session's
 * handler. The instance map is created lazily and read or written only while holding the private
 * lock, and equality and hashing rest on the identity string fixed at construction.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class ResourceNode extends BaseNode {
    public Timestamp layout;
    public Group scope;
    public String primaryTitle;
    public String secondaryTitle;
    public long userId;
    /**
     * Map from Group to ConnectionOwner. It stays null until the first getOrCreateInstance and is
     * touched only inside synchronized (lock), so readers must treat null as "no instances".
     */
    private Map instancesByScope;
    /**
     * Set by dispose and never cleared; ensureActiveOrThrow, canRun and toString branch on it.
     */
    private boolean disposed = false;
    private Object lock = new Object();
    /**
     * Built once from session label, name and token name. Two nodes whose identities satisfy
     * StringUtils.sameText are equal, and hashCode uses the same string.
     */
    private final String identity;

    public ResourceNode(Session session, String name, Token token) {
        super(session, name, token);
        // The session and token must be non-null, because both are dereferenced here to build the
        // identity.
        identity = session.getLabel() + ": " + name + StringResources.translate("") + token.getName();
    }

    /**
     * Rewrites a formula in three passes and hands the result to CommandParser.parseCommand. The
     * passes substitute the current-time placeholder, replace each marked section up to its next
     * closing bracket with a fixed resource string, and replace each bracketed duration with
     * milliseconds. IllegalArgumentException, which includes NumberFormatException from a bad
     * number, yields false. Any other throwable is logged and also yields false.
     */
    private static boolean evaluateFormula(String expr) {
        try {
            AppLogger.logger.debug(StringResources.translate("") + expr);

            // 1. Replace the placeholder with the current time
            if (expr.contains(StringResources.translate(""))) {
                expr = StringUtils
                        .replacePlaceholder(expr, StringResources.translate(""), System.currentTimeMillis());
            }

            // 2. Replace each marked section up to its closing bracket

            if (expr.contains(StringResources.translate(""))) {
                int start, end;
                String replace;
                // loop until the whole String is processed
                while (expr.contains(StringResources.translate(""))) {
                    start = expr.indexOf(StringResources.translate(""));
                    // The bracket is searched only from the marker onwards. Without one the loop
                    // stops, and the remaining marker text is left in the expression.
                    end = expr.indexOf("]", start);

                    if (end == -1) {
                        break;
                    }

                    String before = expr.substring(0, start);
                    String after = expr.substring(end + 1);

                    replace = StringResources.translate("");
                    expr = before + replace + after;
                }
            }
            AppLogger.logger.debug(StringResources.translate("") + expr);

            // 3. Replace each bracketed amount by its value multiplied by the matching time unit

            while (expr.contains(StringResources.translate(""))) {
                int start = expr.indexOf(StringResources.translate(""));
                int end = expr.indexOf("]", start);

                if (end == -1) {
                    break;
                }

                // Skips five characters from the marker position, so the duration is the text from
                // five characters past the marker up to, but not including, the bracket.
                String duration = expr.substring(start + 5, end);

                // Check for every Time Unit, whether it is contained in the
                // String.
                // If yes, cut it out and calculate the result.
                boolean changed = false;
                DurationUnit[] all = DurationUnit.all();
                int countAll = all.length;

                // The first unit whose primary or secondary suffix occurs in the duration wins, so
                // the order of DurationUnit.all() settles overlapping suffixes. Example: for a
                // unit with millis 60000, a suffix followed by "5 " produces 5 * 60000 = 300000,
                // which replaces the whole bracketed span.
                for (int i = 0; i < countAll; i++) {
                    DurationUnit current = all[i];

                    if (duration.contains(current.primarySuffix)) {
                        // The number is the text after the first occurrence of the suffix, up to
                        // the next space. Non-numeric text throws NumberFormatException here.
                        long num = Long.valueOf(StringUtils.takeUntil(
                                StringUtils.substringAfter(duration, current.primarySuffix), ' '));
                        expr = expr.substring(0, start) + (num * current.millis)
                                + expr.substring(end + 1);
                        changed = true;
                        break;
                    } else if (duration.contains(current.secondarySuffix)) {
                        long num = Long.valueOf(StringUtils.takeUntil(
                                StringUtils.substringAfter(duration, current.secondarySuffix), ' '));
                        expr = expr.substring(0, start) + (num * current.millis)
                                + expr.substring(end + 1);
                        changed = true;
                        break;
                    }
                }
                // If no unit matched, the marker would stay in place and the while loop would
                // never end, so the formula is rejected instead.
                if (changed == false) {
                    return false;
                }
            }

            AppLogger.logger.debug(StringResources.translate("") + expr);

            // Parse the resulting expression
            boolean result = CommandParser.parseCommand(expr);
            AppLogger.logger
                    .info(StringResources.translate("") + expr + StringResources.translate("") + result);
            return result;
        } catch (IllegalArgumentException e) {
            return false;
        } catch (Throwable e) {
            Logger.error(StringResources.translate(""), e);
            return false;
        }
    }


    /**
     * Every element must be a ResourceNode, otherwise List.toArray throws ArrayStoreException.
     */
    public static ResourceNode[] toArray(List list) {
        return (ResourceNode[]) list.toArray(new ResourceNode[0]);
    }


    /**
     * Returns this node when it accepts the request and is enabled. Otherwise it returns the first
     * non-null child handler that accepts and is enabled, then the session's handler under the
     * same test, else null. An exception in either fallback stage is reported as a warning and
     * counts as no handler found in that stage.
     */
    private Handler findHandler(Request request) {
        Handler result = this;
        if (accepts(request) == false || isEnabled() == false) {
            // The current node cant handle it. Search the childHandlers.
            result = null;
            try {
                ChildHandler[] array = getChildHandlers();
                for (ChildHandler current : array) {
                    if (current != null) {
                        if (current.accepts(request) && current.isEnabled()) {
                            result = current;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                ErrorReporter.warn(StringResources.translate("") + this, e);
            }

            // If the childHandlers cant find the request takes the last
            // chance to get it - the session
            if (result == null) {
                try {
                    if (session != null) {
                        Handler current = session.getHandler();
                        if (current != null && current.accepts(request) && current.isEnabled()) {
                            result = current;
                        }
                    }
                } catch (Exception e) {
                    ErrorReporter.warnWithDetail(StringResources.translate(""), e,
                            StringResources.translate("") + this + StringResources.translate("") + session);
                }
            }
        }

        return result;
    }


    /**
     * Joins the nodes' toString forms with ", " between them; an empty array gives an empty
     * string.
     */
    public static String joinNames(ResourceNode[] resources) {
        StringBuffer result = new StringBuffer();
        for (ResourceNode node : resources) {
            if (result.length() > 0) {
                result.append(", ");
            }
            result.append(node);
        }
        return result.toString();
    }


    /**
     * A null query throws NullPointerException, which isMatch turns into false, and an empty query
     * matches. A query containing a space is ANDed token by token: each plain token must pass
     * isMatch and each formula must evaluate true, so "foo bar" matches only if both words match
     * alone. A query without spaces is always a plain case-insensitive substring search over name,
     * resolved title, description and display name, even if it is wrapped in braces.
     */
    private boolean matchesQuery(String query) {
        boolean result = true;
        if (query == null) {
            throw new NullPointerException(StringResources.translate(""));
        }

        if (query.length() != 0) {
            if (query.contains(" ")) {
                StringTokenizer stringTokenizer = new StringTokenizer(query);
                while (stringTokenizer.hasMoreTokens()) {
                    String token = stringTokenizer.nextToken();
                    // Check if this token is a formula.
                    if (token.startsWith("{")) {
                        StringBuffer trueToken = new StringBuffer();
                        // If its a one-token-formula
                        if (token.endsWith("}")) {
                            // "{x}" yields the inner text x.
                            trueToken.append(token.substring(1, token.length() - 1));
                        }
                        // If its the start of a multi-token-formula
                        else {
                            // Remove the starting curly-bracket and append, so
                            // that the glueing is simpler
                            trueToken.append(token.substring(1) + " ");
                            // Collects tokens until one ends with "}", separated by single spaces,
                            // so "{a b}" becomes "a b". If the query ends without a closing brace,
                            // the collected text keeps a trailing space, as in "a b ", and is
                            // evaluated as is.
                            while (stringTokenizer.hasMoreTokens() && !token.endsWith("}")) {
                                token = stringTokenizer.nextToken();
                                if (token.endsWith("}")) {
                                    trueToken.append(token.substring(0, token.length() - 1));
                                } else {
                                    trueToken.append(token + " ");
                                }
                            }
                        }

                        // Evaluate the formula
                        if (!evaluateFormula(trueToken.toString())) {
                            return false;
                        }
                    }
                    // If its not a formula
                    else {
                        if (!isMatch(token)) {
                            return false;
                        }
                    }
                }
            } else {
                // Lowercasing the query once lets containsIgnoreCase lowercase only the searched
                // text.
                query = query.toLowerCase();
                result = containsIgnoreCase(getName(), query) || containsIgnoreCase(resolveTitle(), query)
                        || containsIgnoreCase(getDescription(), query) || containsIgnoreCase(getDisplayName(),
                        query);
            }
        }

        return result;
    }

    private static boolean containsIgnoreCase(String text, String query) {
        return text != null && text.toLowerCase().contains(query);
    }

    @Override
    public final void dispose() {
        // The flag is set before the base cleanup, so isDisposed already reports true while
        // super.dispose runs.
        disposed = true;
        super.dispose();
    }

    public final boolean isDisposed() {
        return disposed;
    }

    /**
     * Any throwable from matching, including the null-query NullPointerException, is reported and
     * treated as no match.
     */
    public final boolean isMatch(String query) {
        boolean result;
        try {
            result = matchesQuery(query);
        } catch (Throwable e) {
            ErrorReporter.warn(StringResources.translate(""), e);
            result = false;
        }

        return result;
    }


    /**
     * Returns the first owner whose isInstanceAt(time) is true, in HashMap iteration order, so
     * which owner wins among several is unspecified. The result is null when the map was never
     * created or nothing matches.
     */
    public final ConnectionOwner findInstanceAt(long time) {
        synchronized (lock) {
            if (instancesByScope == null) {
                return null;
            }
            ConnectionOwner[] array = (ConnectionOwner[]) instancesByScope.values().toArray(new ConnectionOwner[0]);
            int length = array.length;
            {
                for (int i = 0; i < length; i++) {
                    ConnectionOwner current = array[i];
                    if (current.isInstanceAt(time)) {
                        return current;
                    }
                }
                return null;
            }
        }
    }


    public final ResourceNode[] asArray() {
        return new ResourceNode[]{this};
    }

    public final boolean hasTitleOverride() {
        return StringUtils.hasText(primaryTitle) || StringUtils.hasText(secondaryTitle);
    }

    public final String resolveTitle() {
        // The order of preference is primaryTitle, then secondaryTitle, then getName(); a title is
        // skipped when StringUtils.hasText rejects it.
        return StringUtils.hasText(primaryTitle) ? primaryTitle : StringUtils.hasText(secondaryTitle) ? secondaryTitle : getName();
    }

    public final String getEmail() {
        return getAddress();
    }

    /**
     * Moves file into a subfolder of store named after this node's address, creating the folders
     * as needed. Returns the moved File, or null when File.renameTo reports failure.
     */
    public final java.io.File storeFile(java.io.File store, java.io.File file, String name) {
        java.io.File folder = new java.io.File(store, getAddress());
        folder.mkdirs();
        java.io.File stored = new java.io.File(folder, name);
        return file.renameTo(stored) ? stored : null;
    }

    /**
     * Returns an empty string when there is no session or no path resolver; a missing resolver
     * also triggers a one-time warning.
     */
    public final String getPath() {
        String result;
        if (session == null) {
            result = "";
        } else if (session.getPathResolver() == null) {
            ErrorReporter.warnOnce(StringResources.translate(""));
            result = "";
        } else {
            result = session.getPathResolver().resolvePath(this);
        }

        return result;
    }

    public final Provider resolveValue(Request request) {
        Handler handler = findHandler(request);
        // Null when findHandler finds no qualifying handler.
        return handler != null ? handler.resolve(request) : null;
    }

    public final void ensureActive() {
        ensureActiveOrThrow(null);
    }

    public final void ensureActiveOrThrow(String reason) {
        // Once disposed, throws NullPointerException with the reason appended; ensureActive passes
        // null, which concatenates as the text "null".
        if (disposed) throw new NullPointerException(StringResources.translate("") + reason);
    }


    /**
     * Splits the message. When there are more than three parts and the second equals a fixed
     * marker, the fourth part is a template whose "{0}", "{1}" and "{2}" are filled from parts
     * five to seven where those exist. Example: parts [a, M, b, "hi {0}", "Bob"] give "hi Bob",
     * which is then HTML-escaped.
     */
    public final String formatMessage(String message) {
        if (message != null) {
            String formatted = null;
            String[] tokens = StringUtils.split(message, StringResources.translate(""));
            if (tokens.length > 3 && tokens[1].equals(StringResources.translate(""))) {
                String nextValue = tokens[3];
                boolean found = false;
                for (int index = 4; index <= 6; index++) {
                    String token = "{" + (index - 4) + "}";
                    int tokenAt = nextValue.indexOf(token);
                    if (tokenAt != -1 && tokens.length > index) {
                        nextValue = StringUtils.replace(nextValue, token, tokens[index]);
                        if (tokens[index].length() != 0) {
                            found = true;
                        }
                    }
                }

                // Escapes and keeps the result only if at least one substituted value was
                // non-empty and the result itself is non-empty.
                if (found && nextValue.length() != 0) {
                    formatted = HtmlUtils.escapeHtml(nextValue);
                }
            }

            // A result equal to cachedValue per StringUtils.compare returns null, as does null
            // input.
            if (!StringUtils.compare(cachedValue, formatted)) {
                return formatted;
            }
        }

        return null;
    }

    /**
     * Clearing cachedValue means the next formatMessage compares against null, so any non-null
     * formatted text is returned.
     */
    public final void reset() {
        setMenuItem(PresenceStatus.DEFAULT);
        clearCache();
        cachedValue = null;
    }

    /**
     * Returns null when the session is inactive; a session that is not yet loaded is only
     * reported, not refused. A null scope maps to Group.DEFAULT. session.createOwner runs at most
     * once per scope inside the lock, so concurrent callers for one scope share the same owner.
     */
    public final ConnectionOwner getOrCreateInstance(Group scope) {
        ConnectionOwner result;
        if (!session.isActive()) {
            result = null;
        } else {
            if (!session.isLoaded()) {
                ErrorReporter.report(StringResources.translate(""), StringResources.translate("")
                        + session + StringResources.translate("") + this);
            }

            if (scope == null) {
                scope = Group.DEFAULT;
            }

            synchronized (lock) {
                if (instancesByScope == null) {
                    instancesByScope = new HashMap(1);
                }

                if (!instancesByScope.containsKey(scope)) {
                    instancesByScope.put(scope, session.createOwner(this, scope));
                }

                result = (ConnectionOwner) instancesByScope.get(scope);
            }
        }

        return result;
    }


    /**
     * The descriptor is addressed by session and node name; nodes that require authentication also
     * get one extra header.
     */
    public final RequestEnvelope newDescriptor() {
        RequestEnvelope result = new RequestEnvelope(getSession(), getName());
        if (requiresAuth()) {
            result.addHeader(StringResources.translate(""), StringResources.translate(""));
        }

        return result;
    }


    /**
     * Same as newDescriptor, with the group set on the result.
     */
    public final RequestEnvelope newScopedDescriptor(Group scope) {
        RequestEnvelope descriptor = newDescriptor();
        descriptor.setGroup(scope);
        return descriptor;
    }

    public final boolean isBusy() {
        return isLoading() || hasPendingWork();
    }

    /**
     * False once disposed, and false when the session, host or item manager is missing, each
     * missing link also being reported. Otherwise the result is whether the item manager holds an
     * item for this node.
     */
    public final boolean canRun() {
        boolean result = false;
        if (!isDisposed()) {
            if (session == null) {
                ErrorReporter.report(StringResources.translate(""), StringResources.translate("")
                        + this);
            } else {
                Host host = session.getHost();
                if (host == null) {
                    ErrorReporter.report(StringResources.translate(""), StringResources.translate("")
                            + this);
                } else {
                    AbstractItemManager manager = host.getItemManager();
                    if (manager == null) {
                        ErrorReporter.report(StringResources.translate(""), StringResources.translate("")
                                + this);
                    } else {
                        result = manager.hasItemFor(this);
                    }
                }
            }
        }

        return result;
    }


    @Override
    public boolean equals(Object other) {
        boolean result;
        if (other instanceof ResourceNode) {
            ResourceNode node = (ResourceNode) other;
            result = StringUtils.sameText(identity, node.identity);
        } else {
            result = false;
        }

        return result;
    }


    @Override
    public int hashCode() {
        return identity.hashCode();
    }


    /**
     * Sums getInstanceCount over all cached owners under the lock; the result is 0 before any
     * owner exists.
     */
    public final int countInstances() {
        int result;
        synchronized (lock) {
            if (instancesByScope != null) {
                int count = 0;
                ConnectionOwner[] array = (ConnectionOwner[]) instancesByScope.values().toArray(
                        new ConnectionOwner[0]);
                for (int i = 0; i < array.length; i++) {
                    ConnectionOwner current = array[i];
                    count += current.getInstanceCount();
                }
                result = count;
            } else {
                result = 0;
            }
        }

        return result;
    }


    @Override
    public String toString() {
        String result;
        // A disposed node prints only its identity; a live one shows session label, name, session
        // name, kind and rawValue.
        if (isDisposed()) {
            result = StringResources.translate("") + identity + "]";
        } else {
            result = StringResources.translate("") + (session == null ? null : session.getLabel()) + StringResources.translate("")
                    + getName() + StringResources.translate("") + getSession().getName() + StringResources.translate("")
                    + getKind() + StringResources.translate("") + rawValue + "]";
        }

        return result;
    }
}
