/*
 * Encodes a byte array as Base64 text without '=' padding. It sizes the output buffer, lets a
 * Base64Encoder fill it, and turns the bytes into a String.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public class Base64 { 
    
    private Base64() {
    }
    
    public static String encode(byte[] data) {
        try {
            int length = data.length;
            Base64Encoder encoder = new Base64Encoder();
            // Each full 3-byte group yields 4 characters, and leftovers add 2 or 3. For example, 7
            // bytes give 2 groups (8) plus 2, which is 10.
            int lengthInThrees = length / 3;
            int extraBytes = length % 3;
            // Output length without padding characters
            int outLength = lengthInThrees << 2;
            
            switch (extraBytes) {
                case 1:
                    outLength += 2;
                    break;

                case 2:
                    outLength += 3;
                    break;

                default:
                    break;
            }
            
            encoder.output = new byte[outLength];
            encoder.process(data, length);
            // This check runs only with assertions enabled.
            assert encoder.outputLength == outLength;
            return new String(encoder.output, StringResources.translate(""));
        } catch (UnsupportedEncodingException e) {
            // A missing charset is treated as impossible and rethrown unchecked.
            throw new AssertionError(e);
        }
    }
}
