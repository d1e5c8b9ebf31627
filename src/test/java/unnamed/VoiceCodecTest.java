package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Test;

public class VoiceCodecTest {

	private static final int FRAMES = 10;

	private static byte[] tone(double frequency, int amplitude) {
		byte[] pcm = new byte[640 * FRAMES];
		for (int i = 0; i < 320 * FRAMES; i++) {
			ByteUtils.putLittleEndian16(pcm, i << 1, (short) (amplitude * Math.sin(2 * Math.PI * frequency * i / 16000.0)));
		}
		return pcm;
	}

	private static byte[] encode(AudioFrameEncoder encoder, byte[] pcm) {
		byte[] coded = new byte[40 * FRAMES];
		byte[] frame = new byte[640];
		for (int f = 0; f < FRAMES; f++) {
			System.arraycopy(pcm, 640 * f, frame, 0, 640);
			encoder.encodeFrame(frame, coded, 40 * f);
		}
		return coded;
	}

	private static byte[] decode(SilkDecoder decoder, byte[] coded) {
		byte[] pcm = new byte[640 * FRAMES];
		byte[] frame = new byte[40];
		for (int f = 0; f < FRAMES; f++) {
			System.arraycopy(coded, 40 * f, frame, 0, 40);
			decoder.decodeFrame(frame, pcm, 640 * f, "");
		}
		return pcm;
	}

	private static short sample(byte[] pcm, int i) {
		return (short) ByteUtils.getLittleEndian16(pcm, i << 1);
	}

	public static double energy(byte[] pcm, int from, int to) {
		double sum = 0;
		for (int i = 320 * from; i < 320 * to; i++) {
			sum += (double) sample(pcm, i) * sample(pcm, i);
		}
		return sum / (320 * (to - from));
	}

	public static int zeroCrossings(byte[] pcm, int from, int to) {
		int count = 0;
		for (int i = 320 * from + 1; i < 320 * to; i++) {
			if ((sample(pcm, i - 1) < 0) != (sample(pcm, i) < 0)) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void toneComesBackWithItsEnergyAndFrequency() {
		byte[] pcm = tone(700, 8000);
		byte[] coded = encode(new AudioFrameEncoder(), pcm);
		byte[] decoded = decode(new SilkDecoder(), coded);

		// the transform's overlap delays the output by one frame: output frames 2..9 are input frames 1..8
		double ratio = energy(decoded, 2, 10) / energy(pcm, 1, 9);
		assertTrue("energy ratio " + ratio, ratio > 0.8 && ratio < 1.2);
		// 700 Hz over 8 frames of 20 ms: 112 periods, 224 zero crossings
		int crossings = zeroCrossings(decoded, 2, 10);
		assertTrue("zero crossings " + crossings, Math.abs(crossings - 224) <= 4);
	}

	@Test
	public void wavHeadersCountTheFrames() throws Exception {
		AudioFrameEncoder encoder = new AudioFrameEncoder();
		SilkDecoder decoder = new SilkDecoder();
		decode(decoder, encode(encoder, tone(440, 4000)));

		// the coded WAV: format 0x028E (Siren), 16 kHz mono, 2000 bytes/s, blocks of 40 bytes of 320 samples
		ByteBuffer coded = header(encoder.config, null);
		assertEquals(60, coded.limit());
		assertChunk(coded, "RIFF", 52 + 40 * FRAMES);
		assertEquals("WAVE", tag(coded));
		assertChunk(coded, "fmt ", 20);
		assertArrayEquals(new int[] { 0x028E, 1, 16000, 2000, 40, 0, 2, 320 }, new int[] { coded.getShort(), coded.getShort(),
				coded.getInt(), coded.getInt(), coded.getShort(), coded.getShort(), coded.getShort(), coded.getShort() });
		assertChunk(coded, "fact", 4);
		assertEquals(320 * FRAMES, coded.getInt());
		assertChunk(coded, "data", 40 * FRAMES);

		// the decoded WAV: 16-bit PCM, 16 kHz mono
		ByteBuffer pcm = header(null, decoder.wavHeader);
		assertEquals(56, pcm.limit());
		assertChunk(pcm, "RIFF", 48 + 640 * FRAMES);
		assertEquals("WAVE", tag(pcm));
		assertChunk(pcm, "fmt ", 16);
		assertArrayEquals(new int[] { 1, 1, 16000, 32000, 2, 16 }, new int[] { pcm.getShort(), pcm.getShort(), pcm.getInt(),
				pcm.getInt(), pcm.getShort(), pcm.getShort() });
		assertChunk(pcm, "fact", 4);
		assertEquals(320 * FRAMES, pcm.getInt());
		assertChunk(pcm, "data", 640 * FRAMES);
	}

	private static ByteBuffer header(HeaderWriter coded, WavHeader pcm) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream stream = new DataOutputStream(bytes);
		if (coded != null) {
			coded.writeTo(stream);
		} else {
			pcm.writeTo(stream);
		}
		return ByteBuffer.wrap(bytes.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static String tag(ByteBuffer buffer) {
		byte[] tag = new byte[4];
		buffer.get(tag);
		return new String(tag);
	}

	private static void assertChunk(ByteBuffer buffer, String tag, int size) {
		assertEquals(tag, tag(buffer));
		assertEquals(tag + " size", size, buffer.getInt());
	}

	@Test
	public void damagedFrameRepeatsThePreviousOnceThenFallsSilent() {
		byte[] pcm = tone(700, 8000);
		byte[] coded = encode(new AudioFrameEncoder(), pcm);
		byte[] clean = decode(new SilkDecoder(), coded);

		// frames 5, 6 and 7 fail their check bits (the last bits of a frame)
		for (int f = 5; f <= 7; f++) {
			coded[40 * f + 39] ^= 1;
		}
		byte[] concealed = decode(new SilkDecoder(), coded);

		// frame 5 is made of frame 4's coefficients: the tone goes on
		double ratio = energy(concealed, 5, 6) / energy(clean, 5, 6);
		assertTrue("energy ratio " + ratio, ratio > 0.8 && ratio < 1.2);
		assertTrue(Math.abs(zeroCrossings(concealed, 5, 6) - zeroCrossings(clean, 5, 6)) <= 2);
		// frame 6 has no coefficients left and only fades out the overlap; frame 7 is silent
		assertTrue(energy(concealed, 6, 7) < energy(concealed, 5, 6));
		assertEquals(0.0, energy(concealed, 7, 8), 0.0);
		// the next sound frame is decoded again
		assertTrue(energy(concealed, 9, 10) > energy(clean, 9, 10) / 2);
	}

	@Test
	public void signBitsPastTheBudgetLeaveTheFrameTooShort() {
		// bits all ones: the last vector of a category 4 band ends its code at bit 28 and needs two sign bits more
		int[] words = new int[20];
		Arrays.fill(words, 0xFFFF);
		BitstreamDecoder.initBits(words);
		assertEquals(-1, BitstreamDecoder.decodeSpectrum(new SilkDecoder(), 1, 28, new float[] { 1 }, new int[] { 4 }, new float[20], 1));
	}

	@Test(expected = RuntimeException.class)
	public void frameOfAnotherRateIsRefused() {
		byte[] coded = encode(new AudioFrameEncoder(), tone(700, 8000));
		// the first two bits give the rate: 01 is 16 kbit/s
		coded[0] ^= (byte) 0xC0;
		decode(new SilkDecoder(), coded);
	}
}
