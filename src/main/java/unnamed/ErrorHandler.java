package unnamed;

/**
 * The entry that {@link ErrorHandlerFactory} creates for each name of an {@link EntryCache}.
 */
final class ErrorHandler extends Provider {
}
