/*
 * Decodes one compressed frame per call into 320 little-endian 16-bit PCM samples and keeps state
 * across calls, so frames must be fed in stream order. decodeFrame reads 20 big-endian words,
 * configures frame parameters for the sample rate, checks a header field, decodes side
 * information, allocates bits and decodes spectral coefficients. Fault checks then decide whether
 * to use those coefficients or the saved ones from the last good frame, before the inverse
 * transform and clamping. Bit reads go through BitstreamDecoder's argument-free static methods, so
 * initBits must run before each frame's reads.
 */
package unnamed;

/**
 * Decodes frames of 20 16-bit words into 320 16-bit samples each and
 * keeps the sizes in the attached WAV header up to date.
 */
public final class SilkDecoder extends CodecTables
{
	// Some variables
	public WavHeader wavHeader	= new WavHeader();
	/**
	 * Passed to every mdctInverse call and kept between frames.
	 */
	private float[] synthWindow= new float[320];
	/**
	 * Holds the coefficients of the last fault-free frame; a faulty frame uses them once and then
	 * zeroes them, so a second faulty frame in a row gets zero coefficients.
	 */
	private float[] prevFrame	= new float[320];
	/**
	 * Fixed at 16000, matching the header's sample rate, and passed to configureFor on each frame.
	 */
	private int sampleRate		= 16000;

	public int bandwidthMode;
	public int stereoMode;
	public int plcMode;
	public int fecMode;
	
	// Constructor
	public SilkDecoder()
	{
		this.wavHeader.header.id	= 1179011410; 	// "RIFF"
		// Starts at 48 and grows by 640 per frame together with dataSize.
		this.wavHeader.header.length	= 48;
		this.wavHeader.waveId			= 1163280727;  // "WAVE"

	this.wavHeader.fmtId		= 544501094;	// "fmt "
	this.wavHeader.fmtSize	= 16;

	// Format chunk contents
	this.wavHeader.format.formatTag	= 1;
	this.wavHeader.format.channels	= 1;
	this.wavHeader.format.sampleRate	= 16000;
	// 16000 samples per second, 1 channel and 2 bytes per sample give 32000 bytes per second and a
	// block alignment of 2.
	this.wavHeader.format.byteRate	= 32000;
	this.wavHeader.format.blockAlign	= 2;
	this.wavHeader.format.bitsPerSample	= 16;

	this.wavHeader.factId			= 1952670054;	// "fact"
	this.wavHeader.factSize			= 4;
	this.wavHeader.sampleCount		= 0;
	this.wavHeader.dataId			= 1635017060;	// "data"
	this.wavHeader.dataSize		= 0;

	this.bandwidthMode	= 1;
	this.stereoMode		= 1;
	this.plcMode		= 1;
	this.fecMode		= 1;
	}	// end of constructor
	
