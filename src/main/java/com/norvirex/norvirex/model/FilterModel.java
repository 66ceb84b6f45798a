/*
 * A mutable filter choice that can be put in an Intent or Bundle as a Parcelable; check records
 * whether the choice is selected, and the setters change it in place.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One choice of a filter list (a tournament, ball type, inning or overs), checked or not. */
public class FilterModel implements Parcelable {
    private boolean check;
    private String id;
    private String name;

    public FilterModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: check, id, name. Changing one order
     * without the other would mix up the fields.
     */
    protected FilterModel(Parcel in) {
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        check = in.readByte() != 0;
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FilterModel> CREATOR = new Creator<FilterModel>() {
        @Override
        public FilterModel createFromParcel(Parcel in) {
            return new FilterModel(in);
        }

        @Override
        public FilterModel[] newArray(int size) {
            return new FilterModel[size];
        }
    };

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
