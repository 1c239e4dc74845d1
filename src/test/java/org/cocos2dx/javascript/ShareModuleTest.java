/*
 * Tests the share helpers. Raw RGBA from the script is written as a PNG with the same pixels,
 * either from Base64 text or by converting a raw file in place. share opens a chooser around a
 * SEND intent, which carries the image when the path exists and text only when it does not. A
 * share is also reported to the script.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

public class ShareModuleTest extends AppTestCase {
    /** 2 x 2 RGBA pixels, row by row from the top: red, green / blue, half-transparent grey. */
    private static final byte[] RGBA = {
            (byte) 255, 0, 0, (byte) 255, 0, (byte) 255, 0, (byte) 255,
            0, 0, (byte) 255, (byte) 255, 10, 20, 30, (byte) 128};

    private static void assertPixels(String path) {
        Bitmap png = BitmapFactory.decodeFile(path);
        assertEquals(Color.RED, png.getPixel(0, 0));
        assertEquals(Color.GREEN, png.getPixel(1, 0));
        assertEquals(Color.BLUE, png.getPixel(0, 1));
        // Alpha 128 must survive, so the PNG keeps transparency instead of being flattened to
        // opaque.
        assertEquals(Color.argb(128, 10, 20, 30), png.getPixel(1, 1));
    }

    @Test
    public void base64RgbaBecomesAPngOfTheSamePixels() {
        String out = new File(activity.getCacheDir(), "shot.png").getPath();
        // Success returns the output path itself.
        assertEquals(out, ShareModule.saveRGBAToImageFile(Base64.encodeToString(RGBA, Base64.NO_WRAP), 2, 2, out));
        assertPixels(out);
        // 12 bytes hold only three of the four pixels a 2 x 2 image needs (2 × 2 × 4 = 16), so the
        // call returns null.
        assertNull(ShareModule.saveRGBAToImageFile(Base64.encodeToString(RGBA, 0, 12, Base64.NO_WRAP), 2, 2, out));
    }

    @Test
    public void convertedScreenshotIsSharedWithTheText() throws Exception {
        File shot = new File(ShareModule.getExternalFilesDir(), "screen.rgba");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(RGBA);
        }
        // Conversion overwrites the same path: the .rgba name now holds PNG bytes, which
        // assertPixels decodes.
        ShareModule.convertRGBAImageFile(shot.getPath(), 2, 2);
        assertPixels(shot.getPath());

        ShareModule.share("Share", "come and play", shot.getPath());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("come and play", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/png", send.getType());
        // The stream is a file Uri built from the path, not a content Uri.
        assertEquals(Uri.fromFile(shot), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The script is told true with an empty message as soon as the chooser starts, before any
        // target is picked.
        assertEquals(Collections.singletonList("ShareModule.shareResultCallback(true,'');"), scriptLines());
    }

    @Test
    public void shareWithoutAnImageSendsTextOnly() {
        // This path was never written, so share falls back to text/plain with no stream extra.
        ShareModule.share("Share", "come and play", new File(activity.getCacheDir(), "none.rgba").getPath());
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("come and play", send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(send.hasExtra(Intent.EXTRA_STREAM));
    }
}
