/*
 * Builds share-target lists from a comma-separated id string and prepares share entities by
 * attaching a fallback bitmap. prepareShare changes the ShareEntity it is given and returns that
 * same object.
 */
package com.brimevex.mall.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.CustomShare;
import com.brimevex.mall.entity.ShareEntity;

import java.util.ArrayList;
import java.util.List;

public class ShareUtil {
    public static List<CustomShare> parseShareList(String customShareIds){
        List<CustomShare> customShares = new ArrayList<>();
        // Null or empty input yields the two default entries, with ids 0 and 1.
        if(TextUtils.isEmpty(customShareIds)){
            customShares.clear();
            for (int i = 0; i < 2; i++) {
                CustomShare share = new CustomShare();
                share.setShareId(i);
                customShares.add(share);
            }
        }else {
            // Each piece goes through Integer.parseInt, so "3,5" gives ids 3 and 5, while spaces
            // or non-numeric pieces throw NumberFormatException; a string of only commas splits to
            // an empty array and returns an empty list.
            String[] split = customShareIds.split(",");
            if(split != null && split.length > 0){
                customShares.clear();

                for (int i = 0; i < split.length; i++) {
                    String customShareId = split[i];
                    CustomShare share = new CustomShare();
                    share.setShareId(Integer.parseInt(customShareId));
                    customShares.add(share);
                }
            }
        }
        return customShares;
    }

    public static ShareEntity prepareShare(Object data,Context activity){
        // Any input other than a non-null ShareEntity with a non-null context yields null.
        if(data == null || activity == null){
            return null;
        }
        if(data instanceof ShareEntity){
            ShareEntity shareEntity = (ShareEntity)data;
            // hasShareContent is true whenever the entity has no image, so the launcher icon is
            // attached to every entity that lacks one.
            if(!shareEntity.hasImage() && hasShareContent(shareEntity)){
                shareEntity.bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.mt_ic_launcher);
            }
            return shareEntity;
        }
        return null;
    }

    private static boolean hasShareContent(ShareEntity shareEntity) {
        String link = shareEntity.getLink();
        shareEntity.getDesc();
        return !TextUtils.isEmpty(shareEntity.getTitle())
                || !TextUtils.isEmpty(link)
                || shareEntity.miniprogram_param != null
                || !shareEntity.hasImage();
    }
}
