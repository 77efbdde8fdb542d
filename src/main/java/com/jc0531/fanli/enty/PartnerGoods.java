/*
 * Carries one partner goods item as parsed from the server, and every field, prices and times
 * included, is kept as a string. Callers must convert before comparing or computing: prices, sales
 * and commissions have to be parsed, and codes compared with equals.
 */
package com.jc0531.fanli.enty;

/**
 * 合伙人商品; end_time in unix seconds or "", shop_id 1 淘宝 2 天猫 3 京东
 */
public class PartnerGoods {
    /**
     * fnuo_id together with getGoodsType identifies the goods; RequestUtils sends exactly this
     * pair to fetch the composed image and the share text.
     */
    private String fnuo_id;
    private String getGoodsType;
    private String goods_title;
    private String goods_img;
    private String goods_price;
    private String goods_sales;
    /**
     * Test for the empty string before parsing, since Long.parseLong("") throws
     * NumberFormatException.
     */
    private String end_time;
    private String ico;
    private String app_fanli_off_str;
    private String commission;
    private String fcommission;
    private String yhq;
    private String yhq_span;
    /**
     * Compare as a string, e.g. "2".equals(getShop_id()); == on strings compares references.
     */
    private String shop_id;

    public String getFnuo_id() { return fnuo_id; }
    public void setFnuo_id(String fnuo_id) { this.fnuo_id = fnuo_id; }
    public String getGetGoodsType() { return getGoodsType; }
    public void setGetGoodsType(String getGoodsType) { this.getGoodsType = getGoodsType; }
    public String getGoods_title() { return goods_title; }
    public void setGoods_title(String goods_title) { this.goods_title = goods_title; }
    public String getGoods_img() { return goods_img; }
    public void setGoods_img(String goods_img) { this.goods_img = goods_img; }
    public String getGoods_price() { return goods_price; }
    public void setGoods_price(String goods_price) { this.goods_price = goods_price; }
    public String getGoods_sales() { return goods_sales; }
    public void setGoods_sales(String goods_sales) { this.goods_sales = goods_sales; }
    public String getEnd_time() { return end_time; }
    public void setEnd_time(String end_time) { this.end_time = end_time; }
    public String getIco() { return ico; }
    public void setIco(String ico) { this.ico = ico; }
    public String getApp_fanli_off_str() { return app_fanli_off_str; }
    public void setApp_fanli_off_str(String app_fanli_off_str) { this.app_fanli_off_str = app_fanli_off_str; }
    public String getCommission() { return commission; }
    public void setCommission(String commission) { this.commission = commission; }
    public String getFcommission() { return fcommission; }
    public void setFcommission(String fcommission) { this.fcommission = fcommission; }
    public String getYhq() { return yhq; }
    public void setYhq(String yhq) { this.yhq = yhq; }
    public String getYhq_span() { return yhq_span; }
    public void setYhq_span(String yhq_span) { this.yhq_span = yhq_span; }
    public String getShop_id() { return shop_id; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
}
