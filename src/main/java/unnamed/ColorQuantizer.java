/*
 * Reduces packed three-byte pixels to a palette of at most 256 colours by median cut, and maps
 * colours to the nearest palette entry. process samples the pixels into packed ints and repeatedly
 * splits the box with the widest channel range at its median. It then averages each box into one
 * palette entry and returns the palette as three bytes per entry. map uses the palette that only
 * process stores, so it must be called after process.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class ColorQuantizer {

    private static final int MAX_COLORS = 256;

    private final byte[] pixels;

    private final int length;

    private final int sampleFactor;

    private int[] palette;

    ColorQuantizer(byte[] pixels, int length, int sampleFactor) {
        this.pixels = pixels;
        this.length = length;
        this.sampleFactor = sampleFactor;
    }

    byte[] process() {
        int count = this.length / 3;
        // Every pixel is sampled while pixels divided by the factor stay under 256. With 10000
        // pixels and factor 10, 1000 >= 256, so every 10th pixel is taken. With 2000 pixels, 200 <
        // 256, so all are kept.
        int step = count / Math.max(1, this.sampleFactor) < MAX_COLORS ? 1 : Math.max(1, this.sampleFactor);
        int[] colors = new int[Math.max(1, (count + step - 1) / step)];
        int sampled = 0;
        for (int i = 0; i < count; i += step) {
            colors[sampled++] = color(this.pixels[i * 3], this.pixels[i * 3 + 1], this.pixels[i * 3 + 2]);
        }
        if (sampled == 0) {
            sampled = 1; // no pixels: a palette of black alone
        }

        // boxes of the sampled colours: {start, end}; split the widest box at its median
        List boxes = new ArrayList();
        boxes.add(new int[] { 0, sampled });
        // Stops at 256 boxes or when no box has any spread in any channel; a box whose colours are
        // all equal is never split, so no box is ever empty.
        while (boxes.size() < MAX_COLORS) {
            int[] widest = null;
            int widestChannel = 0;
            int widestRange = 0;
            for (Object item : boxes) {
                int[] box = (int[]) item;
                for (int channel = 0; channel < 3; channel++) {
                    int range = range(colors, box, channel);
                    // Strictly greater keeps the first box and channel found on ties, and a range
                    // of zero never qualifies.
                    if (range > widestRange) {
                        widest = box;
                        widestChannel = channel;
                        widestRange = range;
                    }
                }
            }
            if (widest == null) {
                break; // each box holds one colour
            }
            sortByChannel(colors, widest, widestChannel);
            // The widest box holds at least two distinct colours, so the midpoint leaves both
            // halves non-empty: {0, 10} becomes {0, 5} and {5, 10}.
            int middle = (widest[0] + widest[1]) / 2;
            boxes.add(new int[] { middle, widest[1] });
            widest[1] = middle;
        }

        this.palette = new int[boxes.size()];
        byte[] table = new byte[this.palette.length * 3];
        for (int i = 0; i < this.palette.length; i++) {
            int[] box = (int[]) boxes.get(i);
            long[] sums = new long[3];
            for (int k = box[0]; k < box[1]; k++) {
                for (int channel = 0; channel < 3; channel++) {
                    sums[channel] += channel(colors[k], channel);
                }
            }
            int size = box[1] - box[0];
            for (int channel = 0; channel < 3; channel++) {
                // Each channel is the integer mean over the box; boxes are never empty, so size is
                // never zero.
                table[i * 3 + channel] = (byte) (sums[channel] / size);
            }
            // The palette is rebuilt from the stored bytes, so map compares against exactly the
            // colours returned in the table.
            this.palette[i] = color(table[i * 3], table[i * 3 + 1], table[i * 3 + 2]);
        }
        return table;
    }

    int map(int blue, int green, int red) {
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        // Uses squared Euclidean distance over the three channels, and the first entry wins on
        // ties. The first argument is compared with channel 0, the first byte of each triple.
        for (int i = 0; i < this.palette.length; i++) {
            int db = channel(this.palette[i], 0) - blue;
            int dg = channel(this.palette[i], 1) - green;
            int dr = channel(this.palette[i], 2) - red;
            int distance = db * db + dg * dg + dr * dr;
            if (distance < bestDistance) {
                best = i;
                bestDistance = distance;
            }
        }
        return best;
    }

    private static int color(byte first, byte second, byte third) {
        // Packs the first byte into bits 16-23, the second into 8-15 and the third into 0-7;
        // channel reverses this, with index 0 meaning bits 16-23.
        return (first & 0xff) << 16 | (second & 0xff) << 8 | (third & 0xff);
    }

    private static int channel(int color, int channel) {
        return (color >> (16 - 8 * channel)) & 0xff;
    }

    private static int range(int[] colors, int[] box, int channel) {
        // Starting min at 255 and max at 0 lets any value tighten both bounds.
        int min = 255;
        int max = 0;
        for (int k = box[0]; k < box[1]; k++) {
            int value = channel(colors[k], channel);
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        return max - min;
    }

    private static void sortByChannel(int[] colors, int[] box, int channel) {
        long[] keys = new long[box[1] - box[0]];
        for (int k = 0; k < keys.length; k++) {
            int color = colors[box[0] + k];
            // The channel value sits above the 24-bit colour, so sorting the longs orders by that
            // channel first and by the whole colour second; masking the low 24 bits restores the
            // colour.
            keys[k] = (long) channel(color, channel) << 24 | color;
        }
        Arrays.sort(keys);
        for (int k = 0; k < keys.length; k++) {
            colors[box[0] + k] = (int) (keys[k] & 0xffffff);
        }
    }
}
