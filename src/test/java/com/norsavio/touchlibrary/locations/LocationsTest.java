/*
 * Checks that ATMs are listed by distance from the device. Location permissions are granted, GPS
 * enabled and a fix simulated on the LocationManager before the home is launched, so the list
 * screen finds a position as soon as it asks. From the bottom menu's location types, the ATM row
 * opens a titled list of three places from the StubServer; the nearest must come first, and
 * tapping it opens the map.
 */
package com.norsavio.touchlibrary.locations;

import static com.norsavio.touchlibrary.ServicesTestSupport.clickRow;
import static com.norsavio.touchlibrary.ServicesTestSupport.idleUntil;
import static com.norsavio.touchlibrary.ServicesTestSupport.next;
import static com.norsavio.touchlibrary.ServicesTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.ServicesTestSupport;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.locations.models.DestiLocation;
import com.norsavio.touchlibrary.locations.models.LocationType;
import com.quatetra.fsiblcloud.HomeGridViewActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Branches and ATMs from the home: one kind of place, nearest to the device first, and its map. */
@RunWith(RobolectricTestRunner.class)
public class LocationsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtStub() {
        ServicesTestSupport.pointAt(server);
    }

    @Test
    public void atmsListedNearestFirstFromTheDevicesLocation_mapOpens() throws Exception {
        // Granted on the application shadow before any screen starts, so a permission check in the
        // location code passes without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.3569);   // Chattogram, near GEC Circle
        here.setLongitude(91.7832);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);

        HomeGridViewActivity home = ServicesTestSupport.home();
        ServicesTestSupport.tapBottom(home, AppMenuItem.MenuKey.LOCATION_TYPE);
        Activity typesScreen = next(home);
        ListView types = shown(typesScreen, R.id.content_frame).requireView().findViewById(R.id.locationTypeListView);
        idleUntil(() -> types.getAdapter() != null);
        // Row 1 must be ATM; the click below relies on that index.
        assertEquals("ATM", ((LocationType) types.getAdapter().getItem(1)).TypeName);
        clickRow(types, 1);

        Activity atms = next(typesScreen);
        assertEquals("ATM", ((AppCompatActivity) atms).getSupportActionBar().getTitle().toString());
        ListView list = shown(atms, R.id.content_frame).requireView().findViewById(R.id.locationListView);
        // Waits for exactly three rows, not just an adapter, so the sorted locations have arrived
        // before their order is read.
        idleUntil(() -> list.getAdapter().getCount() == 3);
        // The expected order, the Chattogram ATM before the two Dhaka ones and Dhanmondi before
        // Uttara, is nearest first from the simulated position near GEC Circle.
        assertEquals("GEC Circle ATM", ((DestiLocation) list.getAdapter().getItem(0)).LocationName);
        assertEquals("Dhanmondi 27 ATM", ((DestiLocation) list.getAdapter().getItem(1)).LocationName);
        assertEquals("Uttara Sector 7 ATM", ((DestiLocation) list.getAdapter().getItem(2)).LocationName);
        // A first-row Distance under 5000 confirms the sort was measured from the simulated fix.
        assertTrue(((DestiLocation) list.getAdapter().getItem(0)).Distance < 5000);

        clickRow(list, 0);
        Activity map = next(atms);
        Fragment mapScreen = shown(map, R.id.content_frame);
        assertTrue(mapScreen instanceof LocationMapFragment);
        // The map is a child fragment of LocationMapFragment, so it is looked up through the child
        // fragment manager, not the activity's.
        assertNotNull(mapScreen.getChildFragmentManager().findFragmentById(R.id.mapFragment));
    }
}
