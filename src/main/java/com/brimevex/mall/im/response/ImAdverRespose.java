/*
 * Response to getImAdverData; data.items holds the ImAdverEntity billboard entries.
 */
package com.brimevex.mall.im.response;

import com.solrato.base.response.BaseResponse;
import com.brimevex.mall.im.model.ImAdverEntity;

import java.io.Serializable;
import java.util.List;

public class ImAdverRespose extends BaseResponse{


    public Data data;

    public static class Data implements Serializable {
       public List<ImAdverEntity>items;
    }
}
