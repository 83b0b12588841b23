/*
 * Models a refund-state reply with an int code and a DataBean. DataBean holds the order id,
 * process and refund statuses, and after-sale id and status. Both classes override toString so the
 * whole reply prints on one line.
 */
package com.brimevex.mall.entity.response;

/**
 * Does not extend BaseResponse. The code is stored in its own field.
 */
public class RequestRefundStateEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Delegates to DataBean.toString for the data part. When data is null the output reads
     * data=null.
     */
    @Override
    public String toString() {
        return "RequestRefundStateEntity{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested class. Its status fields default to 0 and order_id defaults to null.
     */
    public static class DataBean {

        private String order_id;
        private int order_process_status;
        private int order_refund_status;
        /**
         * The after-sale id is a long, while the statuses are ints.
         */
        private long aftersale_id;
        private int aftersale_status;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public int getOrder_process_status() {
            return order_process_status;
        }

        public void setOrder_process_status(int order_process_status) {
            this.order_process_status = order_process_status;
        }

        public int getOrder_refund_status() {
            return order_refund_status;
        }

        public void setOrder_refund_status(int order_refund_status) {
            this.order_refund_status = order_refund_status;
        }

        public long getAftersale_id() {
            return aftersale_id;
        }

        public void setAftersale_id(long aftersale_id) {
            this.aftersale_id = aftersale_id;
        }

        public int getAftersale_status() {
            return aftersale_status;
        }

        public void setAftersale_status(int aftersale_status) {
            this.aftersale_status = aftersale_status;
        }

        /**
         * Wraps order_id in single quotes, so an empty id prints as '' and a null id prints as
         * 'null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "order_id='" + order_id + '\'' +
                    ", order_process_status=" + order_process_status +
                    ", order_refund_status=" + order_refund_status +
                    ", aftersale_id=" + aftersale_id +
                    ", aftersale_status=" + aftersale_status +
                    '}';
        }
    }
}
