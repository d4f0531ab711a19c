// Billing stand-in: Play Billing's ConsumeResponseListener.
package billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.d;

public interface ConsumeListener {
    void onConsumeResponse(@NonNull d billingResult, @NonNull String purchaseToken);
}
