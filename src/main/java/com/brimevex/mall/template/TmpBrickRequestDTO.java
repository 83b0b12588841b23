/*
 * Request body whose filters list starts with one map holding the namespace and version.
 * getFilters returns the list itself, so callers can add more filters to it.
 */
package com.brimevex.mall.template;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TmpBrickRequestDTO implements IBaseDTO {

    private List<Map<String, Object>> filters = new ArrayList<>();

    public TmpBrickRequestDTO(String nameSpace, int version) {
        Map<String, Object> params = new HashMap<>();
        params.put("namespace", nameSpace);
        // version is stored as a boxed Integer, so it is written as a number, not as text.
        params.put("version", version);
        filters.add(params);
    }

    public List<Map<String, Object>> getFilters() {
        return filters;
    }
}
