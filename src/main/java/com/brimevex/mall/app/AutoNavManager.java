/*
 * Holds navigation requests until the home activity can take them, then routes them through
 * ClickEventBuilder with a back parameter appended to the URL. The singleton registers application
 * lifecycle callbacks when it is first built. Those callbacks track whether the home activity
 * exists and, on each home onStart, replay a held request. Before the home activity is created
 * only the first request is kept. After that, each route closes a gate that the next home onStart
 * reopens, and requests made while the gate is closed are routed, dropped or queued by navType.
 * Destroying the home activity clears every held request.
 */
package com.brimevex.mall.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.manager.DeeplinkBackManager;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.track.pagebehavior.PageBehaviorCallback;
import com.brimevex.mall.contract.HomeActivity;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.tracker.TimeTracker;
import com.brimevex.mall.utils.LogUtils2;
import com.report.PageInfo;

import java.util.ArrayList;

/**
 * 延迟保持数据，等到指定生命周期进行跳转
 */
public class AutoNavManager {

    /**
     * Requests made while the gate is closed with a navType other than 0 or 1. Created lazily, so
     * it may be null. Only navType 3 entries are taken out on home onStart, and all entries are
     * discarded when the home activity is destroyed.
     */
    private ArrayList<PendingNav> pendingNavs;//快速跳转的时候，暂如容器
    /**
     * The one request kept while the home activity is not yet created; later requests in that
     * state are ignored until this one is replayed or cleared.
     */
    private PendingNav pendingNav;//仅专供首页初始加载跳转的时候的key

    public void clearState(){
    }
    /**
     * True between the home activity's onCreate and onDestroy callbacks; while false, navigate
     * only stores the first request.
     */
    boolean homeCreated=false;

    /**
     * 首页桥接跳转是否可用
     */
    private boolean readyToNavigate=true;

    /**
     * When true, even an open gate refuses immediate routing for any navType other than 0; see
     * isNavAllowed.
     */
    private boolean navDisabled=false;

    private static class InstanceHolder {
        private final static AutoNavManager INSTANCE = new AutoNavManager();
    }

    /**
     * Needs MainApp.onCreate to have stored the application first: getContext returns null before
     * that, and the registration call would then throw a NullPointerException.
     */
    private AutoNavManager(){
        Application ctx = MainApp.getContext();
        ctx.registerActivityLifecycleCallbacks(new PageBehaviorCallback(){
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                super.onActivityCreated(activity, bundle);
                if(activity instanceof HomeActivity){
                    homeCreated=true;
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                super.onActivityStarted(activity);
                if(activity instanceof HomeActivity){
                    TimeTracker.getInstance().trackSilentEvent("AutoNavManager nav:onActivityStarted:首页"+activity);

                    // The gate is reopened first so that the replayed request below can pass
                    // isNavAllowed.
                    readyToNavigate=true;
                    // When a home-only request exists, it alone is replayed on this start; queued
                    // entries wait for a later home onStart.
                    if(pendingNav!=null){//有缓存，优先跳转
                        LogUtils2.debug("AutoNavManager","有缓存跳转，优先缓存跳转");
                        // Replays through navigate rather than routeNow, so navDisabled and
                        // navType still apply. With navDisabled set, a type 1 request is dropped
                        // here, and any type other than 0 or 1 moves into the queue.
                        navigate(pendingNav.context,pendingNav.url,pendingNav.pageInfo,pendingNav.navType);
                        // Cleared whatever navigate did, so a stored request is replayed at most
                        // once.
                        pendingNav=null;
                    }else {//无首页缓存，再检查容器中的数据
                        navigatePendingOnStart(activity);
                    }


                }
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                if(activity instanceof HomeActivity){
                    homeCreated=false;
                    // Clearing here means requests made for one home instance are never replayed
                    // into a later one.
                    pendingNav=null;
                    if(pendingNavs!=null){
                        pendingNavs.clear();
                    }
                }

            }
        });
    }

