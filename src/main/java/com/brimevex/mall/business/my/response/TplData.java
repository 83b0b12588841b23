package com.brimevex.mall.business.my.response;

/** Data of a user-centre template row (PersonRequest.getTplData); no screen reads its fields. */
public class TplData {
}
