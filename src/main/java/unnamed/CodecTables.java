/*
 * Holds fixed per-category tables and tables filled once in the static block, plus two static
 * routines: allocateBits chooses a category from 0 to 7 for each region from its power index and a
 * bit budget, and configureFor fills a FrameParams for one of three bit rates. Higher categories
 * cost fewer bits.
 */
package unnamed;

public class CodecTables {
    /**
     * Estimated bits per region for each category; the costs fall from 52 at category 0 to 0 at
     * category 7.
     */
    private static int[] categoryBits = { 52, 47, 43, 37, 29, 22, 16, 0 };
    public static final int[] VECTOR_DIMENSIONS = { 2, 2, 2, 4, 4, 5, 5, 1 };
    public static final int[] VECTORS_PER_REGION = { 10, 10, 10, 5, 5, 4, 4, 20 };
    public static final float[] DEAD_ZONE = { 0.3F, 0.33F, 0.36F, 0.39F, 0.42F, 0.45F, 0.5F, 0.5F };
    public static final int[] MAX_BIN = { 13, 9, 6, 4, 3, 2, 1, 1 };
    private static float[] stepSize = { 0.3536F, 0.5F, 0.7071F, 1.0F, 1.4142F, 2.0F, 2.8284F, 2.8284F };
    public static final float[] REGION_POWER = new float[64];
    public static final float[] REGION_POWER_INVERSE = new float[64];
    public static final float[] REGION_POWER_THRESHOLDS = new float[63];
    public static final float[] STEP_SIZE_INVERSE = new float[8];

    static {
        for (int i = 0; i < 64; i++) {
            // 10 raised to 0.3010299957 is 2, so REGION_POWER[i] is 2 raised to (i - 24) / 2:
            // index 24 gives 1.0 and index 26 gives 2.0.
            REGION_POWER[i] = (float)Math.sqrt((float)Math.pow(10.0D, (i - 24) * 0.3010299957D));
            REGION_POWER_INVERSE[i] = (1.0F / REGION_POWER[i]);
        }
        for (int i = 0; i < 63; i++) {
            // Thresholds fall halfway between neighbouring indices on the same scale: entry i is 2
            // raised to i - 23.5, so entry 24 is about 1.414.
            REGION_POWER_THRESHOLDS[i] = (float)Math.pow(10.0D, (i - 24 + 0.5D) * 0.3010299957D);
        }
        for (int i = 0; i < 8; i++) {
            STEP_SIZE_INVERSE[i] = (1.0F / stepSize[i]);
        }
    }

    public CodecTables()
    {
        new DctTransform();
        new SineWindowTables();
    }

