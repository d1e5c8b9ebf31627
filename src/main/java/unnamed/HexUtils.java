/*
 * Converts between byte arrays and upper-case hex text. Parsing strips line breaks, spaces and
 * commas, then reads two digits per byte. Every encoder funnels into encodeHexInternal, whose
 * flags add a space after each group of four bytes and, after every 16 bytes, a text column of the
 * raw bytes ending in a line break.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public final class HexUtils
{
    public static String toHexByte(int value)
    {
        // Upper-cases and pads a single digit to two, so 10 gives 0A; values above 255 give more
        // digits, and negatives give eight.
        String hex = Integer.toHexString(value).toUpperCase();
        if (hex.length() == 1)
        {
            hex = "0" + hex;
        }
        return hex;
    }
    
    public static byte[] fromHex(String text)
    {
        String hex = text;
        hex = StringUtils.removeAll(hex, "\r");
        hex = StringUtils.removeAll(hex, "\n");
        hex = StringUtils.removeAll(hex, " ");
        hex = StringUtils.removeAll(hex, ",");
        
        // Checked after separators are removed, so "0A 1" fails while "0A 1B" parses to two bytes.
        if(hex.length() % 2 != 0) { 
        	 throw new IllegalArgumentException(StringResources.translate("") + hex);
        }
        
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        
        for (int i = 0; i < hex.length(); i += 2) {
        	bytes.write(parseHexByte(hex.substring(i, i + 2)));
        }
        
        return bytes.toByteArray();
        
    }
    
    private static byte parseHexByte(String digits) {
    	if(digits.length() != 2) {
    		
    		throw new IllegalArgumentException(StringResources.translate(""));
    		
    	}
    	
    	// Parsed as an int and then narrowed, so FF becomes 255 and then the byte -1.
    	return (byte) Integer.parseInt(digits, 16);
    	
    }
    
    public static String toHexString(byte[] data) {
    	
    	// Plain form: no spaces and no text column.
    	return encodeHex(data, 0, data.length, false);
    	
    }
    
    public static String toSpacedHexString(byte[] data) {
    	
    	// Spaces after groups of four bytes, but no text column.
    	return encodeHexInternal(data, 0, data.length, false, true);
    }
    
    public static String toHexPrefix(byte[] data, int len) {
    	
    	// Both flags set: grouped output plus a text column after every 16 bytes.
    	return encodeHex(data, 0, len, true);
    	
    }
    
    public static String toHexRange(byte[] data, int offset, int len) {
    	return encodeHex(data, offset, len, false);
    }
    
    private static String encodeHex(byte[] bytes, int offset, int length, boolean onlyPrintable) {
    	
    	// One flag drives both the text column and the grouping.
    	return encodeHexInternal(bytes, offset, length, onlyPrintable, onlyPrintable);
    	
    }
    
    // A length of -1 encodes up to the end of the array
    private static String encodeHexInternal(byte[] bytes, int offset, int length, boolean onlyPrintable, boolean groupBytes) {
    	
    	if (bytes == null) {
    		
    		return "";
    		
    	} else {
    		
    		StringBuffer strBuff = new StringBuffer(bytes.length << 1);
    		ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
    		
    		// Stops at whichever comes first, the end of the array or length bytes; a 10-byte
    		// array with offset 8 and length 5 encodes only two bytes.
    		for (int i = 0; i + offset < bytes.length && (i < length || length == -1); ++i) {
    			byteOutput.write(bytes[offset + i]);
    			// The shift keeps the sign, but hexDigit masks to four bits, so byte -1 still
    			// yields F then F.
    			strBuff.append(hexDigit(bytes[offset + i] >> 4));
    			strBuff.append(hexDigit(bytes[offset + i] & 15));
    			// At every 16th byte the grouping space is skipped; the text column is added there
    			// only when onlyPrintable is set.
    			if ((i + 1) % 16 == 0) {

    				if (onlyPrintable) {
    					// byteOutput holds the raw bytes of the current row, decoded with the
    					// platform charset, with CR and LF replaced, then reset; a final partial
    					// row gets no text column.
    					strBuff.append(" " + byteOutput.toString().replace("\r", StringResources.translate("")).replace("\n", StringResources.translate("")) + "\r\n");
    					byteOutput.reset();
    				}
    			} else if (groupBytes && (i + 1) % 4 == 0) {
    				strBuff.append(" ");
    			}
    		}
    		return strBuff.toString();
    	}
    }
    
    private static char hexDigit(int digit) {
    	digit &= 15;
    	if (digit >= 10) {
    		// 55 + 10 is 65, the code of 'A', so 10 to 15 map to A to F; 48 is the code of '0'.
    		return (char)(55 + digit);
    	} else {
    		return (char)(48 + digit);
    	}
    }
    
    public static String toHexOrNull(byte[] data) {
    	
    	// Null-tolerant wrapper over the grouped form with the text column.
    	return data == null ? null : toHexPrefix(data, data.length);
    	
    }
    
}
