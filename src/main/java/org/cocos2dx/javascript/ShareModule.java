/*
 * Bridges sharing and image conversion for the script layer. share launches the system share
 * chooser on the UI thread and reports back to JavaScript through shareResultCallback. The
 * conversion helpers turn raw RGBA bytes, read from a file or decoded from Base64, into a PNG via
 * saveRGBAToPng, which checks the byte count against the size.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.javascript.service.ServiceGme;
import org.cocos2dx.lib.Cocos2dxActivity;

public class ShareModule extends SDKClass {
    public static ShareModule instance;
    static String TAG = "ShareModule";

    /**
     * Each construction overwrites the static instance, so it refers to the last one created.
     */
    ShareModule() {
        instance = this;
        Log.d(TAG, "ShareModule loaded");
        
    }

    @Override
    public void init(Context context) {
        super.init(context); 
        Log.d(TAG, "ShareModule init");
       
    }

    /**
     * Activity results are ignored; share does not wait for the chooser to return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Reads the whole file into an array sized from File.length(); an unreadable or absent file
     * gives null, which saveRGBAToPng rejects.
     */
    static byte[] readFileToByteArray(String filepath){
        File file = new File(filepath);
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    public static void share(final String title, final String text,
            final String imageRGBAFilepath) {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    File image = imageRGBAFilepath == null ? null : new File(imageRGBAFilepath);
                    // Only an existing regular file is attached, as a file URI typed image/png; a
                    // null path or absent file sends the text alone as text/plain.
                    if (image != null && image.isFile()) {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
                        intent.setType("image/png");
                    } else {
                        intent.setType("text/plain");
                    }
                    Cocos2dxActivity.getContext().startActivity(Intent.createChooser(intent, title));
                    // Success is reported as soon as the chooser starts, not when the user
                    // finishes a share.
                    shareResultCallback(true, "");
                } catch (Exception e) {
                    shareResultCallback(false, e.toString());
                }
            }
        });
    }

    public static void shareResultCallback(final boolean success, final String message) {
        // The message passes through ServiceGme.escapeJs before being placed inside single quotes.
        SDKClass.runJsCode("ShareModule.shareResultCallback(" + success + ",'" + ServiceGme.escapeJs(message) + "');");
    }

    public static String getExternalFilesDir(){
        return Cocos2dxActivity.getContext().getExternalFilesDir(null).getPath();
    }

    public static void logException(String msg){
        Log.e(TAG, msg);
    }

    public static void convertRGBAImageFile(final String filepath, final int width, final int height){
        // Overwrites the source file with the PNG; the read finishes before the output stream
        // opens, a size mismatch leaves the file unchanged, and the returned path is discarded.
        saveRGBAToPng(readFileToByteArray(filepath), width, height, filepath);
    }


    public static String saveRGBAToImageFile(String rgb_data, int width, int height, String out_path){
        try {
            // Malformed Base64 throws IllegalArgumentException and yields null.
            return saveRGBAToPng(Base64.decode(rgb_data, Base64.DEFAULT), width, height, out_path);
        } catch (IllegalArgumentException e) {
            logException("saveRGBAToImageFile: " + e);
            return null;
        }
    }

    /**
     * Writes width x height RGBA pixels (4 bytes each, row by row from the top) to out_path as a
     * PNG. Returns out_path, or null when the bytes don't fit the size or the file can't be written.
     */
    static String saveRGBAToPng(byte[] rgba, int width, int height, String out_path){
        // The length must match exactly, e.g. 2x2 pixels need 16 bytes; null from a failed read
        // lands here too.
        if (rgba == null || rgba.length != width * height * 4) {
            logException("RGBA data does not fit " + width + "x" + height + ": " + out_path);
            return null;
        }
        int[] colors = new int[width * height];
        for (int i = 0; i < colors.length; i++) {
            // Reorders each RGBA group into ARGB; & 0xff turns signed bytes into 0 to 255, e.g.
            // bytes 10, 20, 30, -1 become argb(255, 10, 20, 30).
            colors[i] = Color.argb(rgba[i * 4 + 3] & 0xff, rgba[i * 4] & 0xff, rgba[i * 4 + 1] & 0xff, rgba[i * 4 + 2] & 0xff);
        }
        Bitmap bitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(out_path)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return out_path;
        } catch (IOException e) {
            logException("saveRGBAToPng: " + e);
            return null;
        }
    }
}
