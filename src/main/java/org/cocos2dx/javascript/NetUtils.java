/*
 * Answers network questions for the script layer: carrier name, connection kind as a short string,
 * whether any network is connected, the Wi-Fi and mobile-data switches, and an OS brand check. It
 * can also pin the whole process to either cellular or Wi-Fi through a ConnectivityManager
 * request; networkCallback and curForceNetType hold that single request, forceSendRequestNet
 * replaces them and unregisterNetworkCallback clears them. Each change is reported to JavaScript
 * through SDKClass.runJsCode. Several methods swallow exceptions, and the boolean checks then
 * answer false.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.reflect.Method;

import org.cocos2dx.javascript.service.SDKClass;

public class NetUtils {
    /**
     * Return values of getNetworkState; NETWORK_MOBILE is the fallback for any radio type the
     * switch does not list, and NETWORK_NONE means no usable network.
     */
    public static final String NETWORK_2G = "2G";
    public static final String NETWORK_3G = "3G";
    public static final String NETWORK_4G = "4G";
    public static final String NETWORK_5G = "5G";
    public static final String NETWORK_MOBILE = "Unknown";
    public static final String NETWORK_WIFI = "wifi";
    public static final String NETWORK_NONE = "0";


    /**
     * Values for forceSendRequestNet: only ForceNetType_WWAM selects cellular, and any other
     * string, ForceNetType_LAN included, selects Wi-Fi.
     */
    public static final String ForceNetType_LAN = "lan";
    public static final String ForceNetType_WWAM = "wwan";

//    获取运营商名称
    public static String getOperatorName() {
        TelephonyManager telephonyManager = (TelephonyManager) AppActivity.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimOperatorName();
    }

//    判断当前状态
    public static String getNetworkState() {
        // Checks run in order: no manager or no available active network gives "0"; a Wi-Fi link
        // that is connected or connecting gives "wifi" even while cellular is also up; only then
        // is the radio type mapped, e.g. NETWORK_TYPE_LTE gives "4G".
        ConnectivityManager connectivityManager = (ConnectivityManager) AppActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return NETWORK_NONE;
        }
        @SuppressLint("MissingPermission") NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
            return NETWORK_NONE;
        }
        // Wifi
        @SuppressLint("MissingPermission") NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            NetworkInfo.State state = wifiInfo.getState();
            if (state != null) {
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    return NETWORK_WIFI;
                }
            }
        }

        TelephonyManager telephonyManager = (TelephonyManager) AppActivity.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = telephonyManager.getNetworkType();
        switch (networkType) {
            // 2G
            case TelephonyManager.NETWORK_TYPE_EDGE: // 近年来2G中的传输速率最高的一种
            case TelephonyManager.NETWORK_TYPE_GPRS: // 联通2G
            case TelephonyManager.NETWORK_TYPE_CDMA: // 电信2G
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            // 3G
            case TelephonyManager.NETWORK_TYPE_EVDO_A: // 1.8Mbps 1.25Mbps
            case TelephonyManager.NETWORK_TYPE_UMTS: // 电信3G 信 TD-SCDMA 联3G WCDMA 联通3G
            case TelephonyManager.NETWORK_TYPE_EVDO_0:  // 2.4Mbps 1.8Mbps
            case TelephonyManager.NETWORK_TYPE_HSDPA: // HSPA的技术升级版本 14.4M 联通3G
            case TelephonyManager.NETWORK_TYPE_HSUPA: // 2Mbps 5.76Mbps 联通3G
            case TelephonyManager.NETWORK_TYPE_HSPA: // 1~2Mbps 3.6～14.4Mbps 联通3G
            case TelephonyManager.NETWORK_TYPE_EVDO_B: // 电信3G 电信记者分析，EVDO Rev.B版本比Rev.A版本具有更高的理论下载速率14.7Mbps
            case TelephonyManager.NETWORK_TYPE_EHRPD: //  电信3G 3.5G移动通信技术标准
            case TelephonyManager.NETWORK_TYPE_HSPAP: //  联通3G 3.5G移动通信技术标准
                return NETWORK_3G;
            // 4G
            case TelephonyManager.NETWORK_TYPE_LTE: // 联通 电信4G 最高可达 下载速度300Mbps 上传速度 75Mbps
                return NETWORK_4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NETWORK_5G;
            default:
                // 未知网络
                return NETWORK_MOBILE;
        }
    }

    // 判断是否有网络
    public static String isNetConnected() {
        // Returns "1" only when an active network exists, reports itself connected and is in state
        // CONNECTED; every other case, including no manager, gives "0".
        ConnectivityManager connManager = (ConnectivityManager) AppActivity.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo active = connManager.getActiveNetworkInfo();
            if (active != null && active.isConnected()) {
                NetworkInfo.State state = active.getState();
                if (state == NetworkInfo.State.CONNECTED) {
                    return "1";
                }
            }
        }
        return "0";
    }

    /**
     * Hold the one forced-network request in effect; curForceNetType is the empty string while
     * none is active.
     */
    private static ConnectivityManager.NetworkCallback networkCallback = null;
    private static String curForceNetType = "";
