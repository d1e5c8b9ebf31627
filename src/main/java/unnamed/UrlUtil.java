/*
 * Static helpers for URL text. encodeUrl first applies prepare, then, depending on a config flag,
 * either runs Encoder plus a transform or percent-encodes characters. isWebUrl and isSecureUrl
 * lowercase and normalise the input before testing fixed prefixes, and return false for null.
 */
package unnamed;

public final class UrlUtil
{
	public static String prepare( String text) {
		return TextTransform.apply( text, 129);		
	}		
	public static String encodeUrl( String text)
	{
		// A null input is returned unchanged.
		if (text != null) {			
			text = prepare( text);

			if (AppConfig.getBoolean( StringCodec.decode(""))){ //NLS
				text = TextTransform.apply( 
						Encoder.encode( text), 387);			
			}
			else {
				// percent-encode control characters, spaces and '%'
				StringBuffer sb = new StringBuffer();
				for (char c : text.toCharArray()) {
					// Only characters up to 0x20 and '%' qualify, so two hex digits always
					// suffice: a space becomes %20, '%' becomes %25 and a tab becomes %09.
					if (c <= ' ' || c == '%') {
						sb.append( '%');
						sb.append( Character.forDigit( (c >> 4) & 0xf, 16));
						sb.append( Character.forDigit( c & 0xf, 16));
					}
					else 
						sb.append( c);
				}
				text = sb.toString();
			}
		}
		return text;
	}
	public static boolean isWebUrl( String url)
	{
		boolean result = false;
		if (url != null) {
			String normalized = StringNormalizer.normalize( url.toLowerCase());		// insensitive match
			if (normalized .startsWith( StringCodec.decode("")) 					//NLS
					||
				normalized .startsWith( StringCodec.decode("")) 				//NLS
					||
				normalized .startsWith( StringCodec.decode(""))  				//NLS 
					) {
				result = true;
			}
		}
		return result;
	}
	public static boolean isSecureUrl( String url)
	{
		boolean result = false;
		if (url != null) {
			String normalized = StringNormalizer.normalize( url.toLowerCase());		// insensitive match
			if (normalized .startsWith( StringCodec.decode(""))  				//NLS
					||
					normalized .startsWith( StringCodec.decode(""))) 			//NLS
				result = true;
		}
		return result;
	}
}
