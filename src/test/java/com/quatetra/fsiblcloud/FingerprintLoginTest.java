package com.quatetra.fsiblcloud;

import static com.quatetra.fsiblcloud.HomeGridViewActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.touchId.SharedPrefCustom;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.server.StubServer;

/**
 * Fingerprint login from the login dialog: refused until it is set up, then the prompt's success
 * signs the user in with the stored touch ID.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintLoginTest {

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
        AppConfigsManager.setTouchServerUrl(server.baseUrl());
        AppConfigsManager.setTouchReportServerUrl(server.baseUrl());
    }

    /** The touch ID the fingerprint set-up screen obtains for a signed-in user. */
    private static String registerTouchId(String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/Device/RegisterTouchID").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"UserName\":\"rahim\",\"Password\":\"Pass@123\",\"DeviceType\":\"Android\"}".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        return answer.get("Result").getAsString();
    }

    @Test
    public void fingerprintRefusedUntilSetUp_thenPromptSuccessLogsIn() throws Exception {
        HomeGridViewActivity home = Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();
        LoginDialogFragment dialog = LoginDialogFragmentTest.tapAccounts(home);
        View window = dialog.getDialog().getWindow().getDecorView();
        dialog.requireView().findViewById(R.id.touchID).performClick();
        String notSetUp = "Please add fingerprint authentication after login, using your userId and password";
        idleUntil(() -> LoginDialogFragmentTest.shows(window, notSetUp));
        assertTrue(LoginDialogFragmentTest.shows(window, notSetUp));

        LoginDialogFragmentTest.typeAndLogin(dialog, "rahim", "Pass@123");
        idleUntil(() -> AppController.get().isUserLogin());
        new SharedPrefCustom(home).saveResponse(registerTouchId(AppController.get().getUserSettings().access_token));
        AppController.get().clearUserSettings();
        assertFalse(AppController.get().isUserLogin());

        HomeGridViewActivity again = Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();
        LoginDialogFragment fingerprint = LoginDialogFragmentTest.tapAccounts(again);
        fingerprint.requireView().findViewById(R.id.touchID).performClick();
        idleUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();

        idleUntil(() -> AppController.get().isUserLogin());
        assertEquals("rahim", AppController.get().getUserSettings().userName);
        Intent main = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(AppMenuItem.MenuKey.ACCOUNTS, ((AppMenuItem) main.getSerializableExtra(AppConfigsManager.kMenuItem)).getKey());
    }
}
