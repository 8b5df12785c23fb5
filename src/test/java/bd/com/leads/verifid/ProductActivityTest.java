/*
 * Checks the product screens. The splash is run for four seconds of main-looper time, and the
 * activity it starts must be the product list. The list is built from that intent, must hold two
 * products, and its first row opens a detail screen with the same name. A second test picks the
 * second language in the language dialog. The list then restarts, and the new screen is built from
 * its intent to check the Bangla strings and the list.
 */
package bd.com.leads.verifid;

import static com.norsavio.touchlibrary.ServicesTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.quatetra.fsiblcloud.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The product list that the splash opens (English and Bangla) and a product's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest extends EkycTestSupport {

    @Test
    public void splashOpensTheProductList_productOpensItsDetail() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Four simulated seconds let the splash's delayed start fire without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());

        ProductActivity products = Robolectric.buildActivity(ProductActivity.class, next).setup().get();
        ListView list = products.findViewById(R.id.listViewProduct);
        // The adapter is only set once the product list has loaded, so the test idles until it
        // exists.
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is built fresh through getView to read its name.
        assertEquals("Mudaraba Savings Account", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.textViewProductName)).getText().toString());

        // Clicking row 0 starts the detail screen, whose intent is taken next.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = shadowOf(products).getNextStartedActivity();
        ProductDetailActivity screen = Robolectric.buildActivity(ProductDetailActivity.class, detail).setup().get();
        assertEquals("Mudaraba Savings Account",
                ((TextView) screen.findViewById(R.id.textViewProductName)).getText().toString());
    }

    @Test
    public void languageDialogSwitchesTheProductListToBangla() throws Exception {
        ProductActivity products = Robolectric.buildActivity(ProductActivity.class).setup().get();
        products.findViewById(R.id.dialog_language).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the second language; a null view is enough for the click to register the
        // choice.
        dialog.getListView().performItemClick(null, 1, 1);
        // Confirming restarts the product list; that started intent is the one built into the
        // Bangla screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent again = shadowOf(products).getNextStartedActivity();
        ProductActivity bangla = Robolectric.buildActivity(ProductActivity.class, again).setup().get();
        // The old screen's language button already shows the Bangla label.
        assertEquals("বাংলা", ((TextView) products.findViewById(R.id.dialog_language)).getText().toString());
        // The new screen resolves resources in Bangla, so the locale has switched.
        assertEquals("যে হিসাবটি খুলতে চান সেটি বেছে নিন", bangla.getString(R.string.ekyc_choose_product));
        ListView list = bangla.findViewById(R.id.listViewProduct);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
    }
}
