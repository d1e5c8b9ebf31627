/*
 * Collects characters one at a time into an array that doubles when full, and turns the filled
 * part into a String on demand.
 */
package unnamed;

public final class GrowableCharBuffer
{

    public GrowableCharBuffer(int capacity)
    {
        buffer = new char[capacity];
        growthFactor = 2D;
    }

    /**
     * The new length is the larger of the needed size and twice the current length. For example, a
     * full 4-slot buffer needing 5 grows to 8, and a 0-slot buffer grows to 1 because 2×0 is 0.
     */
    private void grow(int minLength)
    {
        int length = Math.max(minLength, (int)(growthFactor * buffer.length));
        char grown[] = new char[length];
        System.arraycopy(buffer, 0, grown, 0, Math.min(buffer.length, length));
        buffer = grown;
    }

    public final void append(char c)
    {
        if(1 + index > buffer.length)
            grow(1 + index);
        buffer[index++] = c;
    }

    @Override
    public final String toString()
    {
        // Copies only the first index characters, so unused capacity never appears in the result.
        return new String(buffer, 0, index);
    }

    private char buffer[];
    private int index;
    private double growthFactor;
}
