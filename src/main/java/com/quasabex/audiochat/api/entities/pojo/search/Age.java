/*
 * Describes a named age range with lower and upper bounds and a selection flag. Equality and
 * hashing use the name and both bounds, while ordering uses only the lower bound.
 */
package com.quasabex.audiochat.api.entities.pojo.search;

import com.google.gson.annotations.SerializedName;

public class Age implements Comparable<Age> {
    @SerializedName("name")
    private String mName;
    @SerializedName("from")
    private Integer mFrom;
    @SerializedName("to")
    private Integer mTo;
    @SerializedName("selected")
    private boolean mSelected;

    /**
     * Leaves the bounds null and selected false until Gson fills them in.
     */
    public Age() {
    }

    public Age(String name, Integer from, Integer to, boolean selected) {
        mName = name;
        mFrom = from;
        mTo = to;
        mSelected = selected;
    }

    public String getName() {
        return mName;
    }

    public Integer getFrom() {
        return mFrom;
    }

    public Integer getTo() {
        return mTo;
    }

    public boolean isSelected(){
        return mSelected;
    }

    public void setSelected(boolean selected){
        mSelected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Age age = (Age) o;

        if (mName != null ? !mName.equals(age.mName) : age.mName != null) return false;
        if (mFrom != null ? !mFrom.equals(age.mFrom) : age.mFrom != null) return false;
        return mTo != null ? mTo.equals(age.mTo) : age.mTo == null;
    }

    @Override
    public int hashCode() {
        int result = mName != null ? mName.hashCode() : 0;
        result = 31 * result + (mFrom != null ? mFrom.hashCode() : 0);
        result = 31 * result + (mTo != null ? mTo.hashCode() : 0);
        return result;
    }

    @Override
    public Age clone(){
        return new Age(mName, mFrom, mTo, mSelected);
    }

    @Override
    public int compareTo(Age o) {
        // Compares only lower bounds, so 18–24 and 18–30 return 0 and a TreeSet keeps just one of
        // them. A null mFrom on either side throws NullPointerException.
        return mFrom.compareTo(o.mFrom);
    }
}
