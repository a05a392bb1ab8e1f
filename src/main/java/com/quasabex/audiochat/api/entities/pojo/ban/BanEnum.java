/*
 * Names the three kinds of ban, each carrying the lowercase string that getType returns.
 */
package com.quasabex.audiochat.api.entities.pojo.ban;

public enum BanEnum {
    ASN("asn"),
    IP("ip"),
    TOKEN("token")
    ;


    private final String type;

    BanEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
