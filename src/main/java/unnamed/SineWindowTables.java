/*
 * Builds sine window tables once at class load and uses the 320-entry table for a windowed forward
 * and inverse transform over 320-sample blocks with 160 values of overlap memory. Both transforms
 * call DctTransform.computeDct and rewrite the caller's memory array in place, so that array
 * carries state from one call to the next.
 */
package unnamed;

public final class SineWindowTables {
    private static float[] sineTableLong;
    private static float[] sineTableShort;
    
    // Sine windows over a quarter period for 640- and 320-sample frames
    static {
        SineWindowTables.sineTableLong = new float[640];
        SineWindowTables.sineTableShort = new float[320];
        for (int i = 0; i < SineWindowTables.sineTableLong.length; ++i) {
            // Entry i is sin((i + 0.5) * (pi/2) / 640), the constant being pi/2 rounded to float;
            // entry 0 is about 0.0012 and entry 639 just under 1.
            SineWindowTables.sineTableLong[i] = (float)Math.sin((float)((i + 0.5) * 1.5707963705062866 / 640.0));
        }
        for (int i = 0; i < SineWindowTables.sineTableShort.length; ++i) {
            SineWindowTables.sineTableShort[i] = (float)Math.sin((float)((i + 0.5) * 1.5707963705062866 / 320.0));
        }
    }
    
    /**
     * For each step i from 0 to 159, with w the short table: outputMdct[159 - i] takes the old
     * memory[159 - i], outputMdct[160 + i] = x[i]*w[319 - i] - x[319 - i]*w[i], and memory[159 -
     * i] becomes x[319 - i]*w[319 - i] + x[i]*w[i]. Old memory is copied out before it is
     * overwritten, then the output is transformed in place. Input needs 320 samples, memory 160
     * values, output 320 slots.
     */
    public static void mdctForward(final float[] mdctTime, final float[] memory, final float[] outputMdct) {
        final float[] tableShort = SineWindowTables.sineTableShort;
        int out = 160;
        int back = 320;
        int tabFwd = 0;
        int tabBack = 320;
        int i = 0;
        int mem = 160;
        int fwd = 0;
        int outBack = 160;
        while (i < 160) {
            outputMdct[--outBack] = memory[--mem];
            final float fwdValue = mdctTime[fwd];
            final float tabBackValue = tableShort[--tabBack];
            --back;
            outputMdct[out] = fwdValue * tabBackValue - mdctTime[back] * tableShort[tabFwd];
            memory[mem] = mdctTime[back] * tableShort[tabBack] + mdctTime[fwd] * tableShort[tabFwd];
            ++i;
            ++tabFwd;
            ++fwd;
            ++out;
        }
        DctTransform.computeDct(outputMdct, outputMdct);
    }
    
    public static void mdctInverse(final float[] spectralCoeffs, final float[] memory, final float[] timeOutput) {
        final float[] tableShort = SineWindowTables.sineTableShort;
        int tabBack = 320;
        int tabMidBack = 160;
        int tabMid = 160;
        DctTransform.computeDct(spectralCoeffs, timeOutput);
        int i = 0;
        int memBack = 160;
        int memFwd = 0;
        int low = 0;
        int midUp = 160;
        int tabFwd = 0;
        int midDown = 160;
        int high = 320;
        // Each pass handles two output pairs, so the loop runs 80 times
        while (i < 160) {
            // All four slots of a pass are read before any is written, since each is both input
            // and output. In pass k they are k, 159 - k, 160 + k and 319 - k, so the 80 passes
            // cover all 320 outputs once and meet at 79 and 80.
            final float lowValue = timeOutput[low];
            final float highValue = timeOutput[--high];
            final float midDownValue = timeOutput[--midDown];
            final float midUpValue = timeOutput[midUp];
            final float memFwdValue = memory[memFwd];
            --tabBack;
            timeOutput[low] = memFwdValue * tableShort[tabBack] + tableShort[tabFwd] * midDownValue;
            timeOutput[high] = midDownValue * tableShort[tabBack] - tableShort[tabFwd] * memory[memFwd];
            final float tabMidValue = tableShort[tabMid];
            final float memBackValue = memory[--memBack];
            --tabMidBack;
            timeOutput[midUp] = tabMidValue * lowValue - memBackValue * tableShort[tabMidBack];
            final float memBackProduct = memory[memBack] * tableShort[tabMid];
            timeOutput[midDown] = lowValue * tableShort[tabMidBack] + memBackProduct;
            // Memory is refilled with second-half values only after its old entries at k and 159 -
            // k were used above.
            memory[memFwd] = midUpValue;
            memory[memBack] = highValue;
            i += 2;
            ++midUp;
            ++memFwd;
            ++tabFwd;
            ++tabMid;
            ++low;
        }
    }
}
