package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;

public class ShareModule extends SDKClass {
    public static ShareModule instance;
    static String TAG = "ShareModule";

    /**
     * Each construction overwrites the static instance, so it always refers to the most recently
     * created module.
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
     * Activity results are ignored and not passed on to SDKClass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    static byte[] readFileToByteArray(String filepath){
        return null;
    }

    public static void share(final String title, final String text,
            final String imageRGBAFilepath) {
        
    }

    public static void shareResultCallback(final boolean success, final String message) {
    }

    public static String getExternalFilesDir(){
        return Cocos2dxActivity.getContext().getExternalFilesDir(null).getPath();
    }

    public static void logException(String msg){
        
    }

    public static void convertRGBAImageFile(final String filepath, final int width, final int height){
        
    }


    public static String saveRGBAToImageFile(String rgb_data, int width, int height, String out_path){
        return null;
    }
}
