/*
 * Carries a pop-up's four texts between screens as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order: title, description, negative button, then
 * positive button. Otherwise the texts arrive shifted into the wrong places.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The texts of a pop-up: title, description and its two buttons. */
public class ProPopUps implements Parcelable {
    private String title;
    private String description;
    private String negativeButton;
    private String positiveButton;

    public ProPopUps() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A null string that was written comes back
     * null, since writeString and readString both keep null.
     */
    protected ProPopUps(Parcel in) {
        title = in.readString();
        description = in.readString();
        negativeButton = in.readString();
        positiveButton = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild single instances and arrays
     * when unparcelling.
     */
    public static final Creator<ProPopUps> CREATOR = new Creator<ProPopUps>() {
        @Override
        public ProPopUps createFromParcel(Parcel in) {
            return new ProPopUps(in);
        }

        @Override
        public ProPopUps[] newArray(int size) {
            return new ProPopUps[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(negativeButton);
        dest.writeString(positiveButton);
    }

    /**
     * 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNegativeButton() {
        return negativeButton;
    }

    public void setNegativeButton(String negativeButton) {
        this.negativeButton = negativeButton;
    }

    public String getPositiveButton() {
        return positiveButton;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }
}
