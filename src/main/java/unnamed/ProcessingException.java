package unnamed;

public final class ProcessingException extends RuntimeException {
    public ProcessingException(final MalformedDataException ex) {
        super(StringResources.translate(""), ex);
    }
    
    public ProcessingException(final MalformedDataException ex, final String s) {
        super(StringResources.translate("") + s, ex);
    }
}
