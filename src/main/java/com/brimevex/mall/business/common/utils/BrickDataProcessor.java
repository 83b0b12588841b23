/*
 * Flattens bricks into the flat row list that a page list consumes: each brick becomes zero or
 * more typed rows (title, shortcut entries, coupons, goods, or the brick itself), followed by a
 * BrickResponse.BrickEndTag that marks where its rows stop. processBrick expands one brick, the
 * first handleBrick only splits brand-wall bricks, and the skin-aware handleBrick expands a whole
 * list while recording SkinRange index spans over the rows and passing them to a SkinCallback.
 * Every method appends to the caller's list in place. They also write posid and id fields straight
 * onto the model objects they pass through, so the output holds those same objects.
 */
package com.brimevex.mall.business.common.utils;

import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.utils.RandomUtils;
import com.brimevex.mall.business.common.itementity.CouponEntity;
import com.brimevex.mall.business.common.itementity.FlashSaleTitleEntity;
import com.brimevex.mall.business.common.itementity.GradientPriceTitleEntity;
import com.brimevex.mall.business.common.itementity.ShortcutOnePicEntity;
import com.brimevex.mall.business.common.itementity.ShortcutTwoPicEntity;
import com.brimevex.mall.business.common.itementity.TitleEntity;
import com.brimevex.mall.business.common.model.BrickConfModel;
import com.brimevex.mall.business.common.model.EntryModel;
import com.brimevex.mall.business.common.model.FlashSaleConfModel;
import com.brimevex.mall.business.common.model.GradientPriceConfModel;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.common.model.ShortcutConfModel;
import com.brimevex.mall.business.common.response.BrickResponse;
import com.brimevex.mall.entity.goodsentity.FlashSaleGoodsEntity;
import com.brimevex.mall.entity.goodsentity.GradientPriceGoodsEntity;
import com.brimevex.mall.utils.ClickThrottleUtils;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.view.skin.SkinCallback;
import com.brimevex.mall.view.skin.SkinRange;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Function: 积木数据
 */
public class BrickDataProcessor {

    /**
     * Appends one brick's rows to dataLists and always ends with the brick's BrickEndTag. For
     * brick_type 3 with layout 4, 5 or 6 and a BrickConfModel target, the order is title, entry
     * rows, one coupon row, then each goods item. Layout 4 gets no entry rows at all.
     */
    public static void processBrick(List<ItemModel> dataLists, BrickResponse.Brick brick) {
        if(brick.brick_type == 3
                && (brick.layout == 4 || brick.layout == 5 || brick.layout == 6)
                && brick.targetModel instanceof BrickConfModel){
            BrickConfModel brickConfModel = (BrickConfModel)brick.targetModel;
            TitleEntity titleEntity = new TitleEntity();
            titleEntity.link = brickConfModel.link;
            titleEntity.title = brickConfModel.title;
            titleEntity.title_background = brickConfModel.title_background;
            titleEntity.sub_titles = brickConfModel.sub_titles;
            titleEntity.posid = brick.posid;
            dataLists.add(titleEntity);
            if(!CollectionUtils.isEmpty(brickConfModel.entry)){
                // Layout 5 yields one ShortcutOnePicEntity row per entry, while layout 6 packs
                // every entry into a single ShortcutTwoPicEntity row; for example, four entries
                // give four rows under layout 5 but one row under layout 6.
                if(brick.layout == 5){
                    // 构建快捷入口item
                    for (BrickConfModel.Entry entry : brickConfModel.entry) {
                        EntryModel entryModel = new EntryModel();
                        entryModel.image = entry.image;
                        entryModel.link = entry.link;
                        ShortcutOnePicEntity shortcutOnePicEntity = new ShortcutOnePicEntity();
                        shortcutOnePicEntity.posid = brick.posid;
                        shortcutOnePicEntity.entry = entryModel;
                        dataLists.add(shortcutOnePicEntity);
                    }
                }else if(brick.layout == 6){
                    LogUtils2.log("brick.layout == 6", "brick:"+((BrickConfModel)brick.targetModel).title);
                    // 构建两个文章的快捷入口
                    ArrayList<EntryModel> tempArr = new ArrayList<>();
                    for (int i = 0; i < brickConfModel.entry.size(); i++) {
                        BrickConfModel.Entry entry = brickConfModel.entry.get(i);
                        EntryModel entryModel = new EntryModel();
                        entryModel.image = entry.image;
                        entryModel.link = entry.link;
                        tempArr.add(entryModel);
                    }
                    ShortcutTwoPicEntity shortcutTwoPicEntity = new ShortcutTwoPicEntity();
                    shortcutTwoPicEntity.posid = brick.posid;
                    shortcutTwoPicEntity.items = tempArr;
                    dataLists.add(shortcutTwoPicEntity);
                }
            }
            // All coupons share a single CouponEntity row instead of one row per coupon.
            if(!CollectionUtils.isEmpty(brickConfModel.coupons)){
                CouponEntity couponEntity = new CouponEntity();
                couponEntity.coupons = brickConfModel.coupons;
                couponEntity.posid = brick.posid;
                dataLists.add(couponEntity);
            }
            if(!CollectionUtils.isEmpty(brickConfModel.items)){
                for (BrickConfModel.Item item : brickConfModel.items) {
                    // Items from the model are added as they are, so posid is overwritten on the
                    // model's own objects.
                    item.posid = brick.posid;
                    dataLists.add(item);
                }
            }
        }else{
            // Brand-wall bricks (type 1, layout 13) are replaced by their split bricks and never
            // added themselves; any other brick is added unchanged as one row.
            if(brick.brick_type == 1 && brick.layout == 13){
                buildBrandWallData(dataLists, brick);
            }else {
                dataLists.add(brick);
            }
        }

        //在每个积木item最后添加一个tag项
        dataLists.add(new BrickResponse.BrickEndTag(brick));
    }

