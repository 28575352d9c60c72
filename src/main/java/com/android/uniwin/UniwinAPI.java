/*
 * Exposes static device-control calls covering language, watchdog, display, mobile and Ethernet
 * networking, Wi-Fi hotspot, power scheduling, LEDs, VPN, app and system package installation, and
 * system properties. Every method body here either does nothing or returns a fixed value: an empty
 * string, 0, -1, false, null, or Locale.SIMPLIFIED_CHINESE. No fields exist, so calls need no
 * order and no setter changes what a getter returns. The nested VerifyProgressListener pairs with
 * checkSystemPackage as its progress and failure callback.
 */
package com.android.uniwin;

import android.app.PendingIntent;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.os.RecoverySystem;

import java.io.File;
import java.util.Locale;

/**
 * It provides all the api(s)
 */
public class UniwinAPI {

    /**
     * Returns Locale.SIMPLIFIED_CHINESE for any context, and SetSystemLanguage drops its locale,
     * so setting a language and reading it back still yields simplified Chinese.
     */
    public static Locale GetSystemLanguage(Context context) { return Locale.SIMPLIFIED_CHINESE; }
    public static void SetSystemLanguage(Context context, Locale locale) { }

    /**
     * Returns 0 for any seconds value, including zero or negative, and enableWdt also returns 0;
     * clrWdtCnt and disableWdt do nothing.
     */
    public static int setWdtTimer(int seconds) { return 0; }
    public static void clrWdtCnt() { }
    public static void disableWdt() { }
    public static int enableWdt(Context context) { return 0; }

    public static void setHdmiOutputMode(Context context, String mode) {  }
    public static String getHdmiMode(Context context) { return ""; }

    public static boolean getUsbOtgMode(){ return false; }
    public static void setUsbOtgMode(boolean on){ }

    public static void setModileDataEnable(Context context,boolean enable){ }
    public static void setMobileNetworkType(Context context, int type){ }
    /**
     * Returns -1 for any context, whatever setMobileNetworkType was given, since nothing is
     * stored.
     */
    public static int getMobileNetworkType(Context context){ return -1; }
    public static void setMobileRoamingEnabled(Context context, boolean enabled){ }

    /**
     * All three checks return false, so a caller branching on them sees no mobile module and
     * neither a mobile nor a Wi-Fi connection.
     */
    public static boolean isMobileModuleExisted(Context context) { return false; }
    public static boolean isMobile(Context context) { return false; }
    public static boolean isWiFi(Context context) { return false; }

    public static void setHDMIHotPlug(Context context, int val) {}

    public static void setAudioRouteCtrl(Context context, int val) {}

    public static String getProviderName(Context context) { return ""; }
    // wifi ap
    public static void setWifiApEnabled(Context context, boolean enabled) {}
    /**
     * This overload ignores showlock, ssid and key. isWifiApEnable stays false and
     * getWifiApConfiguration returns null, so callers must check for null before reading the
     * configuration.
     */
    public static void setWifiApEnabled(Context context, boolean enabled, boolean showlock, String ssid, String key) { }
    public static boolean isWifiApEnable(Context context) { return false; }
    public static WifiConfiguration getWifiApConfiguration(Context context) { return null; }
    public static void setWifiApConfiguration(Context context, WifiConfiguration config) {}

    public static void setSystemBrightness(Context context, int brightness) { }
    /**
     * Returns 0 whatever brightness was set before.
     */
    public static int getSystemBrightness(Context context) { return 0; }

    /**
     * Neither setTime overload nor setTimeZone reads its arguments, so out-of-range fields such as
     * month 13 are neither rejected nor applied.
     */
    public static void setTime(Context context,
                               int year, int month, int day,
                               int hour, int minute, int second,
                               int millisecond) {}
    public static void setTime(Context context, long millis){}
    public static void setTimeZone(Context context, String timezone){}

    /**
     * Both screen-size queries return an empty string, so code that parses the result must handle
     * an empty value.
     */
    public static String getMainScreenSize(Context context){
        return "";
    }

    public static String getSecondScreenSize(Context context) {
        return "";
    }

    public static void setOrientation(Context context, String value) { }

    /**
     * Returns an empty string regardless of any earlier setOrientation call.
     */
    public static String getOrientation() { return ""; }

    public static void setAirplaneModeOn(Context context, boolean enabled) {}
    public static boolean isAirplaneModeOn(Context context){ return false; }
    /**
     * Each device-info getter here returns an empty string.
     */
    public static String getDeviceModel(){ return ""; }
    public static String getAndroidVersion(){ return "";}
    public static String getKernelVersion(){ return ""; }
    public static String getFirmwareVersion(){ return ""; }
    public static void showNavBar(Context context){
    }
    public static void hideNavBar(Context context){

    }
    public static void showStatusBar(Context context){
    }

    /*hide notification bar*/
    public static void hideStatusBar(Context context){

    }
    /**
     * Both bar-state queries return false even after showStatusBar or showNavBar.
     */
    public static boolean isStatusBarOn(Context context){
        return false;
    }
    public static boolean isNavBarOn(Context context){
        return false;
    }

