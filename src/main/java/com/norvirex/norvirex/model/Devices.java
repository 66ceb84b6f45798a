/*
 * Gson fills title and devices by field name and leaves either one null when its key is absent.
 * Each Device can be written to and read from a Parcel.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The devices a pro licence is used on, read with Gson from the side menu's "insights" object.
 */
public class Devices {
    private String title;
    private List<Device> devices;

    public String getTitle() {
        return title;
    }

    public List<Device> getDevices() {
        return devices;
    }

    /** One device of the licence. */
    public static class Device implements Parcelable {
        private String name;

        public String getName() {
            return name;
        }

        /**
         * Reads only the name, matching the single writeString in writeToParcel.
         */
        protected Device(Parcel in) {
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android needs this public static CREATOR field to rebuild Device objects from a Parcel,
         * one at a time or as a typed array.
         */
        public static final Creator<Device> CREATOR = new Creator<Device>() {
            @Override
            public Device createFromParcel(Parcel in) {
                return new Device(in);
            }

            @Override
            public Device[] newArray(int size) {
                return new Device[size];
            }
        };
    }
}
