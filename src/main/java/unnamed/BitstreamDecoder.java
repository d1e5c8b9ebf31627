package unnamed;

/** The {@link BitstreamDecoder} reads individual bits (most significant first) from a bitstream of 16-bit words and codes band scales and samples. */
public final class BitstreamDecoder
{
	private static int[] bits = null; // an entire bitstream, one 16-bit word per entry

	private static int bitsConsumed = 0; // number of bits still left in the bit buffer
	private static int nextBitsIdx = 0; // index of the next word to be consumed as bits from the bitstream
	private static short bitBuffer = 0; // bit buffer of bits which will be consumed one by one

	/** Reads the next bit, or -1 if there is no bitstream. */
	static int readBit() {
		if (bits == null) {
			return -1;
		}

		// If we have no current bits
		if (bitsConsumed == 0) {
			bitBuffer = (short) bits[nextBitsIdx++];
			bitsConsumed = 16;
		}

		return (bitBuffer >> --bitsConsumed) & 1;
	}

	/** Provides the next bitstream. */
	static void initBits(final int[] b) {
		nextBitsIdx = 0;
		bits = b;
		bitBuffer = (short) bits[0];
		bitsConsumed = 0;
	}

	/** Computes the scale index of each band and its code; returns the number of bits the codes take. */
	public static int decodeScales(final int nBands, final float[] density, final /*out*/ int[] tableBits, final /*out*/ int[] tableScales, final /*out*/ int[] scales, final int bitdepth) {
		// Estimate each band's scale index from its energy
		for (int band = 0; band < nBands; band++) {
			float sum = 0;
			for (int i = 0; i < 20; i++) {
				sum = density[band * 20 + i] * density[band * 20 + i] + sum;
			}
			// Find closest scale by binary search
			int high = 64;
			int low = 0;
			for (int i = 0; i < 6; i++) {
				final int test = (low + high) / 2;
				final boolean tooHigh = !(CodecTables.REGION_POWER_THRESHOLDS[test - 1] <= 0.05f * sum);
				if (tooHigh) {
					high = test;
				} else {
					low = test;
				}
			}
			scales[band] = low - 24;
		}

		// Limit the drop to the next band to 11
		for (int band = nBands - 2; band >= 0; band--) {
			if (scales[band] < scales[band + 1] - 11) {
				scales[band] = (scales[band + 1] - 11);
			}
		}

		// Clamp the first band
		if (scales[0] < 1 - bitdepth) {
			scales[0] = 1 - bitdepth;
		}
		if (scales[0] > 31 - bitdepth) {
			scales[0] = 31 - bitdepth;
		}

		// Set first entry (5 bits)
		tableBits[0] = 5;
		tableScales[0] = (scales[0] + bitdepth);

		// Check each band past index is in range
		for (int band = 1; band < nBands; band++) {
			if (scales[band] < -8 - bitdepth) {
				scales[band] = -8 - bitdepth;
			}
			if (scales[band] > 31 - bitdepth) {
				scales[band] = 31 - bitdepth;
			}
		}

		int totalBits = 5;

		// Code each following band relative to the previous one
		for (int band = 0; band < nBands - 1; band++) {
			int delta = scales[band + 1] - scales[band] + 12;
			if (delta < 0) {
				delta = 0;
			}

			scales[band + 1] = scales[band] + delta - 12;
			tableBits[band + 1] = HuffmanTables.scaleDeltaBits[band][delta];
			tableScales[band + 1] = HuffmanTables.scaleDeltaCodes[band][delta];
			totalBits += tableBits[band + 1];
		}

		return totalBits; // total bits used for the scale codes
	}

	/**
	 * Reads the scale index of each band from the bit stream. The first index is
	 * stored absolute in 5 bits, each following one as a Huffman-coded difference
	 * to the previous one.
	 *
	 * @param nBands Number of bands
	 * @param scales Decoded from bitstream; table of scale values
	 * @param tableScales Decoded from bitstream; table of scale indices
	 * @param offset Offset subtracted from the first index
	 *
	 * @return The total number of bits read from the bit stream
	 */
	public static int decodeScaleIndices(final int nBands, final float[] scales, final /*out*/ int[] tableScales, final int offset) {
		int totalBits = 0;

		// Get five bits for first index
		int index = 0;
		for (int i = 0; i < 5; i++) {
			index = (index << 1) | readBit();
			++totalBits;
		}
		tableScales[0] = index - offset;

		// Fill in the first scale
		scales[0] = CodecTables.REGION_POWER[tableScales[0] + 24];

		// Add the difference-coded scales to the table
		for (int band = 1; band < nBands; band++) {
			// Walk the decoding tree until a leaf is reached
			int k = 0;
			do {
				final int bit = readBit();
				k = HuffmanTables.scaleDeltaTree[band - 1][k][bit];
				++totalBits;
			} while (k > 0);
			tableScales[band] = (tableScales[band - 1] - k - 12);
			scales[band] = CodecTables.REGION_POWER[tableScales[band] + 24];
		}

		return totalBits;
	}