    /**
     * Neither overload reads its arrays, so null arrays pass through without an exception at this
     * level.
     */
    public static void setPowerOnOff(Context context, String poweron, String poweroff,
                                     int[] alarmPeriod, boolean forceSet) { }
    public static void setPowerOnOff(Context context, int[] ptot, int[] pttoff,
                                     boolean forceSet) { }
    public static void delAllPowerOnOff(Context context) { }
    public static void delAllPowerOnOff(Context context, boolean showDialog) { }

    /**
     * Both LED getters return false regardless of setLed0On or setLed1On.
     */
    public static boolean getLed0Status() { return false; }
    public static boolean getLed1Status() { return false; }
    public static void setLed0On(boolean on) { }
    public static void setLed1On(boolean on) { }


    public static void prepareVpn(String profile, String username) {}

    /**
     * Returns null, and startLegacyVpn accepts that null or any other Object without using it.
     */
    public static Object getLegacyVpnInfo() { return null; }

    public static void startLegacyVpn(Context context, Object profile) { }

    public static void enableAlertPowerOn(Context context, long triggerAtMillis, PendingIntent operation) {}

    public static void disableAlertPowerOn(Context context, PendingIntent operation) {}

    /**
     * Returns false without reading the file or calling the listener, so neither onProgress nor
     * onVerifyFailed is ever invoked.
     */
    public static boolean checkSystemPackage(File packageFile,
                                             UniwinAPI.VerifyProgressListener listener) { return false; }
    /**
     * Returns 0 for any path, silent flag or replace value.
     */
    public static int installAPP(Context context, String packagePath, long silent, boolean replace){
        return 0;
    }
    public static void uninstallApp(String pkgname){

    }
    public static void factoryReset(Context context) {}
    public static void otaUpgrade(Context context, String filename) { }

    /**
     * The shutdown and reboot overloads do nothing, and the confirm flag has no effect.
     */
    public static void shutdown(Context context){

    }
    public static void shutdown(Context context, boolean confirm){

    }
    public static void reboot(Context context){

    }
    public static void reboot(Context context, boolean confirm){

    }

    public static void screenOff(Context context){}
    public static void screenOn(Context context){}
    public static void unlockPin(Context context){ }
    public static void saveLockPin(Context context, String pin){}

    /**
     * Returns an empty string in place of a serial number.
     */
    public static String getSerialNumber(){

        return "";
    }
    /**
     * Every Ethernet getter returns an empty string and no setter stores anything, so reading back
     * after setEthernetManual or setEthernetPppoe still yields an empty string.
     */
    public static String getEthernetIpAddress(Context context){
        return "";
    }

    public static String getEthernetGateWay(Context context){

        return "";
    }

    public static String getEthernetNetMask(Context context){
        return "";
    }

    public static String getEthernetHwaddr(Context context){
        return "";
    }

    public static String getEthernetDns1(Context context){

        return "";
    }

    public static String getEthernetDns2(Context context){
        return "";
    }

    public static void setEthernetEnabled(Context context, boolean enabled) {  }

    public static String getEthernetMode(Context context){
       return "";
    }

    public static void setEthernetDHCP(Context context){ }

    public static void setEthernetManual(Context context, String ipaddr, String dns,
                                         String route, String dns1, String dns2){ }
    public static void setEthernetPppoe(Context context, String account, String password) { }
    /**
     * set the input event
     *
     * @param disableinput true disable event
     *                     false  enable event
     * @hide
     */
    public static void setInputEventCtrl(Context context, boolean disableinput) { }

    /**
     * getProperty returns an empty string for any key, even one just passed to setProperty.
     */
    public static void setProperty(String key, String value) { }

    public static String getProperty(String key) { return ""; }

    public static String getUniwinApiVersion() { return ""; }

    /**
     * Adds onVerifyFailed, which receives an int error code and an untyped hash, to
     * RecoverySystem.ProgressListener. It redeclares onProgress without changing its signature.
     */
    public interface VerifyProgressListener extends RecoverySystem.ProgressListener {
        /* @hide */
        void onVerifyFailed(int err, Object hash);

        /* @hide */
        @Override
        void onProgress(int i);
    }

    public static void setLCDLightCtrl(Context context, int light) {}

    /**
     * Ignores all three arguments.
     */
    public static void setdisplaydevice(int desDevice, int value, int mode) {}

    public static void startApp(String pkgname, String clsname){}

    public static void forceStopApp(String pkgname) {}

    /**
     * Both overloads return an empty string as the capture path without writing anything.
     */
    public static String screenCap(){ return ""; };
    public static String screenCap(String path, String name){ return ""; };

    /**
     * Both sizes are 0, so callers that divide by them must guard against zero.
     */
    public static long getTotalMemorySize() {return 0;}
    public static long getTotalInternalMemorySize() {return 0;}

    /**
     * Returns -1 for any command without running it.
     */
    public static int execSuCmd(String command) {return -1;}

    /**
     * Does nothing. This overload is separate from installAPP, which takes a context and flags and
     * returns an int.
     */
    public static void installApp(String apkname) {}
}
