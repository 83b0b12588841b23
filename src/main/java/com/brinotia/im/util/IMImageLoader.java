/*
 * Holds one process-wide header loader and forwards avatar requests to it. Until
 * registerHeaderImageLoader is called, or when the view is null, requests log an error and do
 * nothing; a later registration replaces the earlier one.
 */
package com.brinotia.im.util;

import android.util.Log;
import android.widget.ImageView;

public class IMImageLoader {
    private static final String TAG = "IMImageLoader";

    /**
     * Static, so every caller of the singleton shares this one loader.
     */
    private static IHeaderImageLoader headerImageLoader;

    private IMImageLoader() {
    }

    public static IMImageLoader getInstance(){
        return Holder.imImageLoader;
    }

    public void registerHeaderImageLoader(IHeaderImageLoader headerImageLoader){
        IMImageLoader.headerImageLoader = headerImageLoader;
    }

    public void getMyHeader(ImageView imageView){
        if(headerImageLoader==null || imageView==null){
            Log.e(TAG,"headerImageLoader is NULL");
            return;
        }
        headerImageLoader.loadMyHeader(imageView);
    }

    public void getSellerHeader(ImageView imageView,String csId,String mallId){
        if(headerImageLoader==null || imageView==null){
            Log.e(TAG,"headerImageLoader is NULL");
            return;
        }
        headerImageLoader.loaderSellerHeader(imageView,csId,mallId);
    }

    public interface IHeaderImageLoader{
        void loadMyHeader(ImageView imageView);
        void loaderSellerHeader(ImageView imageView,String csId,String mallId);
    }

    /**
     * Holder defers creating the singleton until getInstance first runs, and class initialization
     * makes that creation happen once.
     */
    private static class Holder{
        private static IMImageLoader imImageLoader = new IMImageLoader();
    }
}
