// Billing stand-in: Play Billing's ProductDetailsResponseListener.
package billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.d;
import com.android.billingclient.api.e_2;

import java.util.List;

public interface ProductDetailsListener {
    void onProductDetailsResponse(@NonNull d billingResult, @NonNull List<e_2> productDetailsList);
}
