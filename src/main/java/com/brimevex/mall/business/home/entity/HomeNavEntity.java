/*
 * Nav entry holding a label, an int type and a value, plus public text color, selected text color
 * and background image fields, usable through both Parcelable and Serializable. The parcel carries
 * only label, type and value, while equals and hashCode compare all six fields. A copy rebuilt
 * through CREATOR therefore has the three public fields null, and it equals its source only when
 * those fields were null there too.
 */
package com.brimevex.mall.business.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

public class HomeNavEntity implements Parcelable, Serializable {
    private String label;
    private int type;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * writeToParcel does not write these fields, so they are lost when the object passes through a
     * Parcel. Java serialization keeps them.
     */
    public String text_color;
    public String select_text_color;
    public String bg_image;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order label, type, value must match the reads in the Parcel constructor
        // exactly; changing the order on one side shifts every field.
        dest.writeString(this.label);
        dest.writeInt(this.type);
        dest.writeString(this.value);
    }

    public HomeNavEntity() {
    }

    protected HomeNavEntity(Parcel in) {
        this.label = in.readString();
        this.type = in.readInt();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<HomeNavEntity> CREATOR = new Parcelable.Creator<HomeNavEntity>() {
        @Override
        public HomeNavEntity createFromParcel(Parcel source) {
            return new HomeNavEntity(source);
        }

        @Override
        public HomeNavEntity[] newArray(int size) {
            return new HomeNavEntity[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HomeNavEntity)) {
            return false;
        }
        HomeNavEntity entity = (HomeNavEntity) obj;
        // Compares all six fields, including the three the parcel drops.
        return getType() == entity.getType()
                && Objects.equals(getLabel(), entity.getLabel())
                && Objects.equals(getValue(), entity.getValue())
                && Objects.equals(text_color, entity.text_color)
                && Objects.equals(select_text_color, entity.select_text_color)
                && Objects.equals(bg_image, entity.bg_image);

    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects always get equal hash
        // codes.
        return Objects.hash(getLabel(), getType(), getValue(), text_color, select_text_color, bg_image);
    }
}
