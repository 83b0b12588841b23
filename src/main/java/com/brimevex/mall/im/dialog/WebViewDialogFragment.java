/*
 * Dialog that shows a web page in an MTWebView and acts as its WebViewPage host. parseBundle reads
 * the title, url and title-position flag. initView binds the web view to this page and to a
 * MySource that starts activities and requests permissions through this fragment. It also makes
 * the back key step back in the web view. onViewCreated then loads the url. Results of those
 * requests come back through onActivityResult and onRequestPermissionsResult and are forwarded to
 * the web view. setPageTitle shows page titles, onClosePage dismisses the dialog, and the
 * remaining page callbacks do nothing.
 */
package com.brimevex.mall.im.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.webview.WebViewPage;
import com.brimevex.mall.webview.bean.WebViewTitleItem;

import java.util.Map;

public class WebViewDialogFragment extends BaseDialogFragment implements WebViewPage {

    private MTWebView mWebView;
    private String url;
    private String title;
    private TextView mTitleTv;
    private TextView centerTitle;
    private ImageView closeIv;
    private boolean isShowCenter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after initView, so mWebView is bound; with no url the dialog stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWebView != null) {
            // Released when the view is torn down, since a new view gets a new web view from
            // initView.
            mWebView.release();//释放资源
        }
    }

    @Override
    protected void initView(View view) {
        mWebView = (MTWebView) view.findViewById(R.id.webView);
        mTitleTv = (TextView) view.findViewById(R.id.title);
        centerTitle = (TextView) view.findViewById(R.id.center_title);
        closeIv = (ImageView) view.findViewById(R.id.web_close_iv);
        mWebView.bindPage(this);
        mWebView.setMtSource(new MySource());// 绑定Fragment,调用Activity和Fragment方法
        mWebView.wrapWithRefresh();
        // Shows the argument title at first; setPageTitle may replace or hide this view later.
        mTitleTv.setText(title);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Consuming the down event of back stops the dialog from cancelling itself, and
                // the web view's back(false) handles it instead. All other keys fall through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mWebView.back(false);
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void parseBundle() {
        if (getArguments() != null) {
            title = getArguments().getString("title");
            url = getArguments().getString("url");
            // Defaults to false, so titles go to the left-aligned view unless the caller asks for
            // the centre.
            isShowCenter = getArguments().getBoolean("show_center", false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_webview_dialog;
    }

    @Override
    public void setPageTitle(String url, CharSequence title, boolean requestTitleFromTemplate) {
        // Only one of the two title views is visible at a time, chosen by the flag from the
        // arguments.
        if (!isShowCenter) {
            mTitleTv.setText(title);
            mTitleTv.setVisibility(View.VISIBLE);
            centerTitle.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.GONE);
            centerTitle.setVisibility(View.VISIBLE);
            centerTitle.setText(title);
        }
    }

    @Override
    public void addTitleLeftBtn(CharSequence title, int leftIcon, View.OnClickListener clickListener) {

    }

    @Override
    public void addTitleRightBtn(WebViewTitleItem item) {

    }

    @Override
    public void removeTitleRightBtn(String key) {

    }

    @Override
    public void onClosePage() {
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebView != null) {
            // Results of activities started through MySource arrive here and are passed on to the
            // web view.
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mWebView != null){
            // Permission results from requests made through MySource are passed on to the web
            // view.
            mWebView.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    @Override
    public void onPageLoadStart() {

    }

    @Override
    public void onPageLoadFinish() {

    }

    @Override
    public void onPageLoadProgressChanged(int progressChanged) {

    }

    @Override
    public void onPageLoadError() {

    }

    @Override
    public void onResetPageStatus() {

    }

    @Override
    public void changeTitleView(String title, String backgroundColor, String leftIconType) {

    }

    @Override
    public Map<String, String> buildProcessMaps() {
        return null;
    }

    /**
     * Routes the web view's activity starts and permission requests through this fragment, so
     * their results return to this fragment's callbacks.
     */
    private class MySource implements MTWebView.MTSource {
        @Override
        public void startActivity(Intent intent) {
            WebViewDialogFragment.this.startActivity(intent);
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            WebViewDialogFragment.this.startActivityForResult(intent, requestCode);
        }

        @Override
        public void requestPermissions(int requestCode, String[] strings) {
            // Runtime permissions exist only from API 23; on older versions nothing is requested
            // and no result callback follows. The fragment method takes the permissions first and
            // the request code second.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                WebViewDialogFragment.this.requestPermissions(
                            strings, requestCode);
            }
        }

        @Override
        public boolean shouldShowRequestPermissionRationale(String permission) {
            return WebViewDialogFragment.this.shouldShowRequestPermissionRationale(permission);
        }
    }
}
