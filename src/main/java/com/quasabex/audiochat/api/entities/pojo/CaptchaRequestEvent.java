/*
 * Describes a captcha request of type "captcha-request": which captcha kind to show, a URL, a
 * report flag and two chat counters. Its only constructor is package-private, so code outside this
 * package cannot create one with new and works through the getters and setters instead.
 */
package com.quasabex.audiochat.api.entities.pojo;

public class CaptchaRequestEvent extends AbstractEvent {

    private String captchaType;
    private int leftChats;
    private int needChats;
    private String url;
    private boolean report;

    /**
     * Copies every argument as given; nothing ties leftChats to needChats or rejects negative
     * counts.
     */
    CaptchaRequestEvent(String captchaType, int leftChats, int needChats, String url, boolean report) {
        this.setType("captcha-request");
        this.captchaType = captchaType;
        this.leftChats = leftChats;
        this.needChats = needChats;
        this.url = url;
        this.report = report;
    }

    public String getCaptchaType() {
        return captchaType;
    }

    public void setCaptchaType(String captchaType) {
        this.captchaType = captchaType;
    }

    public int getLeftChats() {
        return leftChats;
    }

    public void setLeftChats(int leftChats) {
        this.leftChats = leftChats;
    }

    public int getNeedChats() {
        return needChats;
    }

    public void setNeedChats(int needChats) {
        this.needChats = needChats;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isReport() {
        return report;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

}
