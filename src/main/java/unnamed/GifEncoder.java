package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Encodes bitmaps as GIF frames.
 */
public final class GifEncoder {

    private int width;

    private int height;

    private int transparent = -1;

    private int repeat = -1;

    private OutputStream out;

    private boolean started = false;

    private byte[] pixels;

    private byte[] indexedPixels;

    private int colorDepth;

    private byte[] colorTable;

    private boolean[] usedEntry = new boolean[256];

    private int paletteSize = 7;

    private int transparentIndex;

    private int disposal = -1;

    private boolean firstFrame = true;

    private boolean sizeSet = false;

    private int sampleFactor = 10;

    public GifEncoder() {
        super();
    }

    /**
     * Adds next GIF frame and writes it immediately. Invoking
     * <code>finish()</code> writes the trailer. <code>setSize</code> must
     * have been invoked before.
     * 
     * @param bitmap
     *            Bitmap containing frame to write.
     * @return true if successful.
     */
    public final boolean addFrame(Bitmap bitmap) {
        // Obtains the color buffer from the bitmap.
        int[] data = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(data, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
                bitmap.getHeight());

        byte[] image = new byte[data.length * 3];
        int j = 0;
        for (int k = 0; k < data.length; k++) {
            image[j++] = (byte) data[k];
            image[j++] = (byte) (data[k] >> 8);
            image[j++] = (byte) (data[k] >> 16);
        }

        return addFrameBytes(image);
    }

    private boolean addFrameBytes(byte[] data) {
        boolean success = true;

        if (data == null || !started) {
            success = false;
        } else {
            try {
                if (!sizeSet) {
                    throw new RuntimeException(UiResources
                            .translate(""));
                }

                this.pixels = data;
                this.analyzePixels(); // build color table & map pixels

                if (this.firstFrame) {
                    writeLogicalScreenDescriptor(); // logical screen descriptor
                    writeColorTable(); // global color table
                    if (repeat >= 0) {
                        // application extension with the repeat count
                        writeRepeatExtension();
                    }
                }

                writeGraphicControlExt(); // write graphic control extension
                writeImageDescriptor(); // image descriptor
                if (!firstFrame) {
                    writeColorTable(); // local color table
                }

                writeLzwData();

                firstFrame = false;
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            }
        }

        return success;
    }

    /**
     * Writes the trailer and flushes the output. The stream is not closed.
     */
    public final boolean finish() {
        if (!started)
            return false;
        boolean success = false;
        started = false;
        try {
            out.write(0x3b); // gif trailer
            out.flush();
            success = true;
        } catch (IOException e) {
        }

        // Reset for subsequent use
        transparentIndex = 0;
        out = null;

        pixels = null;
        indexedPixels = null;
        colorTable = null;
        firstFrame = true;
        return success;
    }

    /**
     * Analyzes image colors and creates color map.
     */
    private void analyzePixels() {
        int len = pixels.length;
        int nPix = len / 3;
        indexedPixels = new byte[nPix];
        ColorQuantizer nq = new ColorQuantizer(pixels, len, sampleFactor);
        colorTable = nq.process();

        // swap red and blue colors
        int count = colorTable.length;
        for (int i = 0; i < count; i += 3) {
            byte temp = colorTable[i];
            colorTable[i] = colorTable[i + 2];
            colorTable[i + 2] = temp;
            usedEntry[i / 3] = false;
        }

        // map image pixels to new palette
        int k = 0;
        for (int i = 0; i < nPix; i++) {
            int index = nq.map(pixels[k++] & 0xff, pixels[k++] & 0xff,
                    pixels[k++] & 0xff);
            usedEntry[index] = true;
            indexedPixels[i] = (byte) index;
        }
        pixels = null;
        colorDepth = 8;
        paletteSize = 7;

        // get closest match to transparent color if specified
        if (transparent != -1) {
            transparentIndex = findClosestColor(transparent);
        }
    }

