// Billing stand-in: Play Billing's QueryPurchasesParams.
package billing;

public class PurchaseQueryParams {
    public final String productType;

    private PurchaseQueryParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        /**
         * Builds with no product type; Play Billing's QueryPurchasesParams build throws then.
         */
        public PurchaseQueryParams build() {
            return new PurchaseQueryParams(productType);
        }
    }
}
