/*
 * Exercises the product screens for a logged-in customer: browsing product types down to a
 * product, its details with a rating pane, the review form and the reviews summary. A review of 2
 * on a product rated 4.0 should bring its rating to 3.0. Two tests recreate or destroy screens
 * while requests are in flight, using answered to wait for every Volley request the action sent.
 * They then count fragments in a container to catch a pane added twice.
 */
package com.norsavio.touchlibrary.products;

import static com.norsavio.touchlibrary.ServicesTestSupport.clickRow;
import static com.norsavio.touchlibrary.ServicesTestSupport.idleUntil;
import static com.norsavio.touchlibrary.ServicesTestSupport.next;
import static com.norsavio.touchlibrary.ServicesTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.ServicesTestSupport;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.products.models.BankProduct;
import com.norsavio.touchlibrary.products.models.BankProductType;
import com.quatetra.fsiblcloud.HomeGridViewActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stub.server.StubServer;

/** Products from the home: the type tree, a product's details, and a review that moves its rating. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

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
     * Returns the list only once its adapter holds at least one row, so callers can index row 0 at
     * once; an empty answer would keep idleUntil waiting.
     */
    private static ListView listOf(Activity screen, int container, int listId) throws Exception {
        Fragment f = shown(screen, container);
        ListView list = f.requireView().findViewById(listId);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** The intent that opens Home Finance's details, picked from the home's product types. */
    private static Intent homeFinance() throws Exception {
        HomeGridViewActivity home = ServicesTestSupport.home();
        ServicesTestSupport.tapGrid(home, AppMenuItem.MenuKey.PRODUCTS);
        Activity main = next(home);
        // Row 1 of the top product types leads straight to a product list, whereas row 0 opens a
        // further level of types, as the browse test shows.
        clickRow(listOf(main, com.quatetra.fsiblcloud.R.id.container, R.id.productTypeListView), 1);
        Activity finance = next(main);
        clickRow(listOf(finance, R.id.content_frame, R.id.productListView), 0);
        // The intent is read from the shadow rather than started, so each test builds
        // ProductDetailsActivity itself through a controller it can recreate or destroy.
        return shadowOf(finance).getNextStartedActivity();
    }

    /** Runs the action, then idles until each request that it sent has been answered. */
    private static void answered(Runnable action) throws Exception {
        // Manager keeps its Volley queue in a private static field reached by reflection; if
        // sRequestQueue is renamed, getDeclaredField throws NoSuchFieldException.
        Field field = Manager.class.getDeclaredField("sRequestQueue");
        field.setAccessible(true);
        RequestQueue queue = (RequestQueue) field.get(null);
        // A concurrent set, because Volley can report finished requests from threads other than
        // the test's.
        Set<Request<?>> open = ConcurrentHashMap.newKeySet();
        RequestQueue.RequestEventListener listener = (request, event) -> {
            // Only requests queued after the listener is added are tracked, so one sent before
            // answered was called is not waited for.
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) open.add(request);
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) open.remove(request);
        };
        queue.addRequestEventListener(listener);
        try {
            action.run();
            // Completes once every tracked request has finished, answered or failed; if the action
            // sent none, the set is already empty and it returns at once.
            idleUntil(open::isEmpty);
        } finally {
            // Removed in finally so a failed wait leaves no listener behind on the shared static
            // queue.
            queue.removeRequestEventListener(listener);
        }
    }

    /**
     * Counts fragments whose id is the container, so a screen that adds its pane again after
     * recreation gives 2 instead of 1.
     */
    private static long panes(Activity screen, int container) {
        return ((AppCompatActivity) screen).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == container).count();
    }

    @Test
    public void rotatedDetailsAndReviews_showEachPaneOnce() throws Exception {
        ServicesTestSupport.login(server);
        ActivityController<ProductDetailsActivity> details = Robolectric.buildActivity(ProductDetailsActivity.class, homeFinance()).setup();
        // Waits for the rating pane before recreating, so the count below checks a pane restored
        // with the activity, not one still to arrive.
        idleUntil(() -> shown(details.get(), R.id.ratingFragmentContainer) != null);
        answered(details::recreate);
        assertEquals(1, panes(details.get(), R.id.ratingFragmentContainer));

        details.get().findViewById(R.id.ratingSummaryFragment).performClick();
        Intent reviews = shadowOf(details.get()).getNextStartedActivity();
        // The reviews screen is built from the captured intent through a controller so it too can
        // be recreated; it has two containers, each checked for a single pane.
        ActivityController<ReviewSummaryDetailsActivity> summary = Robolectric.buildActivity(ReviewSummaryDetailsActivity.class, reviews).setup();
        answered(summary::recreate);
        assertEquals(1, panes(summary.get(), R.id.ratingSummaryFrameLayout));
        assertEquals(1, panes(summary.get(), R.id.reviewRatingListFrameLayout));
    }

    @Test
    public void reviewSentThenScreenLeft_unreachedBankIsNotReported() throws Exception {
        ServicesTestSupport.login(server);
        ActivityController<ProductDetailsActivity> details = Robolectric.buildActivity(ProductDetailsActivity.class, homeFinance()).setup();
        idleUntil(() -> shown(details.get(), R.id.ratingFragmentContainer) instanceof ReviewSubmitFragment);
        Fragment submit = shown(details.get(), R.id.ratingFragmentContainer);
        // From here requests go to a URL nothing answers on, so the submit below fails.
        AppConfigsManager.setTouchServerUrl("http://127.0.0.1:1");
        // The user taps submit and leaves before the bank's (failed) answer arrives.
        answered(() -> {
            submit.requireView().findViewById(R.id.submitButton).performClick();
            // The screen is paused, stopped and destroyed inside the same action, before the
            // failure comes back; answered still waits for that failure before the toast is
            // checked.
            details.pause().stop().destroy();
        });
        // No toast at all means the failure that arrived after the screen was gone was not shown.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void browseTypesToAProduct_reviewIsAveragedIntoItsRating() throws Exception {
        ServicesTestSupport.login(server);
        HomeGridViewActivity home = ServicesTestSupport.home();
        ServicesTestSupport.tapGrid(home, AppMenuItem.MenuKey.PRODUCTS);
        Activity main = next(home);

        ListView types = listOf(main, com.quatetra.fsiblcloud.R.id.container, R.id.productTypeListView);
        // Two top types: row 0, Deposit, opens a further level whose row 0 is Savings, whose row 0
        // is the product.
        assertEquals(2, types.getAdapter().getCount());
        assertEquals("Deposit", ((BankProductType) types.getAdapter().getItem(0)).TypeName);
        clickRow(types, 0);
        Activity deposit = next(main);
        ListView depositTypes = listOf(deposit, R.id.content_frame, R.id.productTypeListView);
        assertEquals("Savings", ((BankProductType) depositTypes.getAdapter().getItem(0)).TypeName);
        clickRow(depositTypes, 0);
        Activity savings = next(deposit);
        ListView products = listOf(savings, R.id.content_frame, R.id.productListView);
        BankProduct product = (BankProduct) products.getAdapter().getItem(0);
        assertEquals("Mudaraba Savings Account", product.Title);
        // Starts at 4.0; after the review of 2 the bank holds two reviews, and the average (4.0 +
        // 2.0) / 2 = 3.0 is checked after the reload below.
        assertEquals(4.0f, product.Rating, 0.001);

        clickRow(products, 0);
        Activity details = next(savings);
        Fragment detailsFragment = shown(details, R.id.content_frame);
        assertEquals("Mudaraba Savings Account", ((TextView) detailsFragment.requireView().findViewById(R.id.titleTextView)).getText().toString());
        // The product's own rating shows under its details; a tap opens its reviews.
        View rating = detailsFragment.requireView().findViewById(R.id.ratingSummaryFragment);
        assertEquals("4.0", ((TextView) rating.findViewById(R.id.ratingTextView)).getText().toString());
        rating.performClick();
        // The rating tap starts ReviewSummaryDetailsActivity, while the review form itself appears
        // in the details screen's ratingFragmentContainer, which is waited on next.
        assertTrue(next(details) instanceof ReviewSummaryDetailsActivity);
        idleUntil(() -> shown(details, R.id.ratingFragmentContainer) instanceof ReviewSubmitFragment);
        Fragment submit = shown(details, R.id.ratingFragmentContainer);
        ((RatingBar) submit.requireView().findViewById(R.id.ratingBar)).setRating(2);
        ((EditText) submit.requireView().findViewById(R.id.commentEditText)).setText("Profit is low.");
        submit.requireView().findViewById(R.id.submitButton).performClick();
        // The toast appears only after the bank answers, so the wait polls its text;
        // String.valueOf keeps the comparison working while there is no toast yet.
        idleUntil(() -> "Thank you for your review.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("Thank you for your review.", ShadowToast.getTextOfLatestToast());

        // A new instance of the savings list built from the old intent fetches the products again,
        // so it shows the updated rating.
        Activity again = Robolectric.buildActivity(savings.getClass(), savings.getIntent()).setup().get();
        ListView reloaded = listOf(again, R.id.content_frame, R.id.productListView);
        assertEquals(3.0f, ((BankProduct) reloaded.getAdapter().getItem(0)).Rating, 0.001);
        // Two stored reviews, the earlier one and this one, account for the 3.0 average.
        assertTrue(server.bank().list("reviews").size() == 2);

        // Reopened, the product shows the user's review; its edit link brings the form back.
        clickRow(reloaded, 0);
        Activity reviewed = next(again);
        // With the user's review on file, the pane becomes ReviewViewFragment and shows the user's
        // own 2.0 rather than the product's average.
        idleUntil(() -> shown(reviewed, R.id.ratingFragmentContainer) instanceof ReviewViewFragment);
        Fragment view = shown(reviewed, R.id.ratingFragmentContainer);
        assertEquals("2.0", ((TextView) view.requireView().findViewById(R.id.ratingTextView)).getText().toString());
        // The edit link swaps the view pane back to the submit form in the same container.
        view.requireView().findViewById(R.id.editTextView).performClick();
        idleUntil(() -> shown(reviewed, R.id.ratingFragmentContainer) instanceof ReviewSubmitFragment);
        assertTrue(shown(reviewed, R.id.ratingFragmentContainer) instanceof ReviewSubmitFragment);
    }
}
