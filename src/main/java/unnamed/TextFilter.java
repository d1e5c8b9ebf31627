/*
 * Applies one shared DefaultTextTransformer to text.
 */
package unnamed;

public final class TextFilter
{
    private static final TextTransformer filter;
    
    /**
     * Null or empty text is returned as is; if the transformer throws anything, a warning is
     * reported and the input is returned unchanged.
     */
    public static String filterText(String text) {
        try {
            if (text != null && text.length() != 0) {
                text = TextFilter.filter.transform(text);
            }
        }
        catch (Throwable e) {
            ErrorReporter.reportWarning(StringResources.translate(""), e);
        }
        return text;
    }
    
    static {
        filter = new DefaultTextTransformer();
    }
}
