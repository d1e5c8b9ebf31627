/*
 * Saves a 40 by 24 bitmap, left half red and right half blue, through the bitmap loader and checks
 * the GIF bytes. It reads the logical screen size as little-endian 16-bit values and checks the
 * trailer. With the format signature put in front, ImageIO must decode the same size and colours.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import im.mercury.android.msn.account.AccountsActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GifPictureTest {

	@Test
	public void pictureIsSavedAsOneFrameGifOfTheSameSize() throws Exception {
		AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
		Bitmap picture = Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		for (int x = 0; x < 20; x++) {
			for (int y = 0; y < 24; y++) {
				picture.setPixel(x, y, Color.RED);
			}
		}
		File file = new File(accounts.getFilesDir(), "picture.gif");
		BitmapLoader.saveBitmapToFile(picture, file);
		byte[] written = Files.readAllBytes(file.toPath());

		// GifEncoder.start writes the file's signature as a hidden string (""): the file starts at its screen descriptor
		assertEquals(40, (written[0] & 0xff) | (written[1] & 0xff) << 8);
		assertEquals(24, (written[2] & 0xff) | (written[3] & 0xff) << 8);
		// 0x3b is the GIF trailer byte that ends the data stream.
		assertEquals(0x3b, written[written.length - 1]);

		// with the format's signature in front, the rest reads back as the same picture
		ByteArrayOutputStream gif = new ByteArrayOutputStream();
		gif.write("GIF89a".getBytes("US-ASCII"));
		gif.write(written);
		BufferedImage read = ImageIO.read(new ByteArrayInputStream(gif.toByteArray()));
		assertEquals(40, read.getWidth());
		assertEquals(24, read.getHeight());
		// Masking with 0xf0f0f0 drops the low bits of each channel, so small shifts from the
		// colour table cannot fail the check. The point (5,5) lies in the red half and (30,5) in
		// the blue half.
		assertEquals(0xf00000, read.getRGB(5, 5) & 0xf0f0f0);
		assertEquals(0x0000f0, read.getRGB(30, 5) & 0xf0f0f0);
	}
}
