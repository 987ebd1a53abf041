/*
 * One channel page that bundles the NewsItemEntity list, the SlideNewsEntity slide show, a
 * LinkEntity banner and IndividuationService entries. Each part stays null until set, so a page
 * may carry only some of them. LinkEntity is a static nested class, so it serializes on its own
 * without a MenuListEntity.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A channel page: its news (list), top slide show, banner link and services. Pages are fetched
 * by number; list.nextpage says whether another follows.
 */
public class MenuListEntity implements Serializable {
    private NewsItemEntity list;
    private SlideNewsEntity slide;
    /**
     * Null when the page has no banner; its img, link and title are also null until set.
     */
    private LinkEntity link;
    /**
     * Null until set; each entry's from decides whether opening it needs sign-in.
     */
    private List<IndividuationService> service;

    public NewsItemEntity getList() {
        return list;
    }

    public void setList(NewsItemEntity list) {
        this.list = list;
    }

    public SlideNewsEntity getSlide() {
        return slide;
    }

    public void setSlide(SlideNewsEntity slide) {
        this.slide = slide;
    }

    public LinkEntity getLink() {
        return link;
    }

    public void setLink(LinkEntity link) {
        this.link = link;
    }

    public List<IndividuationService> getService() {
        return service;
    }

    public void setService(List<IndividuationService> service) {
        this.service = service;
    }

    /** A banner picture that opens a web page. */
    public static class LinkEntity implements Serializable {
        private String img;
        private String link;
        private String title;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
