/*
 * Binds a brick's shortcut config into a ShortcutLayoutC that has three image slots. The first
 * item is loaded at the large cell width, and the second and third at the small cell width. The
 * config is resolved the same way as for the brand wall: it is taken from targetModel if that is
 * already a ShortcutConfModel, otherwise parsed from the brick's conf map. Items past the third
 * are ignored. A null item is skipped, leaving its image view as it was. Each item that is bound
 * gets a tap route and an impression report bound to the whole layout.
 */
package com.brimevex.mall.business.common.controller;

import android.graphics.Color;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.google.gson.JsonSyntaxException;
import com.solrato.base.controller.BaseController;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.model.ShortcutConfModel;
import com.brimevex.mall.business.common.response.BrickResponse;
import com.brimevex.mall.business.common.view.ShortcutLayoutC;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.ImageLoader;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.ScreenUtils;
import com.report.ResImp;
import com.report.ResImpFactory;
import com.report.ViewReportUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 左侧一张大图、右侧两张小图的快捷入口
 */

public class ShortcutLayoutCController extends BaseController<ShortcutLayoutC, BrickResponse.Brick> {
    /**
     * Kept as a field because the click listeners read it when tapped, not at bind time, so a tap
     * routes through whatever config the latest bind stored.
     */
    private ShortcutConfModel confModel;

    @RequiresApi(api = 16)
    @Override
    public void bind(ShortcutLayoutC t, final BrickResponse.Brick model) {
        if (t == null || model == null) {
            return;
        }

        if (model.targetModel instanceof ShortcutConfModel) {
            confModel = (ShortcutConfModel) model.targetModel;
        } else {
            LinkedHashMap<String, Object> conf = model.conf;
            // An empty or missing conf map ends the bind before any view is changed.
            if (CollectionUtils.isMapEmpty(conf)) {
                return;
            }
            try {
                // Map to JSONObject to JSON text to ShortcutConfModel; a JsonSyntaxException
                // leaves confModel null, so the block below is skipped entirely.
                JSONObject json = new JSONObject(conf);
                confModel = JsonUtils.fromJson(json.toString(), ShortcutConfModel.class);
            } catch (JsonSyntaxException e1) {
                e1.printStackTrace();
                confModel = null;
            }
        }
        // With no config or no items nothing is drawn: the background stays as it was and the
        // images keep their previous content.
        if (confModel != null && !CollectionUtils.isEmpty(confModel.items)) {
            t.setBackgroundColor(Color.TRANSPARENT);

            // The brick's raw conf map must also be non-null to continue, even when the config
            // came from targetModel.
            if (model.conf == null || CollectionUtils.isEmpty(confModel.items)) {
                return;
            }

            List<ShortcutConfModel.Item> list = confModel.items;
            // Caps the loop at three slots: five items give 3 passes, and two items give 2,
            // leaving the third image view untouched.
            int calCount = Math.min(list.size(), 3);
            for (int i = 0; i < calCount; i++) {
                ShortcutConfModel.Item item = list.get(i);
                if (item == null) {
                    continue;
                }

                if (i == 0) {
                    // Slot 0 uses the large cell width, height 168, the value 164 and ic_default;
                    // slots 1 and 2 use the small cell width, 168, 80 and ic_default_h.
                    ImageLoader.getInstance().loadResized(confModel.items.get(0).image, t.getImageView1(), ScreenUtils.getLargeCellWidth(), 168, 164, R.drawable.ic_default);
                    t.getImageView1().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The checks repeat at tap time because confModel may have been
                            // replaced by a later bind. For index 0 the non-empty check is enough
                            // to make get(0) valid.
                            if (confModel != null && !CollectionUtils.isEmpty(confModel.items) && confModel.items.get(0) != null) {
                                String router = confModel.items.get(0).link;
                                UrlRouter.from(router).setPage(page).setTdata(confModel.items.get(0).getTdata()).setPosId(model.posid).open(v.getContext());
                            }
                        }
                    });
                } else if (i == 1) {
                    ImageLoader.getInstance().loadResized(confModel.items.get(1).image, t.getImageView2(), ScreenUtils.getSmallCellWidth(), 168, 80, R.drawable.ic_default_h);
                    t.getImageView2().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The size check prevents an IndexOutOfBoundsException if a later bind
                            // stored a config with a single item.
                            if (confModel != null && !CollectionUtils.isEmpty(confModel.items) && confModel.items.size() > 1 && confModel.items.get(1) != null) {
                                String router = confModel.items.get(1).link;
                                UrlRouter.from(router).setPage(page).setTdata(confModel.items.get(1).getTdata()).setPosId(model.posid).open(v.getContext());
                            }
                        }
                    });
                } else if (i == 2) {
                    ImageLoader.getInstance().loadResized(confModel.items.get(2).image, t.getImageView3(), ScreenUtils.getSmallCellWidth(), 168, 80, R.drawable.ic_default_h);
                    t.getImageView3().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Needs at least three items at tap time for get(2) to be valid.
                            if (confModel != null && !CollectionUtils.isEmpty(confModel.items) && confModel.items.size() > 2 && confModel.items.get(2) != null) {
                                String router = confModel.items.get(2).link;
                                UrlRouter.from(router).setPage(page).setTdata(confModel.items.get(2).getTdata()).setPosId(model.posid).open(v.getContext());

                            }
                        }
                    });
                }
                // get(i) is non-null here because null items were skipped above; impressions are
                // reported in slot order.
                ResImp resImp = ResImpFactory.createShortcutImp(model.posid, confModel.items.get(i));
                reportResImp(resImp);
                ViewReportUtils.bindView(resImp, t);
            }
        }
    }
}
