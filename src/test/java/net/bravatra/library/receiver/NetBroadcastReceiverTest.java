/*
 * Sets the Wi-Fi and mobile network info on the shadow ConnectivityManager and sends a
 * connectivity broadcast. It then reads back what the receiver wrote to the app_info shared
 * preferences. There are three cases: Wi-Fi up, mobile LTE up, and both down with an EDGE subtype.
 */
package net.bravatra.library.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** J33: on a connectivity change the receiver the application registers writes the network state into UserInfoStore. */
@RunWith(RobolectricTestRunner.class)
public class NetBroadcastReceiverTest {

    @Test
    public void connectivityChangeIsStored() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences store = app.getSharedPreferences("app_info", Context.MODE_PRIVATE);
        // Only Wi-Fi is connected, so the stored type is WIFI.
        network(app, true, false, TelephonyManager.NETWORK_TYPE_LTE);
        assertTrue(store.getBoolean("network_connected", false));
        assertEquals("WIFI", store.getString("network_type", ""));
        // With Wi-Fi off and mobile on, the LTE subtype is stored as 4G.
        network(app, false, true, TelephonyManager.NETWORK_TYPE_LTE);
        assertTrue(store.getBoolean("network_connected", false));
        assertEquals("4G", store.getString("network_type", ""));
        network(app, false, false, TelephonyManager.NETWORK_TYPE_EDGE);
        // With both networks down the flag must be false, and the default of true makes a missing
        // key fail.
        assertFalse(store.getBoolean("network_connected", true));
        // Even with nothing connected, the type is still stored from the mobile subtype, and EDGE
        // gives 2G.
        assertEquals("2G", store.getString("network_type", ""));
    }

    static void network(Context app, boolean wifi, boolean mobile, int subtype) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network types are set on every call, so the state from one case never carries into
        // the next broadcast.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(wifi, ConnectivityManager.TYPE_WIFI, 0));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(mobile, ConnectivityManager.TYPE_MOBILE, subtype));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the queued broadcast so the preferences are written before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static NetworkInfo info(boolean connected, int type, int subtype) {
        // The detailed state and the state are kept in step, so a connected info reads as
        // connected whichever one the receiver checks.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, subtype, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }
}
