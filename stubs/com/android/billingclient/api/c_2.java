// Billing stand-in: Play Billing's BillingFlowParams and its ProductDetailsParams.
package com.android.billingclient.api;

import java.util.List;

/**
 * Holds the products for a billing flow; unlike Play Billing, neither build here rejects an empty
 * list or missing product details.
 */
public class c_2 {
    final List<b_2> products;

    private c_2(List<b_2> products) {
        this.products = products;
    }

    /** newBuilder */
    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        private List<b_2> products;

        /** setProductDetailsParamsList */
        public a_2 b(List<b_2> products) {
            this.products = products;
            return this;
        }

        /** build */
        public c_2 a() {
            return new c_2(products);
        }
    }

    public static class b_2 {
        final e_2 details;

        private b_2(e_2 details) {
            this.details = details;
        }

        /** newBuilder */
        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private e_2 details;

            /** setProductDetails */
            public Builder b(e_2 details) {
                this.details = details;
                return this;
            }

            /** build */
            public b_2 a() {
                return new b_2(details);
            }
        }
    }
}
