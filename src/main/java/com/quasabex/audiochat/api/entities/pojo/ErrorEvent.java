/*
 * Carries an error of type "error" with a description, a numeric id, and three optional flags for
 * a dialog, a toast and leaving search.
 */
package com.quasabex.audiochat.api.entities.pojo;

public class ErrorEvent extends AbstractEvent {

    private String description;
    /**
     * Boxed types let each of these fields stay null when unset, which differs from 0 or false, so
     * callers must check for null before unboxing.
     */
    private Integer id;
    private Boolean showDialog;
    private Boolean showToast;
    private Boolean exitSearch;

    public ErrorEvent() {
        this.setType("error");
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setShowDialog(Boolean showDialog){
        this.showDialog = showDialog;
    }


    public Boolean getShowDialog() {
        return showDialog;
    }

    public void setShowToast(Boolean showToast) {
        this.showToast = showToast;
    }

    public Boolean getShowToast() {
        return showToast;
    }

    public void setExitSearch(Boolean exitSearch) {
        this.exitSearch = exitSearch;
    }

    public Boolean getExitSearch() {
        return exitSearch;
    }
}
