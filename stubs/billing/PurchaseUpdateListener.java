// Billing stand-in: Play Billing's PurchasesUpdatedListener.
package billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d;

import java.util.List;

public interface PurchaseUpdateListener {
    void onPurchasesUpdated(@NonNull d billingResult, @Nullable List<Purchase> purchases);
}
