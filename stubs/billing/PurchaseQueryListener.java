// Billing stand-in: Play Billing's PurchasesResponseListener.
package billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d;

import java.util.List;

public interface PurchaseQueryListener {
    void onQueryPurchasesResponse(@NonNull d billingResult, @NonNull List<Purchase> purchases);
}
