package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    private static final String NO_ADS = "buy.leek.factory.tycoon.noads";
    private static final String STARTER_PACK = "buy.leek.factory.tycoon.starterpack";

    private final List<String> reports = new ArrayList<>();
    private BillingManager billing;

    @Before
    public void connect() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        billing = new BillingManager(new BillingListener() {
            @Override
            public void onPurchaseError() {
                reports.add("error");
            }

            @Override
            public void onSkuDetailsLoaded(com.android.billingclient.api.e_2 skuDetails) {
                reports.add("details " + skuDetails.b());
            }

            @Override
            public void onPurchaseCompleted(Purchase purchase) {
                reports.add("completed");
            }
        }, activity, new String[]{NO_ADS, STARTER_PACK});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectsAndLoadsTheProductDetails() {
        assertTrue(billing.isReady());
        assertEquals(List.of("details " + NO_ADS, "details " + STARTER_PACK), reports);
    }

    @Test
    public void purchaseAgainstTheStoreStaysUnpaid() {
        reports.clear();
        billing.launchPurchase(NO_ADS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error"), reports);

        billing.restorePurchases();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error"), reports);
    }

    @Test
    public void approvedPurchaseCompletesAndIsConsumed() {
        reports.clear();
        com.android.billingclient.api.a_2.approveNextPurchaseForTest();
        billing.launchPurchase(STARTER_PACK);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("completed"), reports);

        billing.restorePurchases();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("consumed purchases are not restored", List.of("completed"), reports);
    }

    @Test
    public void unknownProductLaunchesNothingAndDisconnectEndsReadiness() {
        reports.clear();
        billing.launchPurchase("unknown.product");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reports.isEmpty());

        billing.disconnect();
        assertFalse(billing.isReady());
    }
}
