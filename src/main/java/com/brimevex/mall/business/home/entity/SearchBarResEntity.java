package com.brimevex.mall.business.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SearchBarResEntity implements Parcelable, Serializable {
    public int search_bar_display;
    public String icon;
    public String link;
    public String posId;

    /**
     * Reads int, String, String, String in the order writeToParcel writes. There is no public constructor,
     * so code outside the package and its subclasses gets instances only through CREATOR.
     */
    protected SearchBarResEntity(Parcel in) {
        search_bar_display = in.readInt();
        icon = in.readString();
        link = in.readString();
        posId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.search_bar_display);
        dest.writeString(this.icon);
        dest.writeString(this.link);
        dest.writeString(this.posId);
    }

    public static final Creator<SearchBarResEntity> CREATOR = new Creator<SearchBarResEntity>() {
        @Override
        public SearchBarResEntity createFromParcel(Parcel in) {
            return new SearchBarResEntity(in);
        }

        @Override
        public SearchBarResEntity[] newArray(int size) {
            return new SearchBarResEntity[size];
        }
    };
}
