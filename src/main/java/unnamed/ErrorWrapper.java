package unnamed;

public final class ErrorWrapper extends Error
{
	ErrorWrapper(String s) {
		super(new StringBuffer().append(StringResources.translate("")).append(s).toString());
	}
}
