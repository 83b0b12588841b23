/*
 * Holds a price bar's style templates and a map of values; each template has an id and a timestamp
 * and sorts by timestamp, ascending.
 */
package com.brimevex.mall.business.goods.entity.pricebar;

import android.support.annotation.NonNull;

import com.solrato.base.model.ItemModel2;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PriceBarEntity implements ItemModel2, Serializable {

    public static class TemplateEntity implements Comparable<TemplateEntity>, Serializable {
        public String id;
        public int timestamp;

        @Override
        public int compareTo(@NonNull TemplateEntity templateEntity) {
            // Returns 1, -1 or 0 by comparison; e.g. timestamp 5 against 9 gives -1.
            if (timestamp > templateEntity.timestamp) {
                return 1;
            }
            return timestamp < templateEntity.timestamp ? -1 : 0;
        }
    }

    public List<TemplateEntity> styles;
    public Map<String,Object> values;
}