    /**
     * Replaces one brand-wall brick with one new brick per sublist that
     * ClickThrottleUtils.splitList returns for size 3. Each new brick copies conf, layout, posid
     * and brick_type and carries a new ShortcutConfModel holding only its sublist. Nothing is
     * added when the target is null or has no items, and the cast requires the target to be a
     * ShortcutConfModel.
     */
    private static void buildBrandWallData(List<ItemModel> dataList,BrickResponse.Brick brickModel){
        ShortcutConfModel brickConfModel = (ShortcutConfModel) brickModel.targetModel;
        if(brickConfModel != null && !CollectionUtils.isEmpty(brickConfModel.items)){
            // 每3个拆成一组，每组生成一个积木
            List itemList = ClickThrottleUtils.splitList(brickConfModel.items, 3);
            for(int i=0; i<itemList.size(); i++){
                BrickResponse.Brick itemBrick = new BrickResponse.Brick();
                itemBrick.targetModel = new ShortcutConfModel();
                itemBrick.conf = brickModel.conf;
                itemBrick.layout = brickModel.layout;
                itemBrick.posid = brickModel.posid;
                itemBrick.brick_type = brickModel.brick_type;
                // Each split brick gets its own result of duplicate() rather than the parent's
                // skin reference; a null skin stays null.
                if (brickModel.getHomeSkin() != null) {
                    itemBrick.setHomeSkin(brickModel.getHomeSkin().duplicate());
                } else {
                    itemBrick.setHomeSkin(null);
                }
                ((ShortcutConfModel)itemBrick.targetModel).items = (ArrayList) itemList.get(i);
                dataList.add(itemBrick);
            }
        }
    }

    /**
     * Copies every item into dataLists in order and expands only Brick instances with type 1 and
     * layout 13. Unlike the other methods, it adds no BrickEndTag and no title or goods rows. An
     * empty or null list returns dataLists untouched.
     */
    public static List<ItemModel> handleBrick(List<ItemModel> dataLists, List<ItemModel> list) {
        if(CollectionUtils.isEmpty(list)) return dataLists;
        for (int j=0, count=list.size(); j<count; j++) {
            ItemModel item = list.get(j);
            BrickResponse.Brick brickModel = null;
            if ((item instanceof BrickResponse.Brick)) {
                brickModel = (BrickResponse.Brick)item;
            }
            if(brickModel != null && brickModel.brick_type == 1 && brickModel.layout == 13){
                buildBrandWallData(dataLists, brickModel);
            }else {
                dataLists.add(item);
            }
        }
        return dataLists;
    }

