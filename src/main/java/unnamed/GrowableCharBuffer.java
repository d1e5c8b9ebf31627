package unnamed;

public final class GrowableCharBuffer
{

    public GrowableCharBuffer(int i)
    {
        buffer = new char[i];
        growthFactor = 2D;
    }

    private void grow(int i)
    {
        int j = Math.max(i, (int)(growthFactor * (double)buffer.length));
        char ac[] = new char[j];
        System.arraycopy(buffer, 0, ac, 0, Math.min(buffer.length, j));
        buffer = ac;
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
        return new String(buffer, 0, index);
    }

    private char buffer[];
    private int index;
    private double growthFactor;
}
