/*
 * Static methods with no shared state: every action or setter returns without doing anything, and
 * every getter returns a fixed value (empty string, false, 0, -1, null, true in one case, or a
 * fixed locale), whatever Context or arguments are passed. Because nothing is stored, call order
 * never matters, and a getter never reflects what an earlier setter was given.
 */
package android.uniwin;

import android.app.PendingIntent;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.os.RecoverySystem;

import java.io.File;
import java.util.Locale;

public class UniwinAPI {

    /**
     * Returns immediately; the Context, and in the overload below the confirm flag, are never
     * read, so null is accepted.
     */
    public static void shutdown(Context context) {

    }

    public static  void shutdown(Context context, boolean confirm) {

    }

    public static void reboot(Context context) {

    }

    public static void reboot(Context context, boolean confirm) {

    }

    public static void uninstallApp(String packageName) {

    }

    public static void installApp(String path) {

    }

    /**
     * Returns Locale.SIMPLIFIED_CHINESE for any Context, including null, and is unaffected by
     * SetSystemLanguage, which keeps nothing.
     */
    public static Locale GetSystemLanguage(Context context) {
        return Locale.SIMPLIFIED_CHINESE;
    }

    public static void SetSystemLanguage(Context context, Locale loc) {

    }

    /**
     * Always false, even after setUsbOtgMode(true), since that setter stores nothing.
     */
    public static boolean getUsbOtgMode() {
        return false;
    }

    public static void setUsbOtgMode(boolean enalbe) {

    }

    /**
     * Each identity and version getter from here to getAndroidVersion returns an empty, non-null
     * string, so length() and equals() work without a null check, but the value is always empty.
     */
    public static String getDeviceModel() {
        return "";
    }

    public static String getFirmwareVersion() {
        return "";
    }

    public static String getUniwinApiVersion() {
        return "";
    }

    public static String getAndroidVersion() {
        return "";
    }

    public static void screenOff(Context context) {

    }

    public static void screenOn(Context context) {

    }

    public static void saveLockPin(Context context,String pin) {

    }

    public static void unlockPin(Context context) {

    }

    public static String getSerialNumber() {
        return "";
    }

    public static String getMainScreenSize(Context context) {
        return "";
    }

    public static String getSecondScreenSize(Context context) {
        return "";
    }

    public static void setdisplaydevice(int displaydeviceId, int mode, int screen) {

    }

    public static void setSystemBrightness(Context context, int brightness) {

    }

    public static int getSystemBrightness(Context context) {
        return 0;
    }

    public static void setTimeZone(Context context, String timezoneId) {

    }

    public static void setTime(Context context, long timeMillis) {

    }

    /**
     * None of the date fields are range-checked or combined into a timestamp; the call returns at
     * once, as does the millisecond overload above.
     */
    public static void setTime(Context context, int year, int month, int day, int hour, int minute, int sec, int milisec) {

    }

    public static void showStatusBar(Context context) {
    }

    public static void hideStatusBar(Context context) {
    }

    public static void showNavBar(Context context) {
    }

    public static void hideNavBar(Context context) {
    }

    /**
     * Both bar-state queries return false, even right after showStatusBar or showNavBar.
     */
    public static boolean isStatusBarOn(Context context) {
        return false;
    }

    public static boolean isNavBarOn(Context context) {
        return false;
    }

    public static void setEthernetEnabled(Context context, boolean enabled) {

    }

    /**
     * The Ethernet getters through getEthernetDns2 all return empty strings, never null, whichever
     * of the DHCP, manual or PPPoE setters ran before.
     */
    public static String getEthernetMode(Context context) {
        return "";
    }

    public static String getEthernetIpAddress(Context context) {
        return "";
    }

    public static String getEthernetGateWay(Context context) {
        return "";
    }

    public static String getEthernetNetMask(Context context) {
        return "";
    }

    public static String getEthernetHwaddr(Context context) {
        return "";
    }

    public static String getEthernetDns1(Context context) {
        return "";
    }

    public static String getEthernetDns2(Context context) {
        return "";
    }

    public static void setEthernetDHCP(Context context) {

    }

    public static void setEthernetManual(Context context, String ip, String gateway, String netmask, String dns1, String dns2) {

    }

    public static void setEthernetPppoe(Context context, String user, String password) {

    }

    public static void setInputEventCtrl(Context context, boolean enable) {

    }

    public static void setIpWhiteListEnable(Context context, boolean enable, String whiteIps) {

    }

    /**
     * The on and off strings, the data array and the add flag are not read, so a null or empty
     * array is accepted; the int[] overload behaves the same.
     */
    public static void setPowerOnOff(Context context, String on, String off, int[] data, boolean add) {

    }

    public static void setPowerOnOff(Context context, int[] on, int[] off, boolean add) {

    }

    public static void delAllPowerOnOff(Context context) {

    }

    public static void delAllPowerOnOff(Context context, boolean add) {

    }

    /**
     * The PendingIntent is never scheduled or sent, so nothing fires at the given time.
     */
    public static void enableAlertPowerOn(Context context, long time, PendingIntent pendingIntent) {

    }

