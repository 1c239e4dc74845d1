/*
 * Loads the native voice library when the service is initialised and, when the activity starts,
 * asks for the record-audio permission if it is still missing.
 */
package org.cocos2dx.javascript.service;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class ServiceAgora extends SDKClass {

    @Override
    public void init(Context context) {
        super.init(context);
        // Throws UnsatisfiedLinkError if the library is not packaged for the device's ABI.
        System.loadLibrary("agora-rtc-sdk");
    }


    /**
     * Returns true at once below API 23, where permissions are granted at install, or when every
     * permission in perms is held. Otherwise it requests only the missing ones and returns false;
     * the user's answer arrives later in the activity's onRequestPermissionsResult with
     * requestCode.
     */
    public static boolean checkAndRequestAppPermission(@NonNull Activity activity, String[] perms, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;

        List<String> needRequestPermissions = new ArrayList<>();
        for (String perm : perms)
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED)
                needRequestPermissions.add(perm);

        if (needRequestPermissions.size() == 0) return true;

        String[] rawArr = new String[needRequestPermissions.size()];
        rawArr = needRequestPermissions.toArray(rawArr);
        activity.requestPermissions(rawArr, requestCode);
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        String[] perms = new String[]{Manifest.permission.RECORD_AUDIO};
        // The cast needs the service context to be an Activity; 1000 is the request code the
        // answer comes back with.
        checkAndRequestAppPermission((Activity) getContext(), perms, 1000);
    }

}