//    强制切换网络 强制对应类型网络发送请求
    public static void forceSendRequestNet(String forceNetType) {
        try {
            // Asking again for the type already in force returns at once, so repeated calls don't
            // re-register.
            if (TextUtils.equals(curForceNetType, forceNetType)) {
                return;
            }
            // Forcing only happens when mobile data is on, Wi-Fi is active and the API level is at
            // least 21; otherwise nothing changes and no callback fires.
            if ((getDataEnabled() && isWifiAvailable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
                //LOLLIPOP = 21;
                ConnectivityManager mConnectivityManager = (ConnectivityManager) AppActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                // Must run before curForceNetType is assigned: unregisterNetworkCallback returns
                // early on an empty type and resets it to empty at its end, so assigning first
                // would wipe the new value.
                unregisterNetworkCallback();
                curForceNetType = forceNetType;
                NetworkRequest.Builder mNetworkRequestBuilder = new NetworkRequest.Builder();
                // Requires internet capability plus one transport, e.g. "wwan" adds
                // TRANSPORT_CELLULAR, so the system looks for a cellular network that reaches the
                // internet even while Wi-Fi is the default.
                mNetworkRequestBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                if (curForceNetType.equals(ForceNetType_WWAM)) {
                    mNetworkRequestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                }else{
                    mNetworkRequestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                }
                NetworkRequest netWorkRequest = mNetworkRequestBuilder.build();
                networkCallback = new ConnectivityManager.NetworkCallback(){
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        // Binding the process sends its traffic over the granted network; API 23
                        // and above use the instance method, older levels the static one.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            mConnectivityManager.bindProcessToNetwork(network);
                        } else {
                            ConnectivityManager.setProcessDefaultNetwork(network);
                        }
                        // Tells JavaScript which type is now in force, passed as a quoted string
                        // argument.
                        String jsCode = "Open4399Api.forceSendRequestNetCB('" + curForceNetType + "');";
                        SDKClass.runJsCode(jsCode);
                        if (curForceNetType.equals(ForceNetType_WWAM)) {
                            Toast.makeText(AppActivity.getContext(), "使用移动网络访问",Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        // Losing the forced network undoes the binding and notifies JavaScript, so
                        // traffic falls back to the default route.
                        unregisterNetworkCallback();
                    }
                };
                
                // The request stays registered until unregisterNetworkCallback releases it; its
                // callbacks arrive asynchronously.
                mConnectivityManager.requestNetwork(netWorkRequest,networkCallback);
            }
            
            
        } catch (Exception e) {
        }
    }

    // 停止强制某个类型网络请求
    public static void restforceSendRequest() {
        try {
            //LOLLIPOP = 21;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                unregisterNetworkCallback();
            }
        } catch (Exception e) {
        }
    }
    
    private static void unregisterNetworkCallback(){
        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) AppActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Returns early when no callback is held or the type is still the empty literal it was
            // reset to, so repeated calls do nothing.
            if (networkCallback == null || curForceNetType == "") {
                return;
            }
            //LOLLIPOP = 21;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The binding is cleared before unregistering, so traffic returns to the
                    // default network.
                    mConnectivityManager.bindProcessToNetwork(null);
                } else {
                    ConnectivityManager.setProcessDefaultNetwork(null);
                }
                mConnectivityManager.unregisterNetworkCallback(networkCallback);
                networkCallback = null;
                
            }
            curForceNetType = "";
            SDKClass.runJsCode("Open4399Api.unregisterNetworkCallback();");
            
        } catch (Exception e) {
        }
    }
    
    //返回值：移动网络的状态(开启/关闭)
    public static boolean getDataEnabled() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AppActivity.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Reads the mobile-data switch through a non-public TelephonyManager method found by
            // reflection; if it is absent or the call fails, the stack trace is printed and false
            // is returned.
            @SuppressLint("SoonBlockedPrivateApi") Method getDataEnabledMethod = telephonyManager.getClass().getDeclaredMethod("getDataEnabled");
            if (null != getDataEnabledMethod) {
                return (boolean) getDataEnabledMethod.invoke(telephonyManager);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    // 是否开启了WIFI
    public static boolean isWifiAvailable(){
        // Wi-Fi counts as available only when the radio is on and the connection holds a non-zero
        // IP address.
        return getWifiEnabled(AppActivity.getContext()) && isWiFiActive(AppActivity.getContext());
    }
    // 是否开启了移动网络和Wife
    public static boolean getAllNetEnabled() {
        return  getDataEnabled() && isWifiAvailable();
    }
    //返回值：Wifi的状态(开启/关闭)
    public static boolean getWifiEnabled(Context context){
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return wm.isWifiEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isWiFiActive(Context inContext) {
        try {
            WifiManager wifiManager = (WifiManager) inContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            // Absent connection info is treated like address 0, which counts as not connected.
            int ipAddress = info == null ? 0 : info.getIpAddress();
            return wifiManager.isWifiEnabled() && ipAddress != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    // 是否是华为鸿蒙系统
    public static boolean isHarmony() {
        try {
            // Loads a vendor build class by name and asks it for the OS brand, passing the Class
            // object as receiver, which a static method ignores. Any Throwable, including the
            // class being absent, yields false.
            final Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            final Object osBrand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        }catch(Throwable e) {
        }
        return false;
    }
}
