/*
 * Turns image files opened through AssetOpener, byte arrays and Android resources into Bitmaps,
 * and writes bitmaps back out as GIF files or PNG bytes. The main path for sized images has four
 * steps. readImageSize reads only the dimensions, and decodeSampled then picks a power-of-two
 * inSampleSize and decodes from a second stream. scaleBitmap stretches the result to the exact
 * size, and the thumbnail and rounded-corner methods draw it onto a new canvas. Two shared static
 * Options objects are used under their own locks, while per-call decodes build fresh Options so
 * that setting inSampleSize never touches shared state. The "Safely" wrappers log failures and
 * return null instead of throwing.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import im.mercury.android.core.AppBootstrap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapLoader {
    /**
     * Shared full-decode options, built in the static initializer; BitmapFactory writes its out
     * fields into them, so every use holds a lock on this object.
     */
    private static final Options decodeOptions;
    /**
     * Shared bounds-only options; outWidth and outHeight are read inside the same lock as the
     * decode so another thread cannot overwrite them in between.
     */
    private static final Options boundsOptions;

    /**
     * A failed or oversized decode gives null from loadThumbSafely, and scaleToThumbnail passes
     * that null straight through.
     */
    public static Bitmap loadScaledFromPath(String path, ScaleType scaleType) {
        return BitmapLoader.scaleToThumbnail(BitmapLoader.loadThumbSafely(path), scaleType);
    }

    /**
     * Returns a new 96x96 ARGB_8888 bitmap with the scaled source drawn on it, or null when source
     * is null; the tag strings built along the way do not affect the result.
     */
    public static Bitmap scaleToThumbnail(Bitmap source, ScaleType scaleType) {
        Bitmap cropped = null;
        String tag;
        if (source == null) {
            tag = StringResources.translate("") + BitmapLoader.describeBitmap(source) + ", 96, " + scaleType + StringResources.translate("") + null;
        } else {
            tag = StringResources.translate("") + BitmapLoader.describeBitmap(source) + ", 96, " + scaleType + ")";
            int width = source.getWidth();
            int height = source.getHeight();
            int scaledWidth;
            int scaledHeight;
            // NONE, or a square source, stretches to 96x96 with no regard for aspect. FIT_HEIGHT
            // makes the shorter side 96 so the image fills the square and the overflow is cropped:
            // 200x400 becomes 96x192. Any other type makes the longer side 96 so the whole image
            // fits with empty bands: 400x200 becomes 96x48.
            if (scaleType != ScaleType.NONE && width != height) {
                boolean wouldBeTaller = scaleType == ScaleType.FIT_HEIGHT;
                boolean isTaller = height > width;
                if (wouldBeTaller == isTaller) {
                    scaledHeight = height * 96 / width;
                    scaledWidth = 96;
                } else {
                    scaledWidth = width * 96 / height;
                    scaledHeight = 96;
                }
            } else {
                scaledWidth = 96;
                scaledHeight = 96;
            }
            Rect rect = new Rect();
            RectF rectF = new RectF();
            // This intermediate bitmap is only drawn from; the variable is reassigned to the 96x96
            // canvas bitmap afterwards, so the intermediate is never returned.
            cropped = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true);
            Bitmap newBitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            // center the scaled image on the 96x96 canvas
            float left = (96 - scaledWidth) / 2;
            // The subtraction and halving happen in int before widening to float, so 96x48 gives
            // top 24, and an odd gap such as 95 gives 0 rather than 0.5. A side larger than 96
            // gives a negative offset: 96x192 starts at -48, so equal strips fall off the top and
            // bottom.
            float top = (96 - scaledHeight) / 2;
            int right = cropped.getWidth();
            int bottom = cropped.getHeight();
            rect.set(0, 0, right, bottom);
            rectF.set(left, top, left + right, top + bottom);
            canvas.drawBitmap(cropped, rect, rectF, null);
            cropped = newBitmap;
            // When DebugFlags reports it is not initialized, AppBootstrap.initialize runs before
            // the thumbnail is returned.
            if (!DebugFlags.isInitialized()) {
                AppBootstrap.initialize();
            }
            tag = StringResources.translate("") + BitmapLoader.describeBitmap(source) + ", 96, " + scaleType + StringResources.translate("") + BitmapLoader.describeBitmap(cropped);
        }
        return cropped;
    }

    /**
     * The decode stays near the target size through power-of-two sampling, then gets stretched to
     * exactly maxWidth x maxHeight, so the aspect ratio is not kept. A decode failure of any kind,
     * including an out-of-memory error, ends in null because loadScaledSafely swallows it.
     */
    public static Bitmap loadBitmapScaled(String path, int maxWidth, int maxHeight) {
        String tag = StringResources.translate("") + path + ", " + maxWidth + ", " + maxHeight + ")";
        Bitmap src = BitmapLoader.loadScaledSafely(path, maxWidth, maxHeight);
        Bitmap bitmap = null;
        if (src != null) {
            bitmap = BitmapLoader.scaleBitmap(src, maxWidth, maxHeight);
            tag = StringResources.translate("") + path + ", " + maxWidth + ", " + maxHeight + StringResources.translate("") + bitmap;
        } else {
            tag = StringResources.translate("") + path + ", " + maxWidth + ", " + maxHeight + StringResources.translate("");
        }
        return bitmap;
    }

    /**
     * Unlike loadBitmapScaled, this variant lets failures escape. An IOException comes from
     * opening or reading the file. A RuntimeException comes from non-positive sizes or an
     * undecodable image.
     */
    public static Bitmap loadBitmapScaledStrict(String path, int width, int height) throws IOException {
        String tag = StringResources.translate("") + path + ", " + width + ", " + height + ")";
        Bitmap src = BitmapLoader.decodeSampled(path, width, height);
        Bitmap bitmap = null;
        if (src != null) {
            bitmap = BitmapLoader.scaleBitmap(src, width, height);
            tag = StringResources.translate("") + path + ", " + width + ", " + height + StringResources.translate("") + bitmap;
        } else {
            tag = StringResources.translate("") + path + ", " + width + ", " + height + StringResources.translate("");
        }
        return bitmap;
    }

    /**
     * Locks on the class, so calls run one at a time. Builds a transparent bitmapWidth x
     * bitmapHeight bitmap, draws bgImage at whatever bounds it already has, then draws source
     * stretched into a width x height rectangle centred in it. For example, 80x80 inside 100x100
     * starts at 10,10.
     */
    public static synchronized Bitmap composeRoundedBitmap(Bitmap source, int width, int height, Drawable bgImage, int bitmapWidth, int bitmapHeight, int cornerRadius) {
        Bitmap bitmap = null;
        String tag;
        if (source == null) {
            tag = StringResources.translate("") + BitmapLoader.describeBitmap(source) + ", " + width + ", " + height + ", " + (bgImage != null ? StringResources.translate("") : null) + ", " + bitmapWidth + ", " + bitmapHeight + ", " + cornerRadius + StringResources.translate("") + bitmap;
        } else {
            tag = StringResources.translate("") + BitmapLoader.describeBitmap(source) + ", " + width + ", " + height + ", " + (bgImage != null ? StringResources.translate("") : null) + ", " + bitmapWidth + ", " + bitmapHeight + ", " + cornerRadius + ")";
            try {
                // A canvas that cannot be allocated is logged as out of memory, and the method
                // returns null instead of throwing.
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            }
            catch (OutOfMemoryError ex) {
                ErrorReporter.logOutOfMemory(StringResources.translate("") + bitmapWidth + "" + bitmapHeight, ex);
                return bitmap;
            }
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(0, 0, 0, 0);
            if (bgImage != null) {
                bgImage.draw(canvas);
            }
            int left = (bitmapWidth - width) / 2;
            int top = (bitmapHeight - height) / 2;
            RectF dstRect = new RectF(left, top, left + width, top + height);
            if (cornerRadius > 0) {
                // draw the rounded mask, then paint the source only inside it
                canvas.drawRoundRect(dstRect, (float)cornerRadius, (float)cornerRadius, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            }
            canvas.drawBitmap(source, null, dstRect, paint);
            tag = StringResources.translate("") + BitmapLoader.describeBitmap(source) + ", " + width + ", " + height + ", " + (bgImage != null ? StringResources.translate("") : null) + ", " + bitmapWidth + ", " + bitmapHeight + ", " + cornerRadius + StringResources.translate("") + BitmapLoader.describeBitmap(bitmap);
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as a single-frame GIF through GifEncoder, whatever the file's extension.
     * An IOException is only logged, so callers cannot tell the write failed. A null bitmap
     * throws, since nothing but IOException is caught.
     */
    public static void saveBitmapToFile(Bitmap bitmap, File destFile) {
        try {
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(destFile), AssetOpener.BUFFER_SIZE);
            GifEncoder gifEncoder = new GifEncoder();
            gifEncoder.start(outputStream);
            gifEncoder.setSize(bitmap.getWidth(), bitmap.getHeight());
            gifEncoder.addFrame(bitmap);
            gifEncoder.finish();
            outputStream.close();
        }
        catch (IOException e) {
            Logger.error("saving " + destFile + " failed", e);
        }
    }

    /**
     * Returns null, with a warning, for a recycled bitmap, since compress cannot read its pixels.
     * Otherwise returns the complete PNG encoding held in memory.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        byte[] byArray;
        if (bitmap.isRecycled()) {
            Logger.warning(StringResources.translate(""));
            byArray = null;
        } else {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byArray = byteArrayOutputStream.toByteArray();
        }
        return byArray;
    }

    /**
     * Mirrors the setup of the shared decodeOptions, apart from applyScaling and the target
     * density. Each call gets its own instance and its own 16 KB temp buffer, so callers can set
     * inSampleSize without locking.
     */
    private static Options newDecodeOptions() {
        Options decodeOptions = new Options();
        decodeOptions.inTempStorage = new byte[16384];
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        if (DeviceCaps.hasDensityApi()) {
            BitmapTuning.applyDensity(decodeOptions);
        }
        if (DeviceCaps.supportsOptionsTuning()) {
            OptionsTuner.tune(decodeOptions);
        }
        return decodeOptions;
    }

    /**
     * Errors from AssetOpener.open are caught here, while decodeStream catches decode failures
     * itself. Either way the result is null, but an Error such as out-of-memory still propagates.
     */
    public static Bitmap loadFromPath(String path) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapLoader.decodeStream(AssetOpener.open(path), path);
        }
        catch (Exception e) {
            ErrorReporter.logError(StringResources.translate("") + path, e);
        }
        return bitmap;
    }

    /**
     * Decodes at full resolution with the shared options under their lock. A null result from
     * BitmapFactory is returned as-is.
     */
    public static Bitmap loadFromResource(Resources resources, int resId) {
        Bitmap bitmap = null;
        String tag = StringResources.translate("") + (resources != null ? StringResources.translate("") : null) + ", " + resId + ")";
        synchronized (decodeOptions) {
            bitmap = BitmapFactory.decodeResource(resources, resId, decodeOptions);
            tag = StringResources.translate("") + (resources != null ? StringResources.translate("") : null) + ", " + resId + StringResources.translate("") + BitmapLoader.describeBitmap(bitmap);
        }
        return bitmap;
    }

    /**
     * Produces a size x size copy of R.drawable.message_icon, stretched without keeping its aspect
     * ratio.
     */
    public static Bitmap loadThumbnailResource(Resources res, int size) {
        return BitmapLoader.loadResourceScaled(res, R.drawable.message_icon, size, size);
    }

    /**
     * Decodes the resource at full resolution and then stretches it to exactly maxWidth x
     * maxHeight. A resource that cannot be decoded throws NullPointerException rather than
     * returning null.
     */
    public static Bitmap loadResourceScaled(Resources res, int imageId, int maxWidth, int maxHeight) {
        String tag = StringResources.translate("") + (res != null ? StringResources.translate("") : null) + ", " + imageId + "," + maxWidth + "," + maxHeight + ")";
        Options decodeOptions = BitmapLoader.newDecodeOptions();
        decodeOptions.inSampleSize = 1;
        Bitmap bitmap = BitmapFactory.decodeResource(res, imageId, decodeOptions);
        if (bitmap == null) {
            tag = StringResources.translate("") + (res != null ? StringResources.translate("") : null) + ", " + imageId + "," + maxWidth + "," + maxHeight + StringResources.translate("");
            throw new NullPointerException(StringResources.translate("") + imageId + StringResources.translate(""));
        }
        Bitmap result = BitmapLoader.scaleBitmap(bitmap, maxWidth, maxHeight);
        tag = StringResources.translate("") + (res != null ? StringResources.translate("") : null) + ", " + imageId + "," + maxWidth + "," + maxHeight + StringResources.translate("") + BitmapLoader.describeBitmap(result);
        return result;
    }

    /**
     * Uses filtered scaling to exactly newWidth x newHeight, ignoring aspect. A null bitmap throws
     * NullPointerException, which the public callers rely on never reaching, since they check for
     * null first.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) {
            String tag = StringResources.translate("") + BitmapLoader.describeBitmap(bitmap) + ", " + newWidth + "," + newHeight + StringResources.translate("");
            throw new NullPointerException(StringResources.translate(""));
        }
        String tag = StringResources.translate("") + BitmapLoader.describeBitmap(bitmap) + ", " + newWidth + "," + newHeight + ")";
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        tag = StringResources.translate("") + BitmapLoader.describeBitmap(bitmap) + ", " + newWidth + "," + newHeight + StringResources.translate("") + BitmapLoader.describeBitmap(scaledBitmap);
        return scaledBitmap;
    }

    public static Bitmap decodeBytes(byte[] bytes) {
        // The byte array is wrapped in a stream and decoded with the shared options; a failed
        // decode returns null.
        return BitmapLoader.decodeStream(new ByteArrayInputStream(bytes), StringResources.translate(""));
    }

    /**
     * Holds the decodeOptions lock only for the decode itself. Any Exception is logged and becomes
     * null, while Errors propagate. The stream is closed in every case, and a failure while
     * closing is ignored.
     */
    private static Bitmap decodeStream(InputStream inputStream, String tag) {
        String debugTag = StringResources.translate("") + inputStream + ", " + tag + ")";
        Bitmap bitmap;
        try {
            synchronized (decodeOptions) {
                bitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptions);
            }
            if (DeviceCaps.hasDensityApi()) {
                BitmapTuning.adjustDensity(bitmap);
            }
            debugTag = StringResources.translate("") + inputStream + ", " + tag + StringResources.translate("") + BitmapLoader.describeBitmap(bitmap);
        }
        catch (Exception ex) {
            debugTag = StringResources.translate("") + inputStream + ", " + tag + StringResources.translate("") + ex + ")";
            ErrorReporter.logError(StringResources.translate("") + tag + StringResources.translate(""), ex);
            bitmap = null;
        }
        finally {
            try {
                inputStream.close();
            }
            catch (Throwable th) {
            }
        }
        return bitmap;
    }

    /**
     * Labels a bitmap by its width and height for the tag strings. A null bitmap gets its own
     * label instead of a NullPointerException.
     */
    private static String describeBitmap(Bitmap b) {
        return b == null ? StringResources.translate("") : StringResources.translate("") + b.getWidth() + "" + b.getHeight() + "]";
    }

    /**
     * Out-of-memory errors are logged with the path, the requested size and MemoryInfo.summary(),
     * and any other Throwable is logged separately. Both cases return null.
     */
    public static Bitmap loadScaledSafely(String path, int maxWidth, int maxHeight) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapLoader.decodeSampled(path, maxWidth, maxHeight);
        }
        catch (OutOfMemoryError ex) {
            ErrorReporter.logOutOfMemoryDetail(StringResources.translate(""), ex, StringResources.translate("") + path + StringResources.translate("") + maxWidth + "" + maxHeight + StringResources.translate("") + MemoryInfo.summary());
        }
        catch (Throwable th) {
            Logger.error(StringResources.translate("") + path + ", " + maxWidth + ", " + maxHeight + StringResources.translate(""), th);
        }
        return bitmap;
    }

    /**
     * Same error handling as loadScaledSafely, applied to the fixed 96x96 thumbnail decode.
     */
    private static Bitmap loadThumbSafely(String path) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapLoader.decodeThumb(path);
        }
        catch (OutOfMemoryError ex) {
            ErrorReporter.logOutOfMemoryDetail(StringResources.translate(""), ex, StringResources.translate("") + path + StringResources.translate("") + 96 + StringResources.translate("") + MemoryInfo.summary());
        }
        catch (Throwable th) {
            Logger.error(StringResources.translate("") + path + ", " + 96 + StringResources.translate(""), th);
        }
        return bitmap;
    }

    /**
     * A null path throws FileNotFoundException before anything is opened. The returned array holds
     * {width, height} as reported by the bounds-only decode.
     */
    private static int[] readImageSize(String filePath) throws IOException {
        if (filePath == null) {
            String str = StringResources.translate("") + filePath + StringResources.translate("");
            throw new FileNotFoundException(StringResources.translate(""));
        }
        String msg = StringResources.translate("") + filePath + ")";
        InputStream is = AssetOpener.open(filePath);
        int width = 0;
        int height = 0;
        synchronized (boundsOptions) {
            // inJustDecodeBounds makes this decode only fill outWidth and outHeight; it allocates
            // no pixels.
            BitmapFactory.decodeStream(is, null, boundsOptions);
            width = boundsOptions.outWidth;
            height = boundsOptions.outHeight;
        }
        is.close();
        msg = StringResources.translate("") + filePath + StringResources.translate("") + width + "" + height;
        return new int[]{width, height};
    }

    /**
     * Decodes at full resolution. Any Throwable, out-of-memory included, is logged and turned into
     * null.
     */
    public static Bitmap loadSafely(String path) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapLoader.decodeFromPath(path);
        }
        catch (Throwable th) {
            Logger.error(StringResources.translate("") + path + StringResources.translate(""), th);
        }
        return bitmap;
    }

    /**
     * The length from available() is captured before decoding so it can go into the exception
     * message. A null decode becomes a RuntimeException that includes the path and that length.
     */
    private static Bitmap decodeFromPath(String path) throws IOException {
        Bitmap bitmap;
        String tag = StringResources.translate("") + path + ")";
        InputStream inputStream = AssetOpener.open(path);
        int len = inputStream.available();
        Options decodeOptions = BitmapLoader.newDecodeOptions();
        decodeOptions.inSampleSize = 1;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptions);
        }
        finally {
            inputStream.close();
        }
        if (bitmap == null) {
            tag = StringResources.translate("") + path + StringResources.translate("");
            throw new RuntimeException(StringResources.translate("") + path + ", " + len);
        }
        tag = StringResources.translate("") + path + StringResources.translate("") + bitmap;
        return bitmap;
    }

    /**
     * Both limits must be positive, otherwise a RuntimeException is thrown before the file is
     * opened.
     */
    private static Bitmap decodeSampled(String path, int maxWidth, int maxHeight) throws IOException {
        String tag = StringResources.translate("") + path + ", " + maxWidth + ", " + maxHeight + ")";
        if (maxWidth <= 0) {
            throw new RuntimeException(StringResources.translate("") + maxWidth + StringResources.translate(""));
        }
        if (maxHeight <= 0) {
            throw new RuntimeException(StringResources.translate("") + maxWidth + StringResources.translate(""));
        }
        int[] size = BitmapLoader.readImageSize(path);
        int width = size[0];
        int height = size[1];
        int sampleSize = 1;
        // double the sample size while the halved image still exceeds the requested size
        while (width / 2 > maxWidth && height / 2 > maxHeight) {
            sampleSize <<= 1;
            width /= 2;
            height /= 2;
        }
        // readImageSize already consumed and closed its own stream, so the file has to be opened
        // again for the real decode.
        InputStream inputStream = AssetOpener.open(path);
        int fileLength = inputStream.available();
        Options decodeOptions = BitmapLoader.newDecodeOptions();
        decodeOptions.inSampleSize = sampleSize;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptions);
        }
        finally {
            inputStream.close();
        }
        if (bitmap == null) {
            tag = StringResources.translate("") + path + ", " + maxWidth + ", " + maxHeight + StringResources.translate("");
            throw new RuntimeException(StringResources.translate("") + path + ", " + fileLength);
        }
        tag = StringResources.translate("") + path + ", " + maxWidth + ", " + maxHeight + StringResources.translate("") + BitmapLoader.describeBitmap(bitmap);
        return bitmap;
    }

    private static Bitmap decodeThumb(String filePath) throws IOException {
        // Fixes the sampling target at 96x96 for thumbnails.
        return BitmapLoader.decodeSampled(filePath, 96, 96);
    }

    /**
     * Shrinks the image to fit inside 19x19 while keeping its aspect ratio; smaller images keep
     * their own size. For example, 40x20 first becomes 38x19, then 19x9.
     */
    public static Bitmap loadIcon(String path) {
        int maxSize = 19;
        String tag = StringResources.translate("") + path + ", " + maxSize + ")";
        int width = 0;
        int height = 0;
        try {
            int[] size = BitmapLoader.readImageSize(path);
            width = size[0];
            height = size[1];
        }
        catch (IOException e) {
            Logger.error(StringResources.translate("") + path, e);
            tag = StringResources.translate("") + path + ", " + maxSize + StringResources.translate("");
            return null;
        }
        // Integer division can round a side down to 0, for example 200x5 gives 19x0. decodeSampled
        // rejects that size, and loadScaledSafely turns the rejection into a null result.
        if (width > maxSize || height > maxSize) {
            if (height > maxSize) {
                width = width * maxSize / height;
                height = maxSize;
            }
            if (width > maxSize) {
                height = height * maxSize / width;
                width = maxSize;
            }
        }
        // The bounds are read once here and again inside decodeSampled, so each icon load opens
        // the file three times.
        Bitmap result = BitmapLoader.loadBitmapScaled(path, width, height);
        tag = StringResources.translate("") + path + ", " + maxSize + StringResources.translate("") + result;
        return result;
    }

    static {
        // The shared decode options get applyScaling and a target density of dpToPx(160) beyond
        // the setup in newDecodeOptions. Decodes that use them can therefore come out at a
        // different size from per-call decodes.
        Options options = new Options();
        options.inTempStorage = new byte[16384];
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        if (DeviceCaps.hasDensityApi()) {
            BitmapTuning.applyDensity(options);
            BitmapTuning.applyScaling(options);
            BitmapTuning.setTargetDensity(options, DensityUtil.dpToPx(160.0f));
        }
        if (DeviceCaps.supportsOptionsTuning()) {
            OptionsTuner.tune(options);
        }
        decodeOptions = options;
        // The bounds-only options only need the flag and a temp buffer, since no pixels are
        // produced.
        Options bounds = new Options();
        bounds.inJustDecodeBounds = true;
        bounds.inTempStorage = new byte[16384];
        DeviceCaps.hasDensityApi();
        boundsOptions = bounds;
    }
}
