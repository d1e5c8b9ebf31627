/*
 * Computes a 320-point fast cosine transform of values into result, using tables built once in the
 * static block. Five halving passes produce 32 groups of 10. Each group is multiplied by a 10×10
 * cosine matrix. Five butterfly passes then merge blocks of 20 back up to 320. Two scratch arrays
 * take turns as source and target.
 */
package unnamed;

/**
 * DCT変換クラス。
 */
public final class DctTransform {

	/**
	 * Row-major 10×10 matrix: entry [k*10+n] is cos((n+0.5)(k+0.5)π/10)·√0.00625, and row k yields
	 * output k of each 10-value group.
	 */
	private static float[] cosTableA = new float[100];

	private static float[] cosTableB = new float[100];

	private static TwiddleFactor[] twiddle5 = new TwiddleFactor[5];

	private static TwiddleFactor[] twiddle10 = new TwiddleFactor[10];

	private static TwiddleFactor[] twiddle20 = new TwiddleFactor[20];

	private static TwiddleFactor[] twiddle40 = new TwiddleFactor[40];

	private static TwiddleFactor[] twiddle80 = new TwiddleFactor[80];

	private static TwiddleFactor[] twiddle160 = new TwiddleFactor[160];

	private static TwiddleFactor[] twiddle320 = new TwiddleFactor[320];

	private static TwiddleFactor[] twiddle640 = new TwiddleFactor[640];

	/**
	 * Table i holds 5<<i twiddles (5 to 640); the merge passes use tables 1 to 5, sizes 10 to 160.
	 */
	private static TwiddleFactor[][] twiddleTables = new TwiddleFactor[][] {
			DctTransform.twiddle5, DctTransform.twiddle10,
			DctTransform.twiddle20, DctTransform.twiddle40,
			DctTransform.twiddle80, DctTransform.twiddle160,
			DctTransform.twiddle320, DctTransform.twiddle640 };

	/*****************************************
	 * テーブル初期化
	 ****************************************/
	static {
		int i = 0;
		int j = 0;
		double d = 0.0D;
		for (i = 0; i < twiddleTables.length; i++) {
			for (j = 0; j < twiddleTables[i].length; j++)
				twiddleTables[i][j] = new TwiddleFactor();
		}
		d = (float) Math.sqrt(0.00625);
		double d1 = (float) Math.sqrt(0.003125);
		for (i = 0; i < 10; i++) {
			double d2 = (float) ((i + 0.5D) * 3.141592502593994D);
			for (j = 0; j < 10; j++) {
				cosTableA[i * 10 + j] = (float) (Math.cos((j + 0.5D) * d2
						/ 10.0D) * d);
				cosTableB[i * 10 + j] = (float) (Math.cos((j + 0.5D) * d2
						/ 10.0D) * d1);
			}
		}
		for (i = 0; i < 8; i++) {
			// The angle step is π/(4N) for N=5<<i entries; for example i=1 gives N=10, and entry j
			// uses angle (j+0.5)π/40, with its sine stored negated.
			d = 3.1415925F / (5 << i << 2);
			for (j = 0; j < 5 << i; j++) {
				double d3 = (float) (j + 0.5D) * d;
				twiddleTables[i][j].cos = (float) Math.cos(d3);
				twiddleTables[i][j].sin = (float) -Math.sin(d3);
			}
		}
	}

	/**
	 * DCT変換を行う。
	 *
	 * @param values
	 *            データ値。
	 * @param result
	 *            データを変換して格納する変数。
	 */
	static void computeDct(float[] values, final float[] result) {
		float[] buffer1 = new float[640];
		float[] buffer2 = new float[640];

		int i = 0;
		int j = 0;
		int k = 0;

		int outputSize = 0;
		int inputIndex = 0;
		float[] data = buffer1;
		float[] tmp = values;
		float[] buffer = buffer1;

		// Step1
		for (i = 0; i <= 4; i++) {
			// Each pass reads all 320 input values in order as pairs, so values needs at least 320
			// elements. Block j of size 320>>i fills with pair sums from its start and with
			// differences backwards from its end.
			for (j = 0, inputIndex = 0; j < 1 << i; j++) {
				int index = j * (320 >> i);
				for (k = (j + 1) * (320 >> i); index < k;) {
					float f = tmp[inputIndex++];
					float f1 = tmp[inputIndex++];
					buffer[index++] = f + f1;
					buffer[--k] = f - f1;
				}
			}
			// 入力と出力のバッファを入れ替える
			tmp = buffer;
			buffer = buffer2;
			buffer2 = tmp;
		}
		int j2 = 0;
		for (i = 0; i < 32; i++) {
			for (j = 0; j < 10; j++) {
				inputIndex = i * 10 + j;
				j2 = i * 10;
				float f = tmp[j2] * cosTableA[j * 10];
				f += tmp[j2 + 1] * cosTableA[j * 10 + 1];
				f += tmp[j2 + 2] * cosTableA[j * 10 + 2];
				f += tmp[j2 + 3] * cosTableA[j * 10 + 3];
				f += tmp[j2 + 4] * cosTableA[j * 10 + 4];
				f += tmp[j2 + 5] * cosTableA[j * 10 + 5];
				f += tmp[j2 + 6] * cosTableA[j * 10 + 6];
				f += tmp[j2 + 7] * cosTableA[j * 10 + 7];
				f += tmp[j2 + 8] * cosTableA[j * 10 + 8];
				f += tmp[j2 + 9] * cosTableA[j * 10 + 9];
				buffer[inputIndex] = f;
			}
		}
		// Step2
		for (outputSize = 1, i = 4; i >= 0; outputSize++, i--) {
			// outputSize picks twiddle10 for the 20-value blocks and so on up to twiddle160 for
			// the single 320-value block; each block pairs its first half (inputIndex) with its
			// second half (j2).
			for (j = 0; j < 1 << i; j++) {
				int outputIndex;

				outputIndex = (320 >> i) * j;
				// Only the last pass writes into result, so result needs at least 320 elements.
				if (i == 0) {
					data = result;
				} else {
					data = buffer2;
				}

				inputIndex = j * (320 >> i);
				j2 = inputIndex + (320 >> i + 1);
				int twiddleIndex = 0;
				// Each iteration takes two values from each half and two twiddles, writing two
				// outputs at the front and two at the back; a 20-value block runs 5 iterations and
				// uses all 10 twiddles.
				for (k = outputIndex + (320 >> i); outputIndex < k;) {
					data[outputIndex++] = buffer[inputIndex]
							* twiddleTables[outputSize][twiddleIndex].cos - buffer[j2]
							* twiddleTables[outputSize][twiddleIndex].sin;
					data[--k] = buffer[j2]
							* twiddleTables[outputSize][twiddleIndex].cos + buffer[inputIndex]
							* twiddleTables[outputSize][twiddleIndex].sin;
					twiddleIndex++;
					data[outputIndex++] = buffer[inputIndex + 1]
							* twiddleTables[outputSize][twiddleIndex].cos + buffer[j2 + 1]
							* twiddleTables[outputSize][twiddleIndex].sin;

					data[--k] = buffer[inputIndex + 1]
							* twiddleTables[outputSize][twiddleIndex].sin - buffer[j2 + 1]
							* twiddleTables[outputSize][twiddleIndex].cos;
					twiddleIndex++;
					inputIndex += 2;
					j2 += 2;
				}

			}

			// 入力と出力のバッファを入れ替える
			tmp = buffer2;
			buffer2 = buffer;
			buffer = tmp;
		}
	}
}
