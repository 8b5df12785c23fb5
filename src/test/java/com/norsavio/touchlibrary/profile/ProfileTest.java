/*
 * Reaches the profile screen from the home grid, using one stub server for the class. The app is
 * pointed at the server before each test, and each test logs in first. The first test checks the
 * customer's name and permanent address. It then picks an image through the gallery, supplying a
 * content stream and the pick result by hand, and reads the stored photo back from the server over
 * HTTP with the signed-in user's token. The second test shows that, after one refusal, the camera
 * and gallery icons still reach their intents once the prompt in Dexter's activity is answered.
 */
package com.norsavio.touchlibrary.profile;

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
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.karumi.dexter.DexterActivity;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.ServicesTestSupport;
import com.norsavio.touchlibrary.apioptimization.GlobalDataHolder;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.quatetra.fsiblcloud.AppController;
import com.quatetra.fsiblcloud.HomeGridViewActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.server.StubServer;

/** The profile from the home: the customer's name and addresses, and a new photo uploaded from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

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

    /**
     * requireView throws if the fragment has no view, so this is only called on fragments that are
     * shown.
     */
    private static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    /** The photo the server keeps for the signed-in customer (its answer's Result). */
    private static String serverPhoto() throws Exception {
        // A direct GET to the stub, sent with the bearer token of the signed-in user.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/CustomerDoc/GetCustomerProfilePhoto").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + AppController.get().getUserSettings().access_token);
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // A JSON null Result means no photo is stored and gives null; otherwise the stored
            // value comes back as a string.
            return answer.get("Result").isJsonNull() ? null : answer.get("Result").getAsString();
        }
    }

    @Test
    public void profileShowsNameAndAddresses_galleryPhotoIsUploaded() throws Exception {
        ServicesTestSupport.login(server);
        HomeGridViewActivity home = ServicesTestSupport.home();
        ServicesTestSupport.tapGrid(home, AppMenuItem.MenuKey.PROFILE);
        Activity main = next(home);
        Fragment profile = shown(main, com.quatetra.fsiblcloud.R.id.container);
        // The name arrives from the server after the screen opens, so the test waits for non-empty
        // text.
        idleUntil(() -> text(profile, R.id.customerNameTextView).length() > 0);
        assertEquals("Rahim Uddin", text(profile, R.id.customerNameTextView));

        ListView sections = profile.requireView().findViewById(R.id.profileListView);
        // The profile list has two sections; row 1 opens the addresses.
        assertEquals(2, sections.getAdapter().getCount());
        clickRow(sections, 1);
        Activity addresses = next(main);
        // The address fragment may sit inside another fragment, and its text loads later, so the
        // test retries the search until a permanent-address fragment shows a first address line.
        idleUntil(() -> {
            Fragment permanent = addresses instanceof androidx.fragment.app.FragmentActivity
                    ? findPermanent((androidx.fragment.app.FragmentActivity) addresses) : null;
            return permanent != null && text(permanent, R.id.address1TextTv).length() > 0;
        });
        Fragment permanent = findPermanent((androidx.fragment.app.FragmentActivity) addresses);
        assertEquals("House 12, Road 5, Dhanmondi", text(permanent, R.id.address1TextTv));
        assertEquals("Dhaka South City Corporation", text(permanent, R.id.upazillaTextTv));

        // No photo is stored before the upload.
        assertEquals(null, serverPhoto());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        profile.requireView().findViewById(R.id.profileImageView).performClick();
        // Tapping the photo shows the sheet with camera and gallery icons as the latest dialog.
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.galleryIV).performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A short byte stream is registered for the picked Uri so the app can read content from
        // it.
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        // The gallery's answer is delivered by hand, with the picked Uri as its data.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idleUntil(() -> GlobalDataHolder.INSTANCE.getProfileImage() != null);
        // The app keeps the chosen image under a file named temp_image.jpg.
        assertTrue(GlobalDataHolder.INSTANCE.getProfileImage().endsWith("temp_image.jpg"));
        String stored = serverPhoto();
        // A non-empty stored photo shows the upload reached the server.
        assertTrue(stored != null && !stored.isEmpty());
    }

    @Test
    public void cameraOrGalleryRefusedOnce_asksAgainAndOpens() throws Exception {
        ServicesTestSupport.login(server);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = camera.activityInfo.name = "com.android.camera";
        // A camera activity is registered so the image capture intent resolves in the package
        // manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Each call opens the profile again from home and returns the action of the intent that
        // finally opens.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, refusedOnceThenAllowed(R.id.cameraIV, Manifest.permission.CAMERA));
        assertEquals(Intent.ACTION_GET_CONTENT, refusedOnceThenAllowed(R.id.galleryIV, Manifest.permission.READ_MEDIA_IMAGES));
    }

    /**
     * Taps the photo sheet's icon when the user refused its permissions once before (Android then wants a
     * rationale), allows them at the prompt that Dexter's activity shows as an Android 13+ device does (the camera
     * and photos, never the legacy storage permissions), and returns the action of what opens.
     */
    private static String refusedOnceThenAllowed(int icon, String... permissions) throws Exception {
        HomeGridViewActivity home = ServicesTestSupport.home();
        ServicesTestSupport.tapGrid(home, AppMenuItem.MenuKey.PROFILE);
        Activity main = next(home);
        Fragment profile = shown(main, com.quatetra.fsiblcloud.R.id.container);
        for (String p : permissions) {
            // Reporting that a rationale should be shown makes the permissions look refused once
            // before.
            shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        profile.requireView().findViewById(R.id.profileImageView).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(icon).performClick();
        // The tap starts Dexter's activity, which is built here from that intent so it can make
        // its permission request.
        ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter.get()).getLastRequestedPermission();
        assertNotNull("no permission prompt", asked);

        // Only CAMERA and READ_MEDIA_IMAGES are granted; anything else asked is denied. For
        // example, a prompt for CAMERA and one storage permission gets GRANTED and DENIED.
        int[] granted = new int[asked.requestedPermissions.length];
        for (int i = 0; i < granted.length; i++) {
            String p = asked.requestedPermissions[i];
            boolean allowed = p.equals(Manifest.permission.CAMERA) || p.equals(Manifest.permission.READ_MEDIA_IMAGES);
            if (allowed) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(p);
            granted[i] = allowed ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // Passing the answers to Dexter's activity lets the library report them back, after which
        // the camera or gallery intent should start.
        dexter.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        idleUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        return shadowOf(main).getNextStartedActivityForResult().intent.getAction();
    }

    /**
     * Searches the top-level fragments and one level of their children, taking only fragments that
     * have a view. It returns null when none is found yet, which the waiting caller retries.
     */
    private static Fragment findPermanent(androidx.fragment.app.FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PermanentAddFragment && f.getView() != null) return f;
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof PermanentAddFragment && child.getView() != null) return child;
            }
        }
        return null;
    }
}