    /**
     * Expands bricks as processBrick does, adds gradient-price (type 7) and flash-sale (type 4,
     * layout 2) expansion, and collects skin ranges as index pairs into dataLists. Ranges are
     * tracked, and the callback invoked, only when dataLists was empty on entry; with earlier rows
     * present the callback is never called.
     */
    public static List<ItemModel> handleBrick(List<ItemModel> dataLists, List<BrickResponse.Brick> list, SkinCallback callback) {
        if(CollectionUtils.isEmpty(list)) return dataLists;

        // 皮肤区间的起始位置
        Stack<Integer> stackStartIndex = new Stack<>();
        // rangeList collects finished ranges, while the stack holds start indexes of open non-tile
        // ranges, so each end brick closes the most recent open start first.
        List<SkinRange> rangeList = new ArrayList<>();
        // 可以继续换肤
        final boolean isAlreadyChange = CollectionUtils.isEmpty(dataLists);

        for (int i=0, count=list.size(); i<count; i++) {
            BrickResponse.Brick brick = list.get(i);
            // A null entry is skipped entirely and produces neither rows nor an end tag.
            if(brick == null) continue;
            if(isAlreadyChange && brick.isStart()) {    // 已经换完肤并且当前积木是皮肤起始积木
                SkinRange skinRange = null;
                // pos is read before this brick's rows are appended, so it is the index of the
                // brick's first row. A tile start records (pos, -1), a brick that is both start
                // and end records (pos, pos) immediately, and any other start is left open on the
                // stack.
                int pos = dataLists.size();
                if(brick.isTile()) {
                    skinRange = new SkinRange(pos, -1);
                } else if (brick.isEnd()) {  // 起始也是结束
                    skinRange = new SkinRange(pos, pos);
                } else {
                    stackStartIndex.push(pos);
                }
                if(skinRange != null) {
                    skinRange.skin = brick.getHomeSkin().duplicate();
                    rangeList.add(skinRange);
                }
            }
            // Same type-3 expansion as processBrick: title, entry rows by layout, one coupon row,
            // then goods.
            if(brick.brick_type == 3
                    && (brick.layout == 4 || brick.layout == 5 || brick.layout == 6)
                    && brick.targetModel instanceof BrickConfModel){
                BrickConfModel brickConfModel = (BrickConfModel)brick.targetModel;
                TitleEntity titleEntity = new TitleEntity();
                titleEntity.link = brickConfModel.link;
                titleEntity.title = brickConfModel.title;
                titleEntity.title_background = brickConfModel.title_background;
                titleEntity.sub_titles = brickConfModel.sub_titles;
                titleEntity.posid = brick.posid;
                dataLists.add(titleEntity);
                if(!CollectionUtils.isEmpty(brickConfModel.entry)){
                    if(brick.layout == 5){
                        // 构建快捷入口item
                        for (BrickConfModel.Entry entry : brickConfModel.entry) {
                            EntryModel entryModel = new EntryModel();
                            entryModel.image = entry.image;
                            entryModel.link = entry.link;
                            ShortcutOnePicEntity shortcutOnePicEntity = new ShortcutOnePicEntity();
                            shortcutOnePicEntity.posid = brick.posid;
                            shortcutOnePicEntity.entry = entryModel;
                            dataLists.add(shortcutOnePicEntity);
                        }
                    }else if(brick.layout == 6){
                        // 构建两个文章的快捷入口
                        ArrayList<EntryModel> tempArr = new ArrayList<>();
                        for (int j = 0; j < brickConfModel.entry.size(); j++) {
                            BrickConfModel.Entry entry = brickConfModel.entry.get(j);
                            EntryModel entryModel = new EntryModel();
                            entryModel.image = entry.image;
                            entryModel.link = entry.link;
                            tempArr.add(entryModel);
                        }
                        ShortcutTwoPicEntity shortcutTwoPicEntity = new ShortcutTwoPicEntity();
                        shortcutTwoPicEntity.posid = brick.posid;
                        shortcutTwoPicEntity.items = tempArr;
                        dataLists.add(shortcutTwoPicEntity);
                    }
                }

                if(!CollectionUtils.isEmpty(brickConfModel.coupons)){
                    CouponEntity couponEntity = new CouponEntity();
                    couponEntity.coupons = brickConfModel.coupons;
                    couponEntity.posid = brick.posid;
                    dataLists.add(couponEntity);
                }

                if(!CollectionUtils.isEmpty(brickConfModel.items)){
                    for (BrickConfModel.Item item : brickConfModel.items) {
                        item.posid = brick.posid;
                        dataLists.add(item);
                    }
                }

            }else if(brick.brick_type == 7 && brick.targetModel instanceof GradientPriceConfModel) {
                //梯度价积木
                GradientPriceConfModel gradientConf = (GradientPriceConfModel)brick.targetModel;
                GradientPriceTitleEntity titleEntity = new GradientPriceTitleEntity();
                titleEntity.start = gradientConf.start;
                titleEntity.deadline = gradientConf.deadline;
                titleEntity.title = gradientConf.title;
                titleEntity.title_background = gradientConf.title_background;
                titleEntity.entry = gradientConf.entry;
                titleEntity.posid = brick.posid;
                // The title and every goods item of this brick carry the same id; for example,
                // posid "12" gives "12_" plus a random string on all of them.
                titleEntity.id = brick.posid+"_"+ RandomUtils.randomString();

                dataLists.add(titleEntity);

                if(!CollectionUtils.isEmpty(gradientConf.items)){
                    for (GradientPriceGoodsEntity item : gradientConf.items) {
                        item.id = titleEntity.id;
                        item.posid = brick.posid;
                        dataLists.add(item);
                    }
                }

                // The link_to_all row, when present, follows all goods and precedes the end tag.
                if(gradientConf.link_to_all != null){
                    dataLists.add(gradientConf.link_to_all);
                }
            }else if(brick.brick_type == 4
                    && brick.layout == 2
                    && brick.targetModel instanceof FlashSaleConfModel) {
                FlashSaleConfModel flashSaleConf = (FlashSaleConfModel) brick.targetModel;

                //添加标题
                FlashSaleTitleEntity titleEntity = new FlashSaleTitleEntity();
                // Series are copied as new Series objects holding only start, deadline and
                // link_to_all, without their goods.
                titleEntity.start = flashSaleConf.start;
                titleEntity.deadline = flashSaleConf.deadline;
                titleEntity.title = flashSaleConf.title;
                titleEntity.link = flashSaleConf.link;
                titleEntity.title_background = flashSaleConf.title_background;
                titleEntity.entry = flashSaleConf.entry;
                titleEntity.posid = brick.posid;
                titleEntity.id = brick.posid + "_" + RandomUtils.randomString();
                //添加标题的场次
                if (!CollectionUtils.isEmpty(flashSaleConf.series)) {
                    ArrayList<FlashSaleConfModel.Series> seriesArr = new ArrayList<>();
                    for (FlashSaleConfModel.Series item : flashSaleConf.series) {
                        FlashSaleConfModel.Series flashSaleSeriesEntity = new FlashSaleConfModel.Series();
                        flashSaleSeriesEntity.start = item.start;
                        flashSaleSeriesEntity.deadline = item.deadline;
                        flashSaleSeriesEntity.link_to_all = item.link_to_all;
                        seriesArr.add(flashSaleSeriesEntity);
                    }
                    titleEntity.series = seriesArr;
                }
                // The config also receives the title's id, so the config, the title and the main
                // goods share one id.
                flashSaleConf.id = titleEntity.id;
                dataLists.add(titleEntity);

                if (!CollectionUtils.isEmpty(flashSaleConf.items)) {
                    for (FlashSaleGoodsEntity item : flashSaleConf.items) {
                        item.id = titleEntity.id;
                        // Main goods get the suffix .1; a null brick posid yields an empty string
                        // rather than "null.1".
                        item.posid = brick.posid == null ? "" : brick.posid + ".1";
                        dataLists.add(item);
                    }
                }
                if (flashSaleConf.series != null) {
                    // index rises before the null check, so numbering follows each series'
                    // position: with posid "7" the first series gets "7.2" and the third "7.4"
                    // even if the second is skipped. Series goods and links only get their posid
                    // here; they are not appended to dataLists.
                    int index = 1;
                    for (FlashSaleConfModel.Series item : flashSaleConf.series) {
                        //场次商品的posid从 .2 开始
                        index++;
                        String posid = brick.posid == null ? "" : brick.posid + "." + index;
                        if (item == null || item.items == null) {
                            continue;
                        }
                        if (item.link_to_all != null) {
                            item.link_to_all.posid = posid;
                        }
                        for (FlashSaleGoodsEntity items : item.items) {
                            if (items != null) {
                                items.posid = posid;
                            }
                        }
                    }
                }
                // The top-level link shares the .1 suffix with the main goods and is appended last
                // before the end tag.
                if (flashSaleConf.link_to_all != null) {
                    flashSaleConf.link_to_all.posid = brick.posid == null ? "" : brick.posid + ".1";
                    dataLists.add(flashSaleConf.link_to_all);
                }
            }
            else{
                if(brick.brick_type == 1 && brick.layout == 13){
                    buildBrandWallData(dataLists, brick);
                }else {
                    dataLists.add(brick);
                }
            }


            //在每个积木item最后添加一个tag项
            dataLists.add(new BrickResponse.BrickEndTag(brick));

            // Runs after this brick's end tag is appended, so endIndex is that tag's index. A
            // non-tile start-and-end brick is excluded because it already recorded (pos, pos),
            // while a tile end brick does pop an earlier open start; an end with an empty stack is
            // ignored. Example: from empty, a start brick with title, two goods and its tag pushes
            // 0 and fills indexes 0 to 3; a following end brick adds itself and its tag, giving
            // (0, 5).
            if (isAlreadyChange && brick.isEnd() && (brick.isTile() || !brick.isStart()) && stackStartIndex.size() > 0) {  // 可以换皮肤的话当前积木是皮肤结束积木时处理
                int startIndex = stackStartIndex.pop();
                int endIndex = dataLists.size() - 1;
                SkinRange skinRange = new SkinRange(startIndex, endIndex);
                skinRange.skin = brick.getHomeSkin().duplicate();
                rangeList.add(skinRange);
            }
        }

        // Ranges are delivered once, after the whole list, in recording order, which need not be
        // sorted by start index.
        if (isAlreadyChange && callback != null) {
            callback.onRangesReady(rangeList);
        }
        return dataLists;
    }

}
