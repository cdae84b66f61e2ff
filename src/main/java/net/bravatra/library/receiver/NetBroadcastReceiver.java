/*
 * Broadcast receiver that, on each intent, reads the Wi-Fi and mobile connection state from
 * ConnectivityManager and labels the mobile subtype as 2G, 3G, 4G or UNKNOWN. The result goes
 * first to the optional NetworkChangeListener set through setListener, then to the log, then to
 * the connected flag and network type in UserInfoStore. Wi-Fi takes priority in the label:
 * whenever Wi-Fi is connected, the description is "WIFI" whatever the mobile subtype.
 */
package net.bravatra.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.utils.LogUtils;

@SuppressWarnings("ALL")
public class NetBroadcastReceiver extends BroadcastReceiver {
    private final String TAG = NetBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // ------ 获取网络状态 ------
        NetworkInfo wifiInfo = manager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI);
        // A missing Wi-Fi NetworkInfo counts as not connected.
        boolean isWifi = wifiInfo != null && wifiInfo.isConnected();
        NetworkInfo mobileInfo = manager.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE);
        // Defaults used when there is no mobile NetworkInfo: subtype 0, not connected and an empty
        // description.
        int mobileNetType = 0;
        boolean isMobile = false;
        String mobileDesc = "";
        if (mobileInfo != null) {
            isMobile = mobileInfo.isConnected();

            // ------ 获取网络类型 ------
            mobileNetType = mobileInfo.getSubtype();
            // The subtype is classified even when the mobile network is down, so the label can be
            // "2G" while connected is false.
            switch (mobileNetType) {
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    mobileDesc = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    mobileDesc = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    mobileDesc = "4G";
                    break;
                // Subtypes not listed above, including the unknown subtype 0, fall back to
                // "UNKNOWN".
                default:
                    mobileDesc = "UNKNOWN";
            }
        }

        // Non-short-circuit OR, but both flags are already computed, so the result equals isMobile
        // || isWifi.
        boolean connected = isMobile | isWifi;
        // Example: with Wi-Fi connected on an LTE phone, desc becomes "WIFI" while mobileNetType
        // still carries the LTE subtype.
        String desc = mobileDesc;
        if (isWifi) {
            desc = "WIFI";
        }

        // ------ 发出接收消息 ------
        if (listener != null) {
            listener.onNetworkChanged(connected, isWifi, mobileNetType, desc);
        }

        // 输出日志
        LogUtils.log("net=%s", desc);

        // 同步网络状态到UserInfoStore
        UserInfoStore.getInstance().setNetworkConnected(connected);
        UserInfoStore.getInstance().setNetworkType(desc);
    }

    // ------ 定义网络切换监听器 ------
    public interface NetworkChangeListener {

        public void onNetworkChanged(boolean connected, boolean isWifi, int mobileNetType,
                                     String desc);
    }

    /**
     * Only one listener is kept: a later setListener replaces it, and null turns the callback off.
     */
    private NetworkChangeListener listener;

    public void setListener(NetworkChangeListener listener) {
        this.listener = listener;
    }
}
