package com.norsavio.touchlibrary.transfer;

import static com.norsavio.touchlibrary.ServicesTestSupport.*;
import static com.norsavio.touchlibrary.transfer.TransferScreensSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.quatetra.fsiblcloud.HomeGridViewActivity;
import com.quatetra.fsiblcloud.MainActivity;
import com.quatetra.fsiblcloud.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** Job 5: QR_CASH scans a teller's code (handed back as zxing's capture activity returns it) and returns the teller. */
@RunWith(RobolectricTestRunner.class)
public class QrCashTest {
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
        pointAt(server);
    }

    @Test
    public void scannedTellerIsShownAndReturned() throws Exception {
        MainActivity main = signInFromMenu(AppMenuItem.MenuKey.QR_CASH);
        RecyclerView strip = main.findViewById(R.id.topMenuRecyclerView);
        strip.measure(0, 0);
        strip.layout(0, 0, 1080, 300);
        assertTrue(strip.getChildCount() > 1); // the menus' tiles side by side
        android.view.View screen = shown(main, R.id.container).getView();
        screen.findViewById(R.id.scanButton).performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertTrue(scan.getComponent().getClassName().endsWith("CaptureActivityAnyOrientation"));

        Intent scanned = new Intent(Intents.Scan.ACTION)
                .putExtra(Intents.Scan.RESULT, "{\"teller_id\":\"T7\",\"teller_branch_id\":\"101\",\"teller_branch_name\":\"Motijheel Branch\"}")
                .putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE");
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, scanned);
        idleUntil(() -> "Motijheel Branch".equals(((TextView) screen.findViewById(R.id.tellerBranchNameTextView)).getText().toString()));
        assertEquals("T7", ((TextView) screen.findViewById(R.id.tellerIDTextView)).getText().toString());

        screen.findViewById(R.id.doneButton).performClick();
        assertTrue(main.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        assertEquals("101", shadowOf(main).getResultIntent().getStringExtra("teller_branch_id"));
        // the home, which finished when the menu opened, comes back
        assertEquals(HomeGridViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
