/*
 * Exposes an order's three int states under data. Each is primitive, so a missing key reads as 0.
 * data itself stays null when the body lacks it.
 */
package com.brimevex.mall.entity.response;

/**
 * An order's detail; the chat's order check reads its states.
 */
public class OrderDetailResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int process_status;
        private int refund_status;
        private int finished_status;

        public int getProcess_status() {
            return process_status;
        }

        public int getRefund_status() {
            return refund_status;
        }

        public int getFinished_status() {
            return finished_status;
        }
    }
}
