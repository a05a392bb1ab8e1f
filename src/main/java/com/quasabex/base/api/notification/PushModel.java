/*
 * Push payload that Gson fills from JSON keys and that is passed between Android components as a
 * Parcelable. The Parcel format is positional: writeToParcel and the Parcel constructor must
 * handle the five fields in the same order and with matching types. @Keep stops code shrinking
 * from removing or renaming the class, which Gson's reflective mapping and the CREATOR lookup rely
 * on.
 */
package com.quasabex.base.api.notification;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PushModel implements Parcelable {

    @SerializedName("title")
    protected String mTitle;

    @SerializedName("text")
    protected String mText;

    @SerializedName("notice")
    protected String mNotice;

    @SerializedName("requested_code")
    protected Integer mRequestedCode;

    @SerializedName("less_code")
    protected Integer mLessCode;

    /**
     * Returns the notice string, the same value as getNotice.
     */
    public String getIdentifier() {
        return mNotice;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }

    public String getNotice() {
        return mNotice;
    }

    public Integer getRequestedCode() {
        return mRequestedCode;
    }

    public Integer getLessCode() {
        return mLessCode;
    }

    public PushModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTitle);
        dest.writeString(this.mText);
        dest.writeString(this.mNotice);
        // writeValue rather than writeInt lets a null Integer survive the round trip.
        dest.writeValue(this.mRequestedCode);
        dest.writeValue(this.mLessCode);
    }

    protected PushModel(Parcel in) {
        this.mTitle = in.readString();
        this.mText = in.readString();
        this.mNotice = in.readString();
        this.mRequestedCode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mLessCode = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<PushModel> CREATOR = new Parcelable.Creator<PushModel>() {
        @Override
        public PushModel createFromParcel(Parcel source) {
            return new PushModel(source);
        }

        @Override
        public PushModel[] newArray(int size) {
            return new PushModel[size];
        }
    };
}
