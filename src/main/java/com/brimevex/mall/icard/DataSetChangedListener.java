/*
 * Callback interface receiving changed data, an extra payload and the affected position.
 */
package com.brimevex.mall.icard;

public interface DataSetChangedListener {
    void onDataSetChanged(Object data, final Object extraData, final int position);
}
