/*
 * Unchecked wrapper around MalformedDataException, with a fixed message optionally followed by
 * caller-supplied detail.
 */
package unnamed;

public final class ProcessingException extends RuntimeException {
    public ProcessingException(final MalformedDataException ex) {
        super(StringResources.translate(""), ex);
    }
    
    public ProcessingException(final MalformedDataException ex, final String detail) {
        super(StringResources.translate("") + detail, ex);
    }
}
