package unnamed;

public final class ProcessingException extends RuntimeException {
    public ProcessingException(final ParseException2 ex) {
        super(StringResources.translate(""), ex);
    }
    
    public ProcessingException(final ParseException2 ex, final String s) {
        super(StringResources.translate("") + s, ex);
    }
}