    public static void disableAlertPowerOn(Context context, PendingIntent pendingIntent) {

    }

    /**
     * Unlike the other boolean queries here, returns true for any port and flag, including a
     * negative port.
     */
    public static boolean setUsbPowerEnabld(int port, boolean enalbe) {
        return true;
    }

    /**
     * Returns false without calling the listener, so neither onProgress nor onVerifyFailed is
     * invoked for the file.
     */
    public static boolean checkSystemPackage(File f, VerifyProgressListener listener) {
        return false;
    }

    public static void otaUpgrade(Context context, String path) {

    }

    public static void factoryReset(Context context) {

    }

    /**
     * Returns 0 whatever APP, result or needSu is given.
     */
    public static int installAPP(Context context, String APP, long result, boolean needSu) {
        return 0;
    }

    public static void forceStopApp(String packageName) {

    }

    public static void startApp(String packageName, String mainActivity) {

    }

    public static boolean isRuningBackground(Context context, String packageName) {
        return false;
    }

    public static boolean isRunningForeground(Context context, String packageName) {
        return false;
    }

    /**
     * Both capture methods return an empty string rather than a file path, and create no file.
     */
    public static String screenCap() {
        return "";
    }

    public static String screenCap(String path, String name) {
        return "";
    }

    public static boolean isAirplaneModeOn(Context context) {
        return false;
    }

    public static void setAirplaneModeOn(Context context, boolean enable) {
    }

    public static void setLed1On(boolean on) {

    }

    public static boolean getLed1Status() {
        return false;
    }

    public static void setLed0On(boolean on) {

    }

    public static boolean getLed0Status() {
        return false;
    }

    public static boolean isWiFi(Context m_Context) {
        return false;
    }

    /**
     * Returns -1 for any Context; setMobileNetworkType stores nothing, so the value never changes.
     */
    public static int getMobileNetworkType(Context m_Context) {
        return -1;
    }

    public static void setMobileNetworkType(Context m_Context, int NetworkTypes) {

    }

    public static void setModileDataEnable(Context m_Context, boolean enable) {

    }

    public static void setMobileRoamingEnabled(Context m_Context, boolean enabled) {

    }

    public static void setHDMIHotPlug(Context context, int hotPlug) {

    }

    public static void setHdmiOutputMode(Context context, String mode) {

    }

    public static String getHdmiMode(Context context) {
        return "";
    }

    public static void setProperty(String key, String val) {
    }

    /**
     * Returns an empty string for every name, including one just passed to setProperty.
     */
    public static String getProperty(String name) {
        return "";
    }

    public static void setOrientation(Context context, String rotation) {

    }

    public static String getOrientation() {
        return "";
    }

    public static void setLCDLightCtrl(Context context, int plevel) {

    }

    public static String getKernelVersion() {
        return "";
    }

    public static boolean isMobile(Context context) {
        return false;
    }

    public static boolean isWifiApEnable(Context context) {
        return false;
    }

    public static void setWifiApEnabled(Context context, boolean enabled, boolean retry, String ssid, String password) {
    }

    public static void setWifiApEnabled(Context context, boolean enabled) {
    }

    public static boolean isMobileModuleExisted(Context context) {
        return false;
    }

    /**
     * Adds a failure callback, taking an int and an untyped error object, to the platform's
     * recovery progress callback; an implementation must supply both methods.
     */
    public interface VerifyProgressListener extends RecoverySystem.ProgressListener {
        @Override
        void onProgress(int progress);

        void onVerifyFailed(int n, Object errorcode);
    }

    /**
     * Returns 0 without arming anything; setWdtTimer likewise returns 0 for any timeout, including
     * zero or negative, and clrWdtCnt and disableWdt do nothing.
     */
    public static int enableWdt(Context context) {
        return 0;
    }

    public static void disableWdt() {

    }

    public static int setWdtTimer(int timeout) {
        return 0;
    }

    public static void clrWdtCnt() {

    }

    /**
     * The command is neither run nor parsed; -1 comes back for every input, including null.
     */
    public static int execSuCmd(String cmd) {
        return -1;
    }

    public static void prepareVpn(String key, String value) {

    }

    /**
     * Returns null, so any dereference of the result throws NullPointerException; passing it to
     * startLegacyVpn has no effect.
     */
    public static Object getLegacyVpnInfo() {
        return null;
    }

    public static void startLegacyVpn(Context context, Object profile) {

    }

    public static String getProviderName(Context context) {
        return "";
    }

    /**
     * Returns null even after setWifiApConfiguration, since that setter discards its argument;
     * callers must check for null before reading fields.
     */
    public static WifiConfiguration getWifiApConfiguration(Context context) {
        return null;
    }

    public static void setWifiApConfiguration(Context context, WifiConfiguration configuration) {
    }

    /**
     * Both size getters return 0, so a long ratio such as used / total throws ArithmeticException
     * for division by zero.
     */
    public static long getTotalInternalMemorySize() {
        return 0;
    }

    public static long getTotalMemorySize() {
        return 0;
    }
}
