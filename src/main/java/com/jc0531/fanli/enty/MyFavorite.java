/*
 * Carries one favorite goods item; MyFavoriteAdapter reads all three fields, loading goods_img as
 * an image and showing goods_price after a ￥ sign, so the price stays text.
 */
package com.jc0531.fanli.enty;

/**
 * 我的收藏
 */
public class MyFavorite {
    private String goods_title;
    private String goods_img;
    private String goods_price;

    public String getGoods_title() { return goods_title; }
    public void setGoods_title(String goods_title) { this.goods_title = goods_title; }
    public String getGoods_img() { return goods_img; }
    public void setGoods_img(String goods_img) { this.goods_img = goods_img; }
    public String getGoods_price() { return goods_price; }
    public void setGoods_price(String goods_price) { this.goods_price = goods_price; }
}