	/** Huffman-codes the quantized samples of one band into {@code fields}; returns the number of bits used. */
	private static int quantizeBand(final int lbo, final int bandScale, final float[] density, int sampleIndex, final /*out*/ int[] fields, int fieldBitIdx) {
		final float factor = CodecTables.REGION_POWER_INVERSE[bandScale] * CodecTables.STEP_SIZE_INVERSE[lbo];
		int outField = 0;
		int sign = 0;
		int okBits = 32; // free bits left in the current output word
		int usedBits = 0;

		// Enter loop for each group of samples of the band
		for (int i = 0; i < CodecTables.VECTORS_PER_REGION[lbo]; i++) {

			int lowBandCode = 0; // number of non-zero samples, one sign bit each
			sign = 0; // sign bits of the non-zero samples
			int sampleIdx = 0; // quantized samples of the group combined into one code index

			// Enter loop for each sample of the group
			for (int j = 0; j < CodecTables.VECTOR_DIMENSIONS[lbo]; j++) {
				int bandCode = (int) ((Math.abs(density[sampleIndex]) * factor) + CodecTables.DEAD_ZONE[lbo]);

				if (bandCode != 0) {
					// Shift the sign, and mark a one sample
					sign <<= 1;
					++lowBandCode;
					if (density[sampleIndex] > 0) {
						++sign;
					}
					if (bandCode > CodecTables.MAX_BIN[lbo] || bandCode < 0) {
						bandCode = CodecTables.MAX_BIN[lbo];
					}
				}

				++sampleIndex;
				sampleIdx = sampleIdx * (CodecTables.MAX_BIN[lbo] + 1) + bandCode;
			}

			// Get the Huffman code for the group plus its sign bits
			usedBits += HuffmanTables.bandCodeBits[lbo][sampleIdx] + lowBandCode;

			okBits -= HuffmanTables.bandCodeBits[lbo][sampleIdx] + lowBandCode;
			if (okBits < 0) {
				fields[fieldBitIdx] = outField + (((HuffmanTables.bandCodes[lbo][sampleIdx] << lowBandCode) + sign) >> (-okBits));
				okBits += 32;
				outField = ((HuffmanTables.bandCodes[lbo][sampleIdx] << lowBandCode) + sign) << okBits;
				++fieldBitIdx;
			} else {
				outField += ((HuffmanTables.bandCodes[lbo][sampleIdx] << lowBandCode) + sign) << okBits;
			}
		}

		fields[fieldBitIdx] = outField;

		return usedBits; // Return the number of bits actually used
	}

	/**
	 * Moves band categories along {@code adjustOrder} until the coded size fits the bit budget.
	 *
	 * @return the final position in {@code adjustOrder}
	 */
	public static int adjustCategories(final int nBands, final int nSteps, final int bitBudget, final float[] density, final int[] scaleIndices, final int[] categories, final int[] adjustOrder, final /*out*/ int[] bandBits, final /*out*/ int[] fields) {
		int totalBits = 0;
		int step;
		for (step = 0; step < (nSteps >> 1) - 1; step++) {
			categories[adjustOrder[step]]++;
		}

		// Code every band with its starting category (categories above 6 take no bits)
		for (int band = 0; band < nBands; band++) {
			if (categories[band] > 6) {
				bandBits[band] = 0;
			} else {
				bandBits[band] = quantizeBand(categories[band], scaleIndices[band], density, band * 20, fields, band << 2);
			}
			totalBits += bandBits[band];
		}

		// Lower categories while there are bits to spare
		while (totalBits < bitBudget && step > 0) {
			step--;
			final int band = adjustOrder[step];
			categories[band]--;
			if (categories[band] < 0) {
				categories[band] = 0;
			}
			final int oldBits = bandBits[band];
			if (categories[band] > 6) {
				bandBits[band] = 0;
			} else {
				bandBits[band] = quantizeBand(categories[band], scaleIndices[band], density, band * 20, fields, band << 2);
			}
			totalBits = totalBits - oldBits + bandBits[band];
		}

		// Raise categories while over the budget
		while (totalBits > bitBudget && step < nSteps - 1) {
			final int band = adjustOrder[step];
			categories[band]++;
			final int oldBits = bandBits[band];
			if (categories[band] > 6) {
				bandBits[band] = 0;
			} else {
				bandBits[band] = quantizeBand(categories[band], scaleIndices[band], density, band * 20, fields, band << 2);
			}
			step++;
			totalBits = bandBits[band] + (totalBits - oldBits);
		}

		return step;
	}

