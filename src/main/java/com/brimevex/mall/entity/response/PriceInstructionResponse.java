package com.brimevex.mall.entity.response;

/**
 * The price instruction text shown on goods pages.
 */
public class PriceInstructionResponse extends BaseResponse {
    private String price;

    public String getPrice() {
        return price;
    }
}
