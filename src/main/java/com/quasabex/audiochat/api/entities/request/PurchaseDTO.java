/*
 * Carries a purchase id and a purchase token, built by a static factory and written by Gson under
 * the keys "purchaseId" and "purchaseToken".
 */
package com.quasabex.audiochat.api.entities.request;

import com.google.gson.annotations.SerializedName;

public class PurchaseDTO {

    @SerializedName("purchaseId")
    private String purchaseId;
    @SerializedName("purchaseToken")
    private String purchaseToken;

    /**
     * Both arguments are Strings in id-then-token order. Swapping them compiles without error and
     * sends the values under the wrong keys.
     */
    public static PurchaseDTO getRequest(String purchaseId, String purchaseToken) {
        PurchaseDTO dto = new PurchaseDTO();
        dto.purchaseId = purchaseId;
        dto.purchaseToken = purchaseToken;
        return dto;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