	/** Advances the noise generator and returns its next value. */
	private static int nextNoise(final SilkDecoder codecState) {
		int noise = codecState.bandwidthMode + codecState.fecMode;
		if ((noise & 0x8000) != 0) {
			noise++;
		}
		// Rotate the state
		codecState.bandwidthMode = codecState.stereoMode;
		codecState.stereoMode = codecState.plcMode;
		codecState.plcMode = codecState.fecMode;
		codecState.fecMode = noise;
		return noise;
	}

	/**
	 * Decodes the samples of each band and fills empty samples with noise.
	 *
	 * @return -1 if the bit stream ran out, else bits remaining
	 */
	public static int decodeSpectrum(final SilkDecoder codecState, final int nBands, int nBits, final float[] scales, final int[] tableBits, final float[] sigRes, final int gain) {
		boolean tooShort = false;

		for (int band = 0; band < nBands; band++) {
			int lbo = tableBits[band];
			int sampleIdx = band * 20;
			// categories 7 and above carry no coded samples
			if (lbo < 7) {
				final int[] tree = HuffmanTables.bandDecodeTrees[lbo];
				for (int i = 0; i < CodecTables.VECTORS_PER_REGION[lbo]; i++) {
					int k = 0;
					do {
						if (nBits <= 0) {
							tooShort = true;
							break;
						}
						k = tree[k + readBit()];
						nBits -= 1;
					} while ((k & 0x1) == 0);

					if (tooShort || nBits < 0) {
						tooShort = true;
						break;
					}

					int bits = k >> 1;
					for (int j = 0; j < CodecTables.VECTOR_DIMENSIONS[lbo]; j++) {
						float entry = HuffmanTables.bandValues[lbo][bits & ((1 << HuffmanTables.valueBits[lbo]) - 1)];
						bits >>= HuffmanTables.valueBits[lbo];

						if (entry != 0) {
							if (nBits <= 0) {
								tooShort = true;
								break;
							}
							entry = (readBit() == 0) ? entry * -scales[band] : entry * scales[band];
							--nBits;
						}

						sigRes[sampleIdx] = entry * gain;
						++sampleIdx;
					}
				}

				if (tooShort) {
					for (int i = band + 1; i < nBands; i++) {
						tableBits[i] = 7;
					}
					lbo = 7;
				}
			}

			// Scale of the noise used for empty samples
			sampleIdx = band * 20;
			float scale;
			if (lbo == 5) {
				int samples = 0;
				for (int i = 0; i < 20; i++) {
					if (sigRes[sampleIdx] != 0) {
						++samples;
						if (Math.abs(sigRes[sampleIdx]) > 2.0 * scales[band]) {
							samples += 3;
						}
					}
					++sampleIdx;
				}
				scale = HuffmanTables.category5NoiseScales[samples] * scales[band];
			} else if (lbo == 6) {
				int samples = 0;
				for (int i = 0; i < 20; i++, sampleIdx++) {
					if (sigRes[sampleIdx] != 0) {
						++samples;
					}
				}
				scale = HuffmanTables.category6NoiseScales[samples] * scales[band];
			} else if (lbo == 7) {
				scale = scales[band] * HuffmanTables.category7NoiseScale;
			} else {
				scale = 0;
			}

			// Fill the samples with random signs
			sampleIdx = band * 20;
			if (lbo == 5 || lbo == 6 || lbo == 7) {
				int noA = nextNoise(codecState);
				int noB = nextNoise(codecState);

				for (int i = 0; i < 10; i++) {
					if (lbo == 7 || sigRes[sampleIdx] == 0) {
						if ((noA & 0x1) != 0) {
							sigRes[sampleIdx] = scale;
						} else {
							sigRes[sampleIdx] = -scale;
						}
					}
					++sampleIdx;
					noA >>= 1;

					if (lbo == 7 || sigRes[sampleIdx] == 0) {
						if ((noB & 0x1) != 0) {
							sigRes[sampleIdx] = scale;
						} else {
							sigRes[sampleIdx] = -scale;
						}
					}
					++sampleIdx;
					noB >>= 1;
				}
			}
		}

		return tooShort ? -1 : nBits;
	}
}
