/*
 * Fills a brand wall of up to three slots from a brick's shortcut config. The config comes
 * straight from the brick's targetModel when that is already a ShortcutConfModel. Otherwise it is
 * parsed from the brick's conf map through JSON. The parsed config and the brick are kept in
 * fields, so setBrandItemView can read the brick's posid for both reporting and routing. The wall
 * is hidden when there is no config or no items. Each shown slot gets an image, a text, an
 * impression report and a tap route on its image.
 */
package com.brimevex.mall.business.common.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.solrato.base.controller.BaseController;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.business.common.model.ShortcutConfModel;
import com.brimevex.mall.business.common.response.BrickResponse;
import com.brimevex.mall.business.common.view.BrandWallLayout;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.ImageLoader;
import com.brimevex.mall.utils.JsonUtils;
import com.report.ResImp;
import com.report.ResImpFactory;
import com.report.ViewReportUtils;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * 品牌墙，最多展示三个品牌
 */
public class ShortcutLayoutBrandWallController extends BaseController<BrandWallLayout,BrickResponse.Brick> {

    /**
     * Config from the latest bind that reached the parsing step; setBrandItemView receives it as
     * an argument.
     */
    private ShortcutConfModel confModel;
    /**
     * Holds the brick whose posid tags reports and taps; it is read again when a tap happens.
     */
    private BrickResponse.Brick tempmodel;
    @Override
    public void bind(BrandWallLayout brandWallLayout, BrickResponse.Brick model) {
        // Assigned before the null check, so it is updated even when the layout argument is null.
        this.tempmodel =model;
        if(brandWallLayout==null||model==null)return;

        if (model.targetModel instanceof ShortcutConfModel) {
            confModel = (ShortcutConfModel) model.targetModel;
        }else{
            LinkedHashMap<String, Object> conf = model.conf;
            // An empty or missing conf map returns here without changing the wall's visibility.
            if (CollectionUtils.isMapEmpty(conf)) {
                return;
            }
            try {
                // The map is turned into a JSONObject and serialized, then parsed into
                // ShortcutConfModel; a JsonSyntaxException leaves confModel null, and the wall is
                // then hidden below.
                JSONObject json = new JSONObject(conf);
                confModel = JsonUtils.fromJson(json.toString(), ShortcutConfModel.class);
            } catch (JsonSyntaxException e1) {
                e1.printStackTrace();
                confModel = null;
            }
        }

        if (confModel != null && !CollectionUtils.isEmpty(confModel.items)) {
            brandWallLayout.getView().setVisibility(View.VISIBLE);
        } else {
            brandWallLayout.getView().setVisibility(View.GONE);
            return;
        }
        // Slots are filled by item count. Unused slots are INVISIBLE, not GONE, so they still take
        // up their space. Four or more items show only the first three.
        if (confModel.items.size() == 1) {
            brandWallLayout.getBrandWallOneCl().setVisibility(View.VISIBLE);
            brandWallLayout.getBrandWallTwoCl().setVisibility(View.INVISIBLE);
            brandWallLayout.getBrandWallThreeCl().setVisibility(View.INVISIBLE);
            setBrandItemView(brandWallLayout, confModel, 0, brandWallLayout.getBrandWallOneImg(), brandWallLayout.getBrandWallOnetxt());
        } else if (confModel.items.size() == 2) {
            brandWallLayout.getBrandWallOneCl().setVisibility(View.VISIBLE);
            brandWallLayout.getBrandWallTwoCl().setVisibility(View.VISIBLE);
            brandWallLayout.getBrandWallThreeCl().setVisibility(View.INVISIBLE);
            setBrandItemView(brandWallLayout, confModel, 0, brandWallLayout.getBrandWallOneImg(), brandWallLayout.getBrandWallOnetxt());
            setBrandItemView(brandWallLayout, confModel, 1, brandWallLayout.getBrandWallTwoImg(), brandWallLayout.getBrandWallTwotxt());
        } else if (confModel.items.size() >= 3) {
            brandWallLayout.getBrandWallOneCl().setVisibility(View.VISIBLE);
            brandWallLayout.getBrandWallTwoCl().setVisibility(View.VISIBLE);
            brandWallLayout.getBrandWallThreeCl().setVisibility(View.VISIBLE);
            setBrandItemView(brandWallLayout, confModel, 0, brandWallLayout.getBrandWallOneImg(), brandWallLayout.getBrandWallOnetxt());
            setBrandItemView(brandWallLayout, confModel, 1, brandWallLayout.getBrandWallTwoImg(), brandWallLayout.getBrandWallTwotxt());
            setBrandItemView(brandWallLayout, confModel, 2, brandWallLayout.getBrandWallThreeImg(), brandWallLayout.getBrandWallThreetxt());
        }

    }


    /**
     * index must be below items.size(); bind guarantees this by calling with 0 only for one item,
     * 0 and 1 for two, and 0 to 2 for three or more.
     */
    private void setBrandItemView(BrandWallLayout brandWallLayout, ShortcutConfModel confModel, int index, ImageView imageView, TextView textView) {
        final String url;
        final ShortcutConfModel.Item currentItem;
        currentItem =confModel.items.get(index);
        url =currentItem.link;
        // The image loads without explicit sizing, unlike the resized loads in the other shortcut
        // controllers.
        ImageLoader.getInstance().load(currentItem.image,imageView);
        textView.setText(currentItem.text);
        // One impression per shown item, each built from the brick's posid and that item, and each
        // bound to the whole wall layout.
        ResImp resImp = ResImpFactory.createShortcutImp(tempmodel.posid,currentItem);
        reportResImp(resImp);
        ViewReportUtils.bindView(resImp, brandWallLayout);
        // Only the image is tappable. url and currentItem are final captures, so the route stays
        // tied to this item, while the posid is read from tempmodel when the tap happens.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.from(url).setPage(page).setTdata(currentItem.getTdata()).setPosId(tempmodel.posid).open(v.getContext());
            }
        });
    }
}
