/*
 * Opens the nearby and map screens with a location given through two system properties, then
 * checks the map state that the shadows expose: my location, camera target, markers and the info
 * window. setUp starts Host's server before each test. tearDown clears both properties so one
 * test's location does not carry into the next.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.fragment.HomeAskTest;
import cn.com.ixvemex.kids.fragment.HomeFind;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J29: nearby places and people (BaiduPOISearchActivity, BaiduRadarSearchActivity, BaiduMapActivity, Address). */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    @Before
    public void setUp() {
        Host.server();
    }

    @After
    public void tearDown() {
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");
    }

    static void locateAt(double latitude, double longitude) {
        // The values are stored as decimal strings built by concatenation; for example, 31.23
        // becomes "31.23".
        System.setProperty("baidu.location.latitude", "" + latitude);
        System.setProperty("baidu.location.longitude", "" + longitude);
    }

    static Activity open(Class<? extends Activity> screen) {
        return Host.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static BaiduMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.bmapView)).getMap();
    }

    @Test
    public void nearbyPlacesLocateMeAndFindNone() {
        locateAt(31.23, 121.47);
        // HomeFind is hosted on its own through HomeAskTest.host, and its nearby row starts the
        // POI search screen.
        FragmentActivity host = HomeAskTest.host(new HomeFind());
        host.findViewById(R.id.rl_find_near).performClick();
        BaiduPOISearchActivity poi = (BaiduPOISearchActivity) Host.launch(shadowOf(host).getNextStartedActivity());
        // The search around the location finds nothing and toasts so. By then the progress dialog
        // is closed and the map is centred on the location.
        Host.waitFor(() -> "未找到结果".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(poi.progressDialog.isShowing());
        assertEquals(31.23, map(poi).myLocationData.latitude, 1e-9);
        assertEquals(121.47, map(poi).mapStatus.target.longitude, 1e-9);
        assertTrue(Host.texts(poi).contains("附近的人"));
    }

    @Test
    public void twoAccountsNearbySeeEachOther() {
        Host.signIn("13900000291");
        locateAt(39.915, 116.404);
        open(BaiduRadarSearchActivity.class);
        // The first account alone sees nobody, and the screen reports the nearby query as failed.
        Host.waitFor(() -> "查询周边失败".equals(ShadowToast.getTextOfLatestToast()));

        Host.signIn("13900000292");
        locateAt(39.916, 116.405);
        BaiduRadarSearchActivity second = (BaiduRadarSearchActivity) open(BaiduRadarSearchActivity.class);
        // The second account, 0.001 degrees away in each axis, sees exactly one marker at the
        // first account's latitude. Clicking the marker opens an info window with the expected
        // text.
        Host.waitFor(() -> map(second).markers.size() == 1);
        Marker first = map(second).markers.get(0);
        assertEquals(39.915, first.getPosition().latitude, 1e-9);
        map(second).markerClickListener.onMarkerClick(first);
        assertEquals("三星", ((TextView) map(second).infoWindow.view).getText().toString());

        // With the first account logged back in at its old place, its radar now finds the second
        // account.
        Host.logIn("13900000291");
        locateAt(39.915, 116.404);
        BaiduRadarSearchActivity again = (BaiduRadarSearchActivity) open(BaiduRadarSearchActivity.class);
        Host.waitFor(() -> map(again).markers.size() == 1);
        assertEquals(39.916, map(again).markers.get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void mapShowsTheGivenPlaceOrLocatesMe() {
        // Given coordinates and an address, the map puts one marker there with the address in its
        // info window, without waiting for a location.
        Activity given = Host.launch(new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class)
                .putExtra("latitude", 30.5).putExtra("longitude", 114.3).putExtra("address", "武汉市江汉路"));
        assertEquals(30.5, map(given).markers.get(0).getPosition().latitude, 1e-9);
        assertEquals("武汉市江汉路", ((TextView) map(given).infoWindow.view).getText().toString());

        locateAt(22.54, 114.06);
        // Without extras, the map locates the device through the properties and adds no marker.
        Activity mine = open(BaiduMapActivity.class);
        Host.waitFor(() -> map(mine).myLocationData != null);
        assertEquals(22.54, map(mine).myLocationData.latitude, 1e-9);
        assertTrue(map(mine).markers.isEmpty());
    }

    @Test
    public void addressFormOpens() {
        assertTrue(Host.texts(open(Address.class)).contains("填写收货地址"));
    }
}
