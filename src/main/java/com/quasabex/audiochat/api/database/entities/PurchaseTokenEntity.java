/*
 * Built from a token alone, with id left null; the class exposes only getters.
 */
package com.quasabex.audiochat.api.database.entities;

/**
 * A purchase token already sent to the server (table purchase_tokens).
 */
public class PurchaseTokenEntity {

    /**
     * null from the constructor, matching the nullable AUTOINCREMENT id column.
     */
    private Long id;
    private String purchaseToken;

    public PurchaseTokenEntity(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public Long getId() {
        return id;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
