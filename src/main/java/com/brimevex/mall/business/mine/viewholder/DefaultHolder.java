/*
 * Raw-typed holder around a new, empty View, built by getInstance.
 */
package com.brimevex.mall.business.mine.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

public class DefaultHolder extends BaseMineViewHolder {
    public DefaultHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static DefaultHolder getInstance(Context context) {
        return new DefaultHolder(new View(context));
    }
}
