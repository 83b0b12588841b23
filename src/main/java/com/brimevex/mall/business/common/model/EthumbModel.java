/*
 * Holds a thumbnail URL and its ratio, and can travel in Android Parcels or through Java
 * serialization.
 */
package com.brimevex.mall.business.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrato.base.callbacks.ItemModel2;

import java.io.Serializable;

public class EthumbModel implements Parcelable, ItemModel2, Serializable {
    public String img; //缩略图或图片 URL
    public String ratio; //缩略图或图片 高宽比例

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes img before ratio. The Parcel constructor reads them in the same order, otherwise
        // the two strings would swap.
        dest.writeString(this.img);
        dest.writeString(this.ratio);
    }

    public EthumbModel() {
    }

    /**
     * Reads img and then ratio, mirroring writeToParcel.
     */
    protected EthumbModel(Parcel in) {
        this.img = in.readString();
        this.ratio = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<EthumbModel> CREATOR = new Creator<EthumbModel>() {
        @Override
        public EthumbModel createFromParcel(Parcel source) {
            return new EthumbModel(source);
        }

        @Override
        public EthumbModel[] newArray(int size) {
            return new EthumbModel[size];
        }
    };
}
