// Stand-in for Play Billing's QueryProductDetailsParams (see BillingClient): the products whose
// details are asked for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class QueryProductDetailsParams {

    private final List<Product> mProductList;

    private QueryProductDetailsParams(List<Product> productList) {
        mProductList = productList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<Product> getProductList() {
        return mProductList;
    }

    public static class Builder {
        private List<Product> mProductList = new ArrayList<>();

        private Builder() {
        }

        public Builder setProductList(List<Product> productList) {
            mProductList = new ArrayList<>(productList);
            return this;
        }

        /**
         * Any list is accepted, an empty one too, while the library rejects an empty list and one
         * mixing product types.
         */
        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(mProductList);
        }
    }

    public static class Product {
        private final String mProductId;

        private Product(String productId) {
            mProductId = productId;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getProductId() {
            return mProductId;
        }

        public static class Builder {
            private String mProductId;
            private String mProductType;

            private Builder() {
            }

            public Builder setProductId(String productId) {
                mProductId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                mProductType = productType;
                return this;
            }

            public Product build() {
                if (mProductId == null || mProductType == null) {
                    throw new IllegalArgumentException("Product id and product type are required.");
                }
                // The type is checked but not kept, so the stub treats every product type alike.
                return new Product(mProductId);
            }
        }
    }
}
