package com.brimevex.mall.business.my.response;

import java.util.HashMap;

/** Data of a user-centre template row (PersonRequest.getTplData): the values its template reads. */
public class TplData extends HashMap<String, Object> {
}
