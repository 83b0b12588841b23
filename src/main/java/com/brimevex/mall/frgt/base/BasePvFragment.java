/*
 * Base fragment that, in onCreate, reads the referring page name, page id, key parameter and
 * position id from its arguments for subclasses to use.
 */
package com.brimevex.mall.frgt.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class BasePvFragment extends Fragment {

    protected String refPageName;
    protected String refPageId;
    protected String keyParam;
    protected String refPosId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all four fields stay null; with arguments, any missing key becomes an
        // empty string.
        if (getArguments() != null) {
            refPageName = getArguments().getString("refPageName", "");
            refPageId = getArguments().getString("refPageId", "");
            keyParam = getArguments().getString("keyParam", "");
            refPosId = getArguments().getString("refPosId", "");
        }
    }
}
