/*
 * Serializable bean for one mall item, used in IntegarlMallIndexEntity's limit list and in
 * ModuleLoopEntity's blocks. price is a whole number held as an int and is 0 until set, while
 * goods_id is kept as a String.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/** A mall item that can be bought with points. */
public class GoodsEntity implements Serializable {
    private String goods_id;
    private String title;
    private String thumb;
    private int price;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
