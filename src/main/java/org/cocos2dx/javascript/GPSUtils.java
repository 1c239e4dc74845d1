/*
 * Reads the device's GPS position for the script layer, either as a lookup of the last known fix
 * or through a one-shot listener that pushes the next fix into JavaScript. The listener lives on
 * the lazily created singleton, so registration, the callback's self-removal and removeListener
 * all share that one field. Calls into JavaScript are posted to the cocos2d-x GL thread through
 * runJsCode.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class GPSUtils {

    private static GPSUtils instance;

    /**
     * Creates the instance on first call; it serves as the holder of the shared listener field.
     */
    public static GPSUtils getInstance() {
        if (instance == null) {
            instance = new GPSUtils();
        }
        return instance;
    }
    
    private LocationManager locationManager;
    /**
     * Returns the last GPS fix as "{x:<latitude>, y:<longitude>}", e.g. latitude 30.5 and
     * longitude 114.3 give "{x:30.5, y:114.3}". It gives an empty string when fine-location
     * permission is not granted or no fix is cached, and it never waits for a new fix.
     */
    public static String getProvince() {
        String location = "";
        LocationManager locationManager = (LocationManager) Cocos2dxActivity.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location nowLocation = null;
        if (ContextCompat.checkSelfPermission(AppActivity.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            nowLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if(nowLocation != null){
            double x = nowLocation.getLatitude();
            double y = nowLocation.getLongitude();
            location = "{x:" + x + ", y:" + y + "}";
        }
        else{
            Log.i("GPS: ", "获取位置信息失败，请检查是够开启GPS,是否授权");
        }
        return location;
    }

    private LocationListener locationListener;
    /**
     * Builds a listener that reports only the first fix: it calls the script's GPSRefresh with
     * latitude and longitude, then unregisters itself and clears the shared field.
     */
    private static void locationListener(){
        LocationManager locationManager = (LocationManager) Cocos2dxActivity.getContext().getSystemService(Context.LOCATION_SERVICE);
        GPSUtils.getInstance().locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                String jsCode = "Open4399Api.GPSRefresh(" + location.getLatitude() + "," + location.getLongitude() +");";
                runJsCode(jsCode);
                locationManager.removeUpdates(this);
                GPSUtils.getInstance().locationListener = null;
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };
        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnGLThread(new Runnable(){
            @Override
            public void run() {
                // Permission is rechecked on the GL thread; updates come from the GPS provider
                // with no minimum time or distance and are delivered on the main looper.
                if (ContextCompat.checkSelfPermission(AppActivity.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,0,0, GPSUtils.getInstance().locationListener, Looper.getMainLooper());
                }
            }
            
        });
        
    }

    /**
     * Stops a pending one-shot request if there is one and leaves the field null, so a second call
     * does nothing.
     */
    public static void removeListener(){
        LocationManager mLocationManager = (LocationManager)Cocos2dxActivity.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (GPSUtils.getInstance().locationListener != null) {
            mLocationManager.removeUpdates(GPSUtils.getInstance().locationListener);
        }
        GPSUtils.getInstance().locationListener = null;
    }

    /**
     * Evaluation is posted to the GL thread, where the cocos2d-x script engine runs, rather than
     * done on the caller's thread.
     */
    public static void runJsCode(final String code){
        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnGLThread(new Runnable(){
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(code);
            }
        });
    }
}
