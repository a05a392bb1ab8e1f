/*
 * Holds one long id with no setter or constructor.
 */
package com.quasabex.audiochat.api.database.entities;

/**
 * A row of "tableName": only its generated id.
 */
public class TableEntity {

    private long id;

    public long getId() {
        return id;
    }
}
