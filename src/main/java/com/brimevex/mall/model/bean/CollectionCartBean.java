/*
 * Carries a cart count and lists of goods and mall IDs, and can be passed through a Parcel or
 * through Java serialization. writeToParcel and the Parcel constructor must keep the same order:
 * the int count, then the string list, then the list of longs. Reordering either one breaks
 * reading.
 */
package com.brimevex.mall.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectionCartBean implements Parcelable, Serializable {
    public int cart_cnt;
    public List<String> goods_ids;
    public List<Long> mall_ids;

    public static final Parcelable.Creator<CollectionCartBean> CREATOR = new Parcelable.Creator<CollectionCartBean>() {
        @Override
        public CollectionCartBean createFromParcel(Parcel source) {
            return new CollectionCartBean(source);
        }

        @Override
        public CollectionCartBean[] newArray(int size) {
            return new CollectionCartBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cart_cnt);
        dest.writeStringList(this.goods_ids);
        dest.writeList(this.mall_ids);
    }

    public CollectionCartBean() {
    }

    protected CollectionCartBean(Parcel in) {
        this.cart_cnt = in.readInt();
        this.goods_ids = in.createStringArrayList();
        // readList fills an existing list, so mall_ids must be created before the call; Long's
        // class loader resolves the boxed values.
        this.mall_ids = new ArrayList<Long>();
        in.readList(this.mall_ids, Long.class.getClassLoader());
    }
}
