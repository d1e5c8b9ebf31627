/*
 * A type-length-value field: a one-byte type, a one-byte length and that many data bytes, encoded
 * as two header bytes followed by the data. Fields come from a number, from a byte buffer at an
 * offset, or from createDefault, and writeTo writes them back in the same layout. getValue and
 * toString read the data by known type and length pairs, with a hex dump for the rest.
 */
package unnamed;

final class TlvField
{
    byte type;
    private byte length;
    private byte data[];

    public TlvField(byte type, byte length, long value)
    {
        this.type = type;
        this.length = length;
        data = ByteUtil.getBytes(value, length);
    }

    private TlvField(byte bytes[])
    {
        // Private, so only createDefault builds this fixed type-1, 12-byte form.
        type = 1;
        length = 12;
        data = bytes;
    }

    public TlvField(byte bytes[], int offset)
    {
        type = bytes[offset];
        // length is a signed byte, so a header byte above 127 reads as negative and the array
        // allocation below throws.
        length = bytes[offset + 1];
        data = new byte[length];
        // Data starts two bytes after offset; the buffer must hold offset + 2 + length bytes or
        // arraycopy throws.
        System.arraycopy(bytes, offset + 2, data, 0, length);
    }

    // Builds a type 1 value of 12 bytes: three shorts followed by a 6-byte number
    public static TlvField createDefault()
    {
        byte bytes[] = new byte[12];
        ByteUtil.putShort(bytes, 0, (short)2);
        ByteUtil.putShort(bytes, 2, (short)0);
        ByteUtil.putShort(bytes, 4, (short)14);
        ByteUtil.putLong(bytes, 6, 6, 0xf010000L);
        return new TlvField(bytes);
    }

    public static void dumpArray(String name, LogBuilder log, TlvField values[])
    {
        // The else pairs with the inner length check: a null array logs nothing, an empty one logs
        // one line, and otherwise a count line comes first and each field gets a line through
        // toString.
        if(values != null)
            if(values.length == 0)
                log.addLine(StringResources.translate("") + name + StringResources.translate(""));
            else
            {
                log.addLine(name + StringResources.translate("") + values.length + StringResources.translate(""));
                int count = values.length;
                for(int i = 0; i < count; i++)
                    log.addLine("- " + values[i]);
            }
    }

    public final void writeTo(byte bytes[], int offset)
    {
        bytes[offset] = type;
        bytes[offset + 1] = length;
        // Writes exactly getLength() bytes from offset in the layout the parsing constructor
        // reads, so a parsed field written back reproduces its bytes.
        System.arraycopy(data, 0, bytes, offset + 2, length);
    }

    public final int getLength()
    {
        // Encoded size including the two header bytes, so an 8-byte value gives 10.
        return 2 + length;
    }

    public final long getValue()
    {
        // Only type 1 with 8 data bytes is read as a number; every other field returns -1.
        if(type == 1 && length == 8)
            return ByteUtil.getLong(data, 0, length);
        else
            return -1L;
    }

    @Override
    public final String toString()
    {
        // Rendering is chosen by type and length: type 1 with 8 bytes as a number, type 1 with 12
        // bytes as three shorts plus a 6-byte number with its hex, types 2 and 3 with 4 bytes as
        // an int, anything else as raw type, length and hex data. Each form ends with the encoded
        // size.
        if(type == 1 && length == 8)
            return StringResources.translate("") + ByteUtil.getLong(data, 0, length) + StringResources.translate("") + getLength() + ")";
        // Matches createDefault's layout: shorts at offsets 0, 2 and 4, then length - 6 = 6 bytes
        // from offset 6.
        if(type == 1 && length == 12)
            return StringResources.translate("") + (int)ByteUtil.getShort(data, 0) + StringResources.translate("") + (int)ByteUtil.getShort(data, 2) + StringResources.translate("") + (int)ByteUtil.getShort(data, 4) + StringResources.translate("") + ByteUtil.getLong(data, 6, length - 6) + " (" + HexUtils.toHexRange(data, 6, length - 6) + ")" + StringResources.translate("") + getLength() + ")";
        if(type == 2 && length == 4)
            return StringResources.translate("") + ByteUtil.getInt(data, 0) + StringResources.translate("") + getLength() + ")";
        if(type == 3 && length == 4)
            return StringResources.translate("") + ByteUtil.getInt(data, 0) + StringResources.translate("") + getLength() + ")";
        else
            return StringResources.translate("") + (int)type + StringResources.translate("") + (int)length + StringResources.translate("") + HexUtils.toSpacedHexString(data) + StringResources.translate("") + StringResources.translate("") + getLength() + ")";
    }
}