    /**
     * Returns index of used palette color closest to argb
     */
    private int findClosestColor(int argb) {
        if (this.colorTable == null)
            return -1;
        int minpos = 0;
        int distance = 0x1000000;
        int count = this.colorTable.length;
        for (int i = 0; i < count;) {
            int dr = ((argb >> 16) & 0xFF) - (colorTable[i++] & 0xFF);
            int dg = ((argb >> 8) & 0xFF) - (colorTable[i++] & 0xFF);
            int db = ((argb) & 0xFF) - (colorTable[i++] & 0xFF);
            int d = dr * dr + dg * dg + db * db;
            int index = i / 3 - 1;
            if (usedEntry[index] && (d < distance)) {
                distance = d;
                minpos = index;
            }
        }
        return minpos;
    }

    /**
     * Writes Graphic Control Extension
     */
    private void writeGraphicControlExt() throws IOException {
        out.write(0x21); // extension introducer
        out.write(0xf9); // GCE label
        out.write(4); // data block size
        int transp, disp;
        if (transparent == -1) {
            transp = 0;
            disp = 0; // dispose = no action
        } else {
            transp = 1;
            disp = 2; // force clear if using transparent color
        }
        if (disposal >= 0) {
            disp = disposal & 7; // user override
        }
        disp <<= 2;

        // packed fields
        out.write(0 | // 1:3 reserved
                disp | // 4:6 disposal
                0 | // 7 user input - 0 = none
                transp); // 8 transparency flag

        writeShort(0); // delay x 1/100 sec
        out.write(transparentIndex); // transparent color index
        out.write(0); // block terminator
    }

    /**
     * Writes Image Descriptor
     */
    private void writeImageDescriptor() throws IOException {
        out.write(0x2c); // image separator
        writeShort(0); // image position x,y = 0,0
        writeShort(0);
        writeShort(width); // image size
        writeShort(height);
        if (firstFrame) {
            out.write(0);
        } else {
            out.write(0x80 | // 1 local color table 1=yes
                    paletteSize);
        }
    }

    /**
     * Writes Logical Screen Descriptor
     */
    private void writeLogicalScreenDescriptor() throws IOException {
        // logical screen size
        writeShort(width);
        writeShort(height);

        out.write(0xf0 | // color resolution info, global color table present,
                // size of global color table.
                paletteSize);

        out.write(0); // background color index
        out.write(0); // pixel aspect ratio - assume 1:1
    }

    /**
     * Writes an application extension defining the repeat count.
     */
    private void writeRepeatExtension() throws IOException {
        out.write(0x21); // extension introducer
        out.write(0xff); // app extension label
        out.write(11); // block size
        writeString(UiResources.translate(""));

        out.write(3); // sub-block size
        out.write(1); // loop sub-block id
        writeShort(repeat); // loop count (extra iterations, 0=repeat forever)

        out.write(0); // block terminator
    }

    /**
     * Writes color table
     */
    private void writeColorTable() throws IOException {
        out.write(colorTable, 0, colorTable.length);
        // pad to 256 entries
        int n = (3 * 256) - colorTable.length;
        for (int i = 0; i < n; i++) {
            out.write(0);
        }
    }

    /**
     * Encodes and writes pixel data
     */
    private void writeLzwData() throws IOException {
        LzwEncoder lzw = new LzwEncoder(width, height, indexedPixels, colorDepth);
        lzw.encode(out);
    }

    /**
     * Write 16-bit value to output stream, LSB first
     */
    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    /**
     * Writes string to output stream
     */
    private void writeString(String text) throws IOException {
        for (int i = 0; i < text.length(); i++) {
            out.write((byte) text.charAt(i));
        }
    }

    /**
     * Initiates GIF file creation on the given stream.
     */
    public final boolean start(OutputStream os) {
        if (os == null)
            return false;
        boolean success = true;
        this.out = os;
        try {
            writeString(UiResources.translate(""));
        } catch (IOException e) {
            success = false;
        }
        started = success;
        return success;
    }

    /**
     * Sets frame size.
     */
    public final void setSize(int w, int h) {
        if (started && !firstFrame)
            return;
        width = w;
        height = h;
        if (width < 1)
            width = 320;
        if (height < 1)
            height = 240;
        sizeSet = true;
    }

}
