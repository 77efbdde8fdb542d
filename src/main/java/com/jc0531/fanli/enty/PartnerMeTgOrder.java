/*
 * Carries one promotion order for PartnerMeTgOrderAdapter: payment and commission are shown after
 * 付款￥ and 佣金￥, status is shown unchanged, and time goes through GetStrTime.getStrTimeYMD before
 * display.
 */
package com.jc0531.fanli.enty;

/**
 * 推广订单; time in unix seconds
 */
public class PartnerMeTgOrder {
    private String goods_title;
    private String goods_img;
    /**
     * Amounts are concatenated exactly as sent, so e.g. "12.5" shows as 付款￥12.5.
     */
    private String payment;
    private String commission;
    private String time;
    private String status;

    public String getGoods_title() { return goods_title; }
    public void setGoods_title(String goods_title) { this.goods_title = goods_title; }
    public String getGoods_img() { return goods_img; }
    public void setGoods_img(String goods_img) { this.goods_img = goods_img; }
    public String getPayment() { return payment; }
    public void setPayment(String payment) { this.payment = payment; }
    public String getCommission() { return commission; }
    public void setCommission(String commission) { this.commission = commission; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
