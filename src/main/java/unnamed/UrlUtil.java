package unnamed;

public final class UrlUtil
{
	public static String prepare( String s) {
		return TextTransform.apply( s, 129);		
	}		
	public static String encodeUrl( String s)
	{
		if (s != null) {			
			s = prepare( s);

			if (AppConfig.getBoolean( StringCodec.decode(""))){ //NLS
				s = TextTransform.apply( 
						Encoder.encode( s), 387);			
			}
			else {
				// percent-encode control characters, spaces and '%'
				StringBuffer sb = new StringBuffer();
				for (char c : s.toCharArray()) {
					if (c <= ' ' || c == '%') {
						sb.append( '%');
						sb.append( Character.forDigit( (c >> 4) & 0xf, 16));
						sb.append( Character.forDigit( c & 0xf, 16));
					}
					else 
						sb.append( c);
				}
				s = sb.toString();
			}
		}
		return s;
	}
	public static boolean isWebUrl( String url)
	{
		boolean result = false;
		if (url != null) {
			String sc = StringNormalizer.normalize( url.toLowerCase());		// insensitive match
			if (sc .startsWith( StringCodec.decode("")) 					//NLS
					||
				sc .startsWith( StringCodec.decode("")) 				//NLS
					||
				sc .startsWith( StringCodec.decode(""))  				//NLS 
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
			String sc = StringNormalizer.normalize( url.toLowerCase());		// insensitive match
			if (sc .startsWith( StringCodec.decode(""))  				//NLS
					||
					sc .startsWith( StringCodec.decode(""))) 			//NLS
				result = true;
		}
		return result;
	}
}
