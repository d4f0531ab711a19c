// Billing stand-in: Play Billing's ConsumeParams.
package billing;

public class ConsumeRequest {
    public final String purchaseToken;

    private ConsumeRequest(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * Builds even with no token set; Play Billing's ConsumeParams build throws then.
         */
        public ConsumeRequest build() {
            return new ConsumeRequest(purchaseToken);
        }
    }
}
