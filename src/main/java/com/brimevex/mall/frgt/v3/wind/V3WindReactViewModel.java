/*
 * Copies the dto and bean of a general react view model into a wind model. The wind model takes
 * its data from the dto, and its view type is always 14, the adapter's wind card type.
 */
package com.brimevex.mall.frgt.v3.wind;

import com.brimevex.mall.frgt.vm.AV3ReactViewModel;
import com.brimevex.mall.frgt.vm.V3ReactViewModel;

import java.util.Map;

public class V3WindReactViewModel extends AV3ReactViewModel {


    public static V3WindReactViewModel transform(V3ReactViewModel viewModel) {
        V3WindReactViewModel model = new V3WindReactViewModel();
        model.dto = viewModel.getDto();
        model.bean = viewModel.getBean();
        return model;
    }

    public Map<String, Object> getData() {
        return dto.getData();
    }

    @Override
    public int getViewType() {
        return 14;
    }


}
