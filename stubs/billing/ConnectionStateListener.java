// Billing stand-in: Play Billing's BillingClientStateListener.
package billing;

import com.android.billingclient.api.d;

public interface ConnectionStateListener {
    void onSetupFinished(d billingResult);

    void onBillingServiceDisconnected();
}
