/*
 * Converts images between Bitmaps, Base64 strings and files, and compresses Bitmaps as JPEG to
 * meet a size limit. captureViewBitmap copies a View's drawing cache and passes that copy to
 * compressBitmap, which re-encodes it at lower quality and decodes the bytes back into a Bitmap.
 * The decode and encode helpers return null on empty input or on error instead of throwing.
 */
package com.brimevex.mall.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

/**
 * Function :图片工具类
 */

public class BitmapUtils {

    /**
     * 将base64字符解码保存成Bitmap,失败返回null
     */
    public static Bitmap decodeBase64Bitmap(String base64){
        if(TextUtils.isEmpty(base64)){
            return null;
        }
        try {
            byte[] decode=Base64.decode(base64, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a supported image, so both a bad
            // Base64 string and a non-image give null.
            return BitmapFactory.decodeByteArray(decode,0,decode.length);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将文件转成base64字符
     */
    public static String encodeFileToBase64(String fileName){
        if(TextUtils.isEmpty(fileName)){
            return null;
        }
        String resultFile = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
            // The buffer is sized from available(), and the whole buffer is read in a single read
            // call.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            resultFile = Base64.encodeToString(buffer,Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultFile;
    }



    /**
     * 压缩bitmap
     *
     * @param bitmap 原bitmap
     * @param maxKB  最大要压缩的kb数
     * @return Bitmap
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxKB) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Quality drops by 2 per pass while the JPEG is over maxKB and quality is above 70, so it
        // stops at 70 at the lowest, after up to 15 passes. Size uses integer KB, so 1500 bytes
        // counts as 1 KB.
        while (baos.toByteArray().length / 1024 > maxKB && options > 70) {
            options -= 2;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        byte[] datas = baos.toByteArray();
        // The result is a new Bitmap decoded from the JPEG bytes, so it can differ in pixels from
        // the input.
        SoftReference<Bitmap> softReference = new SoftReference<>(BitmapFactory.decodeByteArray(datas, 0, datas.length));
        return softReference.get();
    }

    public static Bitmap captureViewBitmap(View view, int maxKB) {
        if (null == view) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap sourceBitmap = view.getDrawingCache();
        if (null == sourceBitmap) {
            return null;
        }
        // The cache bitmap is copied before the drawing cache is disabled, because disabling the
        // cache can release the bitmap the view owns.
        Bitmap bitmap = Bitmap.createBitmap(sourceBitmap);
        view.setDrawingCacheEnabled(false);
        return compressBitmap(bitmap, maxKB);
    }
}
