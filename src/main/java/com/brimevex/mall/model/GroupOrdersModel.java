package com.brimevex.mall.model;

import com.brimevex.mall.entity.GroupOrdersEntity;

/**
 * 拼团-model层: the group orders of the goods last opened, shared by its detail page and the group list page.
 */
public class GroupOrdersModel {

    private static final GroupOrdersModel INSTANCE = new GroupOrdersModel();

    private GroupOrdersEntity groupOrdersEntity;

    public static GroupOrdersModel getInstance() {
        return INSTANCE;
    }

    public GroupOrdersEntity getGroupOrdersEntity() {
        return groupOrdersEntity;
    }

    public void setGroupOrdersEntity(GroupOrdersEntity groupOrdersEntity) {
        this.groupOrdersEntity = groupOrdersEntity;
    }
}
