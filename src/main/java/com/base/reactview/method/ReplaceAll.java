package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.util.List;

/**
 * Replaces every regex match of the second parameter in the first with the third, where $ in the
 * replacement refers to groups.
 */
public class ReplaceAll implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 3);
        return ParamsUtil.getString(params, 0).replaceAll(ParamsUtil.getString(params, 1), ParamsUtil.getString(params, 2));
    }
}