    /**
     * The holder class is initialized on the first call, so the instance, and its callback
     * registration, is created exactly once, then.
     */
    public static AutoNavManager getInstance(){

        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns true only when the request was routed now; false means it was stored, queued or
     * dropped. Example: with the home activity created and the gate open, a navType 2 call routes
     * and closes the gate. Before the next home onStart, a second navType 2 call is queued, a
     * navType 1 call is dropped, and a navType 0 call still routes at once.
     */
    public boolean navigate(@Nullable Context context,
                            String url, PageInfo pageInfo,int navType){//在 非onStart生命周期 也会判断是否, 决定立即 or 延迟

        TimeTracker.getInstance().trackSilentEvent("AutoNavManager nav:"+"["+url+","+readyToNavigate+","+context+","+navType+","+pageInfo+"]");
        if(!homeCreated) {
            // Only the first request made before home creation is kept, whatever its navType.
            if(pendingNav==null){
                TimeTracker.getInstance().trackSilentEvent("AutoNavManager 首页未创建，缓存一条数据");
                pendingNav=new PendingNav(context,url,pageInfo,navType);
            }
          return   false;
        }
        // navType 0 skips this check and always routes once the home activity exists.
        if(!isNavAllowed() && navType!=0){
            TimeTracker.getInstance().trackSilentEvent("AutoNavManager nav:"+"save"+",url:["+url+"]");
            if(navType==1){
                return false;
            }

            if(pendingNavs==null) pendingNavs=new ArrayList<PendingNav>();
            pendingNavs.add(new PendingNav(context,url,pageInfo,navType));
            return false;
        }
        TimeTracker.getInstance().trackSilentEvent("AutoNavManager nav:"+"router"+",url:["+url+"]");
        // Closing the gate before routing makes every later non-zero request wait for the next
        // home onStart.
        readyToNavigate=false;
        // A caller-supplied context is therefore always routed with the __forceCtx flag.
        routeNow(context,context!=null?true:false,url,pageInfo);
        return true;
    }

    public boolean navigate( String url,PageInfo pageInfo,int navType){
        return navigate(null,url,pageInfo,navType);
    }

    /**
     * forceCtx matters only when a context is given, where it adds the __forceCtx=1 parameter.
     * Every branch first passes the URL through DeeplinkBackManager.appendBackParam.
     */
    private void routeNow(@Nullable Context context,boolean forceCtx,String url, PageInfo pageInfo){
        if(context!=null){
            if(forceCtx) {
                ClickEventBuilder.of(DeeplinkBackManager.getInstance().appendBackParam(url))
                        .pageInfo(pageInfo).addParam("__forceCtx","1").start(context);
            }else {
                ClickEventBuilder.of(DeeplinkBackManager.getInstance().appendBackParam(url))
                        .pageInfo(pageInfo)
                        .start(context);
            }


        }else {
            ClickEventBuilder.of(DeeplinkBackManager.getInstance().appendBackParam(url))
                    .pageInfo(pageInfo)
                    .start();
        }
    }

    public void setNavDisabled(boolean disabled){
        this.navDisabled=disabled;
    }

    /**
     * 是否允许立即跳转
     * @return true 立即跳转 false 跳转需要放容器
     */
    private boolean isNavAllowed(){
       // Equivalent to readyToNavigate && !navDisabled: true only when the gate is open and
       // navigation is not disabled.
       return navDisabled&&readyToNavigate?false:readyToNavigate;
    }

    /**
     * 当前首页处于onStart时候，若有数据。及时处理掉
     */
    private void navigatePendingOnStart(Context context){
        // This local shadows the field, so the home-only request is not touched here.
        PendingNav pendingNav=null;
        LogUtils2.debug("AutoNavManager","lifecycleToNav:"+3);
        if(!readyToNavigate||CollectionUtils.isEmpty(pendingNavs)) return;
        if(!CollectionUtils.isEmpty(pendingNavs)){
            for(PendingNav pend:pendingNavs){
               // Only the first navType 3 entry is routed per onStart; entries of other types stay
               // in the list until the home activity is destroyed.
               if(pend.navType==3){
                   pendingNav=pend;
                   break;
               }
            }
            if(pendingNav!=null){
                // Closing the gate means one queued request is routed per home onStart; the rest
                // wait for later starts.
                readyToNavigate=false;
                pendingNavs.remove(pendingNav);
                LogUtils2.debug("AutoNavManager","lifecycleToNav 匹配地址:"+pendingNav.url);
                // An entry saved without a context is started from the home activity without
                // __forceCtx; one saved with a context uses it and gets the flag.
                if(pendingNav.context==null){
                    routeNow(context,false,pendingNav.url,pendingNav.pageInfo);
                }else {
                    routeNow(pendingNav.context,true,pendingNav.url,pendingNav.pageInfo);
                }

            }
        }

    }

    /**
     * Snapshot of one navigate call's arguments, kept for a later replay.
     */
    private static class PendingNav{
        public String url;
        public PageInfo pageInfo;
        public int navType;
        public Context context;

        public PendingNav(Context ctx,String url,PageInfo pageInfo,int navType){
            this.url=url;
            this.pageInfo=pageInfo;
            this.navType=navType;
            this.context=ctx;
        }
    }
}
