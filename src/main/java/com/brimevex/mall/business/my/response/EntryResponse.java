/*
 * Response model for the user-center entries call: data lists Entry items with icon URL, link and
 * title. An Entry can also stand for a local item through localResId, and it implements value
 * equality and Parcelable so lists of entries can be compared and placed in a parcel.
 */
package com.brimevex.mall.business.my.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrato.base.response.BaseResponse;

import java.util.List;
import java.util.Objects;

public class EntryResponse extends BaseResponse {

    public Data data;

    public static class Data{
        public List<Entry> entries;
    }

    public static class Entry implements Parcelable {

        public String icon_url;
        /**
         * -1 marks an entry with no local resource; isLocal tests for any other value, so 0 also
         * counts as local.
         */
        public int localResId = -1;
        public String link;
        public String title;
        public boolean isShowRedIcon;

        public boolean isLocal(){
            return localResId !=-1;
        }

        /**
         * Compares all five fields, including localResId and isShowRedIcon; hashCode hashes the
         * same five, so equal entries hash alike.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Entry entry = (Entry) o;
            return isShowRedIcon == entry.isShowRedIcon &&
                    Objects.equals(icon_url, entry.icon_url) &&
                    Objects.equals(link, entry.link) &&
                    Objects.equals(title, entry.title)&&
                    localResId== entry.localResId;
        }

        @Override
        public int hashCode() {
            return Objects.hash(icon_url, link, title, isShowRedIcon,localResId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public Entry() {
        }

        /**
         * Writes four fields; isShowRedIcon is not written, so an entry read back from the parcel
         * has it false.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.icon_url);
            dest.writeString(this.link);
            dest.writeString(this.title);
            dest.writeInt(this.localResId);
        }

        /**
         * Reads in the same order as writeToParcel: icon_url, link, title, then localResId.
         */
        protected Entry(Parcel in) {
            this.icon_url = in.readString();
            this.link = in.readString();
            this.title = in.readString();
            this.localResId= in.readInt();
        }

        public static final Parcelable.Creator<Entry> CREATOR = new Parcelable.Creator<Entry>() {
            @Override
            public Entry createFromParcel(Parcel source) {
                return new Entry(source);
            }

            @Override
            public Entry[] newArray(int size) {
                return new Entry[size];
            }
        };

        @Override
        public String toString() {
            return "Entry{" +
                    "icon_url='" + icon_url + '\'' +
                    ", localResId=" + localResId +
                    ", link='" + link + '\'' +
                    ", title='" + title + '\'' +
                    ", isShowRedIcon=" + isShowRedIcon +
                    '}';
        }
    }
}
