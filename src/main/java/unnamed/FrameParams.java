package unnamed;

public final class FrameParams
{
	public int frameSize;                // samples (and transform coefficients) of a frame
	public int headerBits;               // bits of the rate code at the head of a frame
	public int categoryBits;             // bits of the categorization (rate control) index
	public int rateControlPossibilities; // categorizations the index chooses among
	public int parityBits;               // bits of the check code at the end of a frame
	public int powerOffset;              // offset of the first band's scale index
	public int regionCount;              // coded bands of 20 coefficients
	public int gain;                     // gain of the decoded coefficients
	public int rateIndex;                // rate code at the head of a frame
	public int frameBits;                // bits of a frame
}
