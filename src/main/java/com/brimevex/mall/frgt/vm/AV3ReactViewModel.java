/*
 * Wraps a template entity and its parsed react bean as a list item; the bean may be set later, and
 * isTemplateReady reports whether it is present.
 */
package com.brimevex.mall.frgt.vm;

import com.base.reactview.ReactBean;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.entity.template.V3TemplateEntity;
import com.report.ResImp;

public abstract class AV3ReactViewModel implements ItemModel {
    protected V3TemplateEntity dto;
    protected ReactBean bean;


    public boolean isTemplateReady() {
        return bean != null;
    }

    public V3TemplateEntity getDto() {
        return dto;
    }

    public String getPosId() {
        return dto == null ? "" : dto.getPos_id();
    }

    public String getTData() {
        return dto == null ? "" : dto.getTData();
    }

    public ReactBean getBean() {
        return bean;
    }

    public void setBean(ReactBean bean) {
        this.bean = bean;
    }

    /**
     * Builds the impression record from the entity's position id plus its res_id and tdata
     * entries; a missing or non-string entry becomes an empty string, and a null entity gives
     * null.
     */
    public ResImp getResImp() {
        if (dto == null) return null;
        Object obj = dto.getDataByKey("res_id");
        String res_id = obj instanceof String ? (String) obj : "";

        obj = dto.getDataByKey("tdata");
        String tdata = obj instanceof String ? (String) obj : "";

        return new ResImp(dto.getPos_id(), res_id, tdata);
    }
}