	// Code for every new frame is done here
	public final void decodeFrame( byte[] inputBuffer, byte[] pcm, int offset, String clipName )
	{
		// A new instance is needed for every frame because the parity check shifts frameBits in
		// place.
		FrameParams pState = new FrameParams();    	// reset for every frame
		BitstreamDecoder bits = new BitstreamDecoder();
		
		int[]	Ek			= new int[28];
		float[]	pitchLags	= new float[28];
		int[]	pulses		= new int[28];
		int[]	seeds		= new int[28];
		
		int[] iBuf = new int[20];
		float[] coefficients = new float[320];
		float[] samples = new float[320];
		
		int j;
		for (j = 0; j < 20; j++)
		{
			// Word j comes from bytes 2j and 2j+1, so inputBuffer needs at least 40 bytes.
			iBuf[j] = (int)ByteUtils.getBigEndian16( inputBuffer, j << 1 );
		}
		
		configureFor(sampleRate, pState);
		
		BitstreamDecoder.initBits( iBuf );
		int header = 0;
		
		// Bits are read most significant first; for example, with headerBits 2, reading 1 then 0
		// gives 2.
		for (int i = 0; i < pState.headerBits; i++)
		{
			int b  = BitstreamDecoder.readBit();
			header = (header << 1) | b;
		}

		// A mismatch throws before any output or state changes.
		if (header != pState.rateIndex)
		{
			throw new RuntimeException(
																StringResources.translate("")
																+ header 
																+ ", " 
																+ pState.rateIndex 
																+ StringResources.translate("")
																+ pState.headerBits 
																+ StringResources.translate("")
																+ inputBuffer.length 
																+ StringResources.translate("")
																+ clipName
																);
		}
		
		int	codedCount = pState.regionCount * 20;
		int	bandwidth = pState.frameBits;
		int	fixedBits = pState.headerBits;
		int	availBits = pState.parityBits;

		/* Decode the side information */
		int sideBits = BitstreamDecoder.decodeScaleIndices( pState.regionCount,
																		pitchLags,
																		Ek,
																		pState.powerOffset );
		
		int rateControl = 0;
		for (int i = 0; i < pState.categoryBits; i++)
		{
			int b  = BitstreamDecoder.readBit();
			rateControl = (rateControl << 1) | b;
		}
		
		/* Decode the spectral coefficients */
		int excessBits = bandwidth
						- fixedBits
						- availBits
						- sideBits
						- pState.categoryBits;
		
		// excessBits is what is left of frameBits after subtracting the header, parity,
		// side-information and category bits.
		allocateBits( pState.regionCount, excessBits, Ek, pulses, seeds );
		for (int i = 0; i < rateControl; i++)
		{
			pulses[seeds[i]]++;
		}

		int	pulseCount = BitstreamDecoder.decodeSpectrum(
																this,
																pState.regionCount,
																excessBits,
																pitchLags,
																pulses,
																coefficients,
																pState.gain
															);
		
		// Fault flags: 1 means a leftover bit read as 0, 2 means the spectrum overran while a
		// larger rateControl was possible, 4 means a region's Ek was outside -31..33 and 8 means a
		// parity mismatch.
		int	iFault = 0;
		if (pulseCount > 0)
		{
			for (int i = 0; i < pulseCount; i++)
			{
				iFault |= BitstreamDecoder.readBit() == 0 ? 1 : 0;
			}
		}
		else if (pulseCount < 0 && rateControl + 1 < pState.rateControlPossibilities)
		{
			iFault = 2;
		}

		for (int i = 0; i < pState.regionCount; i++)
		{
			if (Ek[i] > 33 || Ek[i] < -31)
			{
				iFault |= 4;
			}
		}
		
		// Check bits stored in the last used word of the frame
		if (pState.parityBits > 0)
		{
			// Converts bits to 16-bit words; for example, 320 bits become 20 words, and the last
			// word holds parityBits check bits in its low positions.
			pState.frameBits >>= 4;
			int dd = iBuf[pState.frameBits - 1] & ((1 << pState.parityBits) - 1);
			// Clears the check bits so that the fold covers only data.
			iBuf[pState.frameBits - 1] &= ~dd;
			
			int z = 0;
			for (int i = 0; i < pState.frameBits; i++)
				z ^= (iBuf[i] & 0xFFFF) << (i % 15);
			
			int e = 0;
			for (int i = 0; i < 4; i++)
			{
				int c = (new int[]{32640, 30840, 26214, 21845})[i];
				int d = z;
				int y = c & ((d >> 15) ^ (d & 0x7FFF));
				// Shifts of 8, 4, 2 and 1 reduce y to its parity in bit 0.
				for (int u = (1 << (4 - 1)); u > 0; u = u >> 1)
				{
					y ^= (y >> u);
				}
				// The first mask's parity ends up as the most significant of the four bits.
				e = (e << 1) | (y & 1);
			}
			
			if (dd != e)
				iFault |= 8;
		}
		
		if (iFault != 0)
		{
			// Reuse the previous frame once, then clear it
			for (int i = 0; i < codedCount; i++)
			{
				coefficients[i] = this.prevFrame[i];
				this.prevFrame[i] = 0;
			}
		}							
		else
		{
			// Save the output for the next faulty frame
			for (int i = 0; i < codedCount; i++)
			{
				this.prevFrame[i] = coefficients[i];
			}
		}
		
		/* Convert from freq to time domain */
		for (j = codedCount; j < pState.frameSize; j++)
		{
			// Coefficients past codedCount are always zero, whether they came from the decoder or
			// from prevFrame.
			coefficients[j] = 0.0f;
		}

		SineWindowTables.mdctInverse( coefficients, this.synthWindow, samples );
		
		for (int i = 0; i < 320; i++)
		{
			// Convert from float to 16 bit
			if (samples[i] > 32767.0 || samples[i] <= -32768.0)
			{
				// Values above 32767 or at or below -32768 are pinned to those limits, and the
				// cast then truncates toward zero.
				samples[i] = samples[i] > 0 ? 32767 : -32768;
			}																	
			// Sample i goes to bytes offset+2i and offset+2i+1, so pcm needs offset+640 bytes.
			ByteUtils.putLittleEndian16( pcm, (i << 1) + offset, (short) ((int) samples[i]) );
		}
		// Increment the variables
		this.wavHeader.sampleCount += 320;
		// Each frame adds 320 samples of 2 bytes, which is 640 bytes.
		this.wavHeader.dataSize += 640;
		this.wavHeader.header.length += 640;	
	}
	
}
