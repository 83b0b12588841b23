/*
 * Response model for the user-center account call: data holds a coin block, a custom block and the
 * cash-card flag and link. Coin and Custom are Parcelable; each writes its fields to the parcel
 * and its Parcel constructor reads them back in the same order.
 */
package com.brimevex.mall.business.my.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrato.base.response.BaseResponse;

public class AccountResponse extends BaseResponse {

    public Data data;

    /**
     * Data itself is not Parcelable, so only its Coin and Custom parts can go into a parcel.
     */
    public class Data {
        public Coin coin;
        public Custom custom;
        public boolean show_cash_card;
        public String cash_card_link;
    }

    public static class Coin implements Parcelable {
        public long coins;
        public long money_saved;
        public String hint;
        public String msg;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order must match the Parcel constructor exactly: coins, money_saved, hint, msg;
         * reordering one side makes the other read wrong values.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.coins);
            dest.writeLong(this.money_saved);
            dest.writeString(this.hint);
            dest.writeString(this.msg);
        }

        public Coin() {
        }

        /**
         * Reads in the order writeToParcel wrote; a field added to the class needs a matching
         * write and read at the same position, or it comes back as its default.
         */
        protected Coin(Parcel in) {
            this.coins = in.readLong();
            this.money_saved = in.readLong();
            this.hint = in.readString();
            this.msg = in.readString();
        }

        /**
         * Android uses CREATOR to rebuild Coin objects and arrays from a parcel.
         */
        public static final Parcelable.Creator<Coin> CREATOR = new Parcelable.Creator<Coin>() {
            @Override
            public Coin createFromParcel(Parcel source) {
                return new Coin(source);
            }

            @Override
            public Coin[] newArray(int size) {
                return new Coin[size];
            }
        };
    }

    public static class Custom implements Parcelable {
        public double deposit;
        public int deposit_type;
        public String hint;
        public String link;
        public String msg;
        public String title;
        public long deadline;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Seven values in a fixed order, starting with deposit as a double and ending with
         * deadline as a long; the constructor below must read the same types in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.deposit);
            dest.writeInt(this.deposit_type);
            dest.writeString(this.hint);
            dest.writeString(this.link);
            dest.writeString(this.msg);
            dest.writeString(this.title);
            dest.writeLong(this.deadline);
        }

        public Custom() {
        }

        protected Custom(Parcel in) {
            this.deposit = in.readDouble();
            this.deposit_type = in.readInt();
            this.hint = in.readString();
            this.link = in.readString();
            this.msg = in.readString();
            this.title = in.readString();
            this.deadline = in.readLong();
        }

        public static final Parcelable.Creator<Custom> CREATOR = new Parcelable.Creator<Custom>() {
            @Override
            public Custom createFromParcel(Parcel source) {
                return new Custom(source);
            }

            @Override
            public Custom[] newArray(int size) {
                return new Custom[size];
            }
        };
    }

}
