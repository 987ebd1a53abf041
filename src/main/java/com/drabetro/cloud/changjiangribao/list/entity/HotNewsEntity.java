/*
 * Holds the hot news page data: a header image described by the nested BackImg, and the list of
 * news rows. Both are Serializable and filled through setters.
 */
package com.drabetro.cloud.changjiangribao.list.entity;

import com.drabetro.cloud.entities.NewItem;

import java.io.Serializable;
import java.util.List;

/** The hot news page: a header picture (backimg) and the rows. */
public class HotNewsEntity implements Serializable {
    private BackImg backimg;
    private List<NewItem> list;

    public BackImg getBackimg() {
        return backimg;
    }

    public void setBackimg(BackImg backimg) {
        this.backimg = backimg;
    }

    public List<NewItem> getList() {
        return list;
    }

    public void setList(List<NewItem> list) {
        this.list = list;
    }

    /** A picture and its size in pixels (0 when unknown). */
    public static class BackImg implements Serializable {
        /**
         * Width and height are plain ints, and 0 means unknown. Check that both are positive
         * before using them in a ratio, as WaterfallsNewsItemView does for news thumbs.
         */
        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
