/*
 * Builds its layout in code: a vertical LinearLayout with a poster image that takes all the space
 * above a single button. The share params arrive as a serializable intent extra. Without params or
 * without a share entity, the page finishes at once. Otherwise the image is loaded and the button
 * hands the same params object to ShareManager.
 */
package com.brimevex.mall.business.share.view;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimevex.mall.business.share.entity.ShareDialogParams;
import com.brimevex.mall.business.share.helper.ShareManager;
import com.brimevex.mall.entity.ShareEntity;
import com.brimevex.mall.utils.ImageLoader2;
import com.report.ReportActivity;

/**
 * The poster page: the share picture of the "share" extra (ShareDialogParams) with a button that
 * opens the share panel for it.
 */
public class SharePosterActivity extends ReportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ShareDialogParams params = (ShareDialogParams) getIntent().getSerializableExtra("share");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        ImageView poster = new ImageView(this);
        root.addView(poster, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button share = new Button(this);
        share.setText("分享海报");
        root.addView(share);
        setContentView(root);
        // A missing extra and params without an entity end the page here. This happens after
        // setContentView and before any listener is attached.
        ShareEntity entity = params == null ? null : params.getShareEntity();
        if (entity == null) {
            finish();
            return;
        }
        // imgUrl is preferred. getImgsUrl() is used only when imgUrl is null, not when it is
        // empty.
        ImageLoader2.getInstance().loadImage(entity.imgUrl != null ? entity.imgUrl : entity.getImgsUrl(), poster);
        // The activity is passed twice, as the report page and as the host for the share panel.
        share.setOnClickListener(v -> ShareManager.getInstance().share(this, this, params));
    }
}
