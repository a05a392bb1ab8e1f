/*
 * Bundles four strings for a support request: a hash, a mail recipient, a title and a subject.
 * They are set only through the constructor and are read-only afterwards.
 */
package com.quasabex.audiochat.api.entities.pojo.rest;

import com.google.gson.annotations.SerializedName;

public class SupportModel {

    @SerializedName("hash")
    private String hash;
    @SerializedName("mailTo")
    private String mailTo;
    @SerializedName("title")
    private String title;
    @SerializedName("subject")
    private String subject;

    /**
     * All four parameters are Strings, so passing them out of order compiles without error. The
     * order is hash, mailTo, title, subject.
     */
    public SupportModel(String hash, String mailTo, String title, String subject) {
        this.hash = hash;
        this.mailTo = mailTo;
        this.title = title;
        this.subject = subject;
    }

    public String getHash() {
        return hash;
    }

    public String getSubject() {
        return subject;
    }

    public String getMailTo() {
        return mailTo;
    }

    public String getTitle() {
        return title;
    }
}
