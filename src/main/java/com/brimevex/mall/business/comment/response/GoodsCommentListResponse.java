/*
 * Response model for a goods comment list. Data holds page-level values plus label and item lists,
 * Item is one review with media, ratings and appended reviews, and AppendItem is one appended
 * review. getPicturePreviewData walks a list of items and flattens each item's media, followed by
 * its appends' media, into one shared MediaEntity list. It builds text and spec lists aligned with
 * that media list, plus a per-item media count keyed by list index. It then attaches those same
 * collections to every item, so any item can page through the media of the whole list. It changes
 * the passed list in place and also returns it.
 */
package com.brimevex.mall.business.comment.response;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.solrato.base.callbacks.ItemModel2;
import com.solrato.base.response.BaseResponse;
import com.solrato.base.utils.CollectionUtils;
import com.evvetro.pictureviewer.other.MediaEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class GoodsCommentListResponse extends BaseResponse {
    public Data data;

    public static class Data {

        public String num_text;
        public String offset;
        public int num;
        public ArrayList<Label> labels;
        public ArrayList<Item> items;
        public ArrayList<String> avatars;
        public String positive_rate;
        public ArrayList<Label> rec_labels;
        public int review_cnt;
    }

    /**
     * position and the five gallery collections at the end are written by getPicturePreviewData;
     * the remaining fields are read only by code outside this class.
     */
    public static class Item implements ItemModel2, Serializable {
        public String review_id;
        public String link;
        public String name;
        public String avatar;
        public ArrayList<Medias> medias;
        public ArrayList<String> imgs;
        public ArrayList<AppendItem> appends;
        public long time;
        public String specs;
        public String text;
        public String response_text;
        public String member_badge;
        public int member;
        public int average_rating;
        public int service_rating;
        public int logistic_rating;
        public int desc_rating;
        public boolean is_chosen;
        public boolean is_prime;
        public SpecialStamp special_stamp_image;

        //默认不显示更多评论
        public boolean isExpanded;

        public String posId;
        public int position;

        //组合评论gallery数据
        public HashMap<Integer, Integer> itemImgs;
        /**
         * allItemImgs joins every item's imgs and is not aligned with the media list; allItemText
         * and allItemSpecs get one entry per allMedias entry in the same order, so index k of each
         * describes the same media.
         */
        public ArrayList<String> allItemImgs;
        public ArrayList<String> allItemText;
        public ArrayList<String> allItemSpecs;
        public ArrayList<MediaEntity> allMedias;
    }

    public static class AppendItem implements ItemModel2, Serializable {
        public String text;
        public String review_id;
        public String response_text;
        public ArrayList<Medias> medias;
        public long time;

        //默认不显示更多附加评论
        public boolean isExpanded;

        public String posId;
        public int position;
        public long startTime;
    }

    /**
     * Equality uses id, num and name only, so copies differing in isSelected, positive or
     * style_type compare equal; hashCode hashes the same three fields to stay consistent with
     * equals.
     */
    public static class Label implements ItemModel2, Serializable {
        public String name;
        public int num;
        public int id;
        public boolean positive;
        public boolean isSelected;

        public int style_type;

        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == null) {
                return false;
            }

            if (this == obj) {
                return true;
            }

            if (!(obj instanceof Label)) {
                return false;
            }

            Label label = (Label) obj;
            return id == label.id && num == label.num && Objects.equals(name, label.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, name, num);
        }
    }

    public static class SpecialStamp implements ItemModel2, Serializable {
        public String url;
        public String ratio;
    }

    public static class Medias implements ItemModel2, Serializable {
        public String img_url;
        public String video_url;
    }

    /**
     * 整合预览数据集合
     */
    public static ArrayList<Item> getPicturePreviewData(ArrayList<GoodsCommentListResponse.Item> list) {
        // A list that CollectionUtils reports as empty is returned unchanged.
        if (!CollectionUtils.isEmpty(list)) {
            int count;
            // 组合评论额外的图片
            int itemCount = 0;
            ArrayList<String> allItemImgs = new ArrayList<>();
            ArrayList<String> allItemText = new ArrayList<>();
            ArrayList<String> allItemSpecs = new ArrayList<>();
            // Keys are indexes into list and values are how many allMedias entries that item
            // contributed.
            HashMap<Integer, Integer> itemImgs = new HashMap<>(list.size());
            ArrayList<MediaEntity> allMedias = new ArrayList<>();

            for (int i = 0, len = list.size(); i < len; i++) {

                // imgs feed only allItemImgs, never allMedias or the text and spec lists.
                if (list.get(i).imgs != null) {
                    allItemImgs.addAll(list.get(i).imgs);
                }
                if (!CollectionUtils.isEmpty(list.get(i).medias)) {
                    // itemCount starts each item at its own media count, or at 0 in the else
                    // branch, and then grows by one per append media below.
                    itemCount = list.get(i).medias.size();

                    count = list.get(i).medias.size();
                    for (int j = 0; j < count; j++) {
                        allItemText.add(list.get(i).text);
                        allItemSpecs.add(list.get(i).specs);
                        GoodsCommentListResponse.Medias item = list.get(i).medias.get(j);
                        MediaEntity mediaEntity = new MediaEntity();

                        //区分视屏 图片
                        if (!TextUtils.isEmpty(item.video_url)) {
                            // A non-empty video_url makes a type 1 entry with img_url as its
                            // cover; otherwise the entry is type 0 with img_url as its url.
                            mediaEntity.type = 1;
                            mediaEntity.url = item.video_url;
                            //视频封面当图片处理
                            mediaEntity.snapshot_url = item.img_url;
                        } else {
                            mediaEntity.type = 0;
                            mediaEntity.url = item.img_url;
                        }

                        allMedias.add(mediaEntity);
                    }
                } else {
                    itemCount = 0;
                }

                // Append media are labelled with the parent item's text and specs, not the
                // append's own text, so the three lists stay the same length.
                if (list.get(i).appends != null && list.get(i).appends.size() > 0) {
                    for (GoodsCommentListResponse.AppendItem appends : list.get(i).appends) {
                        ArrayList<GoodsCommentListResponse.Medias> appendMedias = appends.medias;
                        if (!CollectionUtils.isEmpty(appendMedias)) {
                            count = appendMedias.size();
                            for (int j = 0; j < count; j++) {

                                MediaEntity mediaEntity = new MediaEntity();
                                //区分视屏 图片
                                if (!TextUtils.isEmpty(appendMedias.get(j).video_url)) {
                                    mediaEntity.type = 1;
                                    mediaEntity.url = appendMedias.get(j).video_url;
                                    //视频封面当图片处理
                                    mediaEntity.snapshot_url = appendMedias.get(j).img_url;
                                } else {
                                    mediaEntity.type = 0;
                                    mediaEntity.url = appendMedias.get(j).img_url;
                                }

                                allMedias.add(mediaEntity);

                                allItemText.add(list.get(i).text);
                                allItemSpecs.add(list.get(i).specs);
                                itemCount++;
                            }
                        }
                    }
                }

                // Example: item 0 with 2 medias and one append holding 1 media gives {0:3}, and
                // item 1 with none gives {1:0}; item i's media start at the sum of the counts
                // before i.
                itemImgs.put(i, itemCount);
                // position records this item's index in the list, the key used in itemImgs.
                list.get(i).position = i;
            }

            // Every item gets the same collection instances, so changing one item's gallery lists
            // changes them for all items in this list.
            for (GoodsCommentListResponse.Item item : list) {
                item.allItemImgs = allItemImgs;
                item.allItemText = allItemText;
                item.allItemSpecs = allItemSpecs;
                item.itemImgs = itemImgs;
                item.allMedias = allMedias;
            }
        }

        return list;
    }

}
