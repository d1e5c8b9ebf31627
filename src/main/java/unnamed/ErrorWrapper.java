/*
 * Error whose message is a translated prefix followed by the given text.
 */
package unnamed;

public final class ErrorWrapper extends Error
{
	ErrorWrapper(String message) {
		super(new StringBuffer().append(StringResources.translate("")).append(message).toString());
	}
}