    // Assigns a category to every region and records the order in which categories were adjusted.
    static int allocateBits(int regionCount, int availableBits, int[] regionPowerIndices, int[] categories, int[] categoryBalances)
    {
        int lowerIndex = 0;
        int raiseIndex = 0;
        int maxRegions = 28;
        int[] maxRateCategories = new int[maxRegions];
        int[] minRateCategories = new int[maxRegions];
        int[] balanceBuffer = new int[64];
        int possibilities;
        // Fourteen regions use 16 possibilities and 28 regions use 32; any other count also gets
        // 32 and no scaling. Bits above 320 (or 640 for 28 regions) count only 5/8, so 480
        // available bits with 14 regions become 320 + 160 * 5 / 8 = 420.
        if (regionCount == maxRegions / 2)
        {
            possibilities = 16;
            if (availableBits > 320) {
                availableBits = 320 + (availableBits - 320) * 5 / 8;
            }
        }
        else
        {
            possibilities = 32;
            if ((regionCount == maxRegions) && (availableBits > 640)) {
                availableBits = 640 + (availableBits - 640) * 5 / 8;
            }
        }
        int offset = -32;
        // Binary search over offset with steps 32, 16, 8, 4, 2, 1: a higher offset raises every
        // category and lowers the estimate, so offset grows by the step whenever the trial
        // estimate still reaches availableBits - 32. With no regions the loop is skipped and
        // offset stays -32.
        for (int step = 32; (regionCount > 0) && (step > 0); step /= 2)
        {
            int region = 0;
            int expectedBits = 0;
            while (region < regionCount)
            {
                // The shift applies after the subtraction, so a trial offset of 0 and a power
                // index of -4 give (0 + 4) >> 1 = 2, costing 43 bits.
                int category = step + offset - regionPowerIndices[region] >> 1;
                if (category > 7) {
                    category = 7;
                } else if (category < 0) {
                    category = 0;
                }
                categories[region] = category;
                expectedBits += categoryBits[category];
                region++;
            }
            if (expectedBits >= availableBits - 32) {
                offset += step;
            }
        }
        int maxRateBits = 0;
        for (int region = 0; region < regionCount; region++)
        {
            int category = offset - regionPowerIndices[region] >> 1;
            if (category > 7) {
                category = 7;
            } else if (category < 0) {
                category = 0;
            }
            categories[region] = category;
            maxRateCategories[region] = category;
            minRateCategories[region] = category;
            maxRateBits += categoryBits[category];
        }
        int upperPointer = possibilities;
        int minRateBits = maxRateBits;
        int lowerPointer = possibilities;
        for (int iteration = 0; iteration < possibilities - 1; iteration++) {
            // When the two totals average above the budget, the min-rate set gives up bits: the
            // region below category 7 with the largest offset - power - 2 * category moves up one
            // category, ties going to the highest index, recorded upward from possibilities.
            // Otherwise the max-rate set gains bits: the region above category 0 with the smallest
            // such value moves down, ties going to the lowest index, recorded downward.
            if (minRateBits + maxRateBits > availableBits << 1)
            {
                int maxValue = -99;
                for (int region = regionCount - 1; region >= 0; region--) {
                    if ((minRateCategories[region] < 7) && (offset - regionPowerIndices[region] - minRateCategories[region] * 2 > maxValue))
                    {
                        raiseIndex = region;
                        maxValue = offset - regionPowerIndices[region] - minRateCategories[region] * 2;
                    }
                }
                balanceBuffer[(upperPointer++)] = raiseIndex;
                int bitDelta = categoryBits[(minRateCategories[raiseIndex] + 1)] - categoryBits[minRateCategories[raiseIndex]];
                minRateCategories[raiseIndex] += 1;
                minRateBits += bitDelta;
            }
            else
            {
                int minValue = 99;
                for (int region = 0; region < regionCount; region++) {
                    if ((maxRateCategories[region] > 0) && (offset - regionPowerIndices[region] - maxRateCategories[region] * 2 < minValue))
                    {
                        lowerIndex = region;
                        minValue = offset - regionPowerIndices[region] - maxRateCategories[region] * 2;
                    }
                }
                balanceBuffer[(--lowerPointer)] = lowerIndex;
                int bitDelta = categoryBits[(maxRateCategories[lowerIndex] - 1)] - categoryBits[maxRateCategories[lowerIndex]];
                maxRateCategories[lowerIndex] -= 1;
                maxRateBits += bitDelta;
            }
        }
        for (int region = 0; region < regionCount; region++) {
            categories[region] = maxRateCategories[region];
        }
        // Copies possibilities - 1 entries from lowerPointer up, which is exactly the recorded
        // range: lowered regions, most recent first, then raised regions in the order they were
        // raised.
        int index = 0; for (int position = lowerPointer; index < possibilities - 1; position++)
        {
            categoryBalances[index] = balanceBuffer[position];
            index++;
        }
        return 0;
    }

    /**
     * Every rate shares the fixed fields, which are written before the rate check, so an
     * unsupported rate throws after they are set; frameBits is bitRate / 50, so 24000 gives 480.
     */
    public static void configureFor(int bitRate, FrameParams params) {
        params.frameSize = 320;
        params.headerBits = 2;
        params.categoryBits = 4;
        params.rateControlPossibilities = 16;
        params.parityBits = 4;
        params.powerOffset = -2;
        params.regionCount = 14;
        params.gain = 1;
        if (bitRate == 16000) {
            params.rateIndex = 1;
        } else if (bitRate == 24000) {
            params.rateIndex = 2;
        } else if (bitRate == 32000) {
            params.rateIndex = 3;
        } else
            throw new RuntimeException(StringResources.translate("") + bitRate);
        params.frameBits = (bitRate / 50);
    }
}
