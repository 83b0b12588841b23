/*
 * Describes a goods tag mark (text, icon, background, a remote image and child marks) and turns it
 * into a TagItem for drawing. When the remote image or its ratio is missing, TagHelper builds a
 * bitmap locally, and the bitmap's size sets the ratio. Children are converted recursively into
 * TagItem children. Only style and text go through the Parcel.
 */
package com.brimevex.mall.business.common.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solrato.base.callbacks.ItemModel2;
import com.solrato.libs.TagItem;
import com.brimevex.mall.helper.TagHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MarkModel implements Parcelable, ItemModel2, Serializable {
    public int style;  //标签类型 0：纯文字，1：文字+图标，2：纯图标
    public String text;  //style 为 1 / 2 时为空

    public String icon_url;  //图标地址，style 为 0 时为空
    /**
     * Defaults to an empty string rather than null, so TagItem gets an empty string when the ratio
     * is not set.
     */
    public String icon_ratio = "";  //图标宽高比

    public String background_image;//左侧背景图片

    public String img_url;  //图标地址，style 为 0 时为空
    public String img_ratio;  //图标宽高比

    public List<MarkModel> combination; //子元素信息

    /**
     * The key passed to TagHelper to look up this tag's line height.
     */
    public String id;

    /**
     * Reads style and then text, matching writeToParcel. All other fields keep their defaults.
     */
    protected MarkModel(Parcel in) {
        style = in.readInt();
        text = in.readString();
    }

    public MarkModel() {
    }

    public TagItem convert2ImgConfig() {
        // Uses the default text size 12 and leading margin 0.
        return convert2ImgConfig(12, 0);
    }

    public TagItem convert2ImgConfig(int textSize, int leadingMargin) {
        double tempRatio = 1;
        try {
            // The ratio falls back to 1 when img_ratio is empty. A non-numeric value is logged and
            // also leaves 1, for example "abc" gives 1 while "0.5" gives 0.5.
            tempRatio = TextUtils.isEmpty(img_ratio) ? 1 : Double.parseDouble(img_ratio);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap bitmap = null;
        TagHelper.TagResult result = null;

        /* 图片地址或比例缺失时，由本地生成标签图 */
        if (TextUtils.isEmpty(img_url) || TextUtils.isEmpty(img_ratio)) {
            // This sets img_url on the model itself, so a missing ratio also clears a present URL.
            // Later calls then see an empty URL and build the tag locally again.
            img_url = "";
            result = TagHelper.getInstance().buildTag(this);
            bitmap = result.bitmap;
            if (bitmap != null) {
                // The ratio is width over height, for example a 60x20 bitmap gives 3.0. A null
                // bitmap keeps the ratio from above.
                tempRatio = (double) bitmap.getWidth() / (double) bitmap.getHeight();
            }
        }

        TagItem markItem = new TagItem(img_url, 0, tempRatio);
        markItem.bitmap = bitmap;
        markItem.rightImgUrl = icon_url;
        markItem.rightImgRatio = icon_ratio;
        markItem.leftImgUrl = background_image;
        // Only a locally built tag supplies the icon margin, gap and text height. Remote-image
        // tags leave those TagItem fields unset.
        if (result != null) {
            markItem.rightImgLeftMargin = result.paddingH;
            markItem.extraOffset = result.iconGap;
            markItem.rightImgHeight = result.textHeight;
        }
        if (combination != null) {
            List<TagItem> list = new ArrayList<>();
            for (MarkModel element : combination) {
                // Children are built recursively with size 12 and margin 0, and each may build its
                // own local bitmap.
                list.add(element.convert2ImgConfig(12, 0));
            }
            markItem.children = list;
        }
        return markItem;
    }

    public int getHeightOfTag() {
        // The height comes from TagHelper by id, not from this model's image ratio.
        return TagHelper.getInstance().getLineHeight(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.style);
        dest.writeString(this.text);
    }

    public static final Creator<MarkModel> CREATOR = new Creator<MarkModel>() {
        @Override
        public MarkModel createFromParcel(Parcel source) {
            return new MarkModel(source);
        }

        @Override
        public MarkModel[] newArray(int size) {
            return new MarkModel[size];
        }
    };
}
