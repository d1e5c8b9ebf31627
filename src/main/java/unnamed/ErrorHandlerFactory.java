package unnamed;

/**
 * Creates the {@link ErrorHandler}.
 */
final class ErrorHandlerFactory implements ProviderHolder {
    /**
     * Creates a new {@link ErrorHandler}.
     *
     * @return a new {@link ErrorHandler}
     */
    @Override
    public final Provider getProvider() {
        return new ErrorHandler();
    }
}
