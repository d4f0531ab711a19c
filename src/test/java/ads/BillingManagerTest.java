/*
 * Checks, with Robolectric, that a purchase approved through approveNextPurchaseForTest on a_2
 * reaches the listener as exactly one completed report. A later restorePurchases() call must then
 * report nothing more: no second completion and no error.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    private static final String STARTER_PACK = "buy.leek.factory.tycoon.starterpack";

    @Test
    public void aCompletedPurchaseIsConsumedSoRestoringDoesNotGrantItAgain() {
        List<String> reports = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager billing = new BillingManager(new BillingListener() {
            @Override
            public void onPurchaseError() {
                reports.add("error");
            }

            @Override
            public void onSkuDetailsLoaded(com.android.billingclient.api.e_2 skuDetails) {
            }

            @Override
            public void onPurchaseCompleted(Purchase purchase) {
                reports.add("completed");
            }
        }, activity, new String[]{STARTER_PACK});
        // Runs any work the constructor posted to the main looper before the purchase is launched.
        shadowOf(Looper.getMainLooper()).idle();

        com.android.billingclient.api.a_2.approveNextPurchaseForTest();
        billing.launchPurchase(STARTER_PACK);
        // Each step idles the main looper so that the callbacks it posted arrive before the next
        // call.
        shadowOf(Looper.getMainLooper()).idle();
        billing.restorePurchases();
        shadowOf(Looper.getMainLooper()).idle();
        // The list must hold only the single entry: one "completed" and no "error".
        assertEquals(List.of("completed"), reports);
    }
}
