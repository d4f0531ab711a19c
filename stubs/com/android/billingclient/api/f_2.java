// Billing stand-in: Play Billing's QueryProductDetailsParams and its Product.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the products for a details query; unlike Play Billing, neither build here rejects an empty
 * list or a missing product id or type.
 */
public class f_2 {
    final List<b_2> products;

    private f_2(List<b_2> products) {
        this.products = products;
    }

    /** newBuilder */
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<b_2> products = new ArrayList<>();

        /** setProductList */
        public Builder b(List<b_2> products) {
            this.products = products;
            return this;
        }

        /** build */
        public f_2 a() {
            return new f_2(products);
        }
    }

    public static class b_2 {
        final String productId;
        final String productType;

        private b_2(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        /** newBuilder */
        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private String productId;
            private String productType;

            /** setProductId */
            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            /** setProductType */
            public Builder c(String productType) {
                this.productType = productType;
                return this;
            }

            /** build */
            public b_2 a() {
                return new b_2(productId, productType);
            }
        }
    }
}
