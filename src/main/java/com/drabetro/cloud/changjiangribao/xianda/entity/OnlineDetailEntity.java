/*
 * Holds one online interview as loaded from the server: its id, title, summary and share address
 * and image, its guest account, its start and end times, and one page of questions. The class only
 * carries data, with a plain getter and setter for each field. Field names keep their underscore
 * style, and the getters and setters follow them. nextpage tells whether more pages of questions
 * exist. Because the class is Serializable, the guest and the list entries must be Serializable
 * too before the whole object can be serialised.
 */
package com.drabetro.cloud.changjiangribao.xianda.entity;

import com.drabetro.cloud.entities.AccountEntity;
import java.util.List;

import java.io.Serializable;

/**
 * An online interview: its guest (user), open time (start_at..end_at, ms), share data and a page
 * of questions.
 */
public class OnlineDetailEntity implements Serializable {
    private String contentid;
    private String title;
    private String summary;
    /**
     * Address to share for this interview; share_image is the picture that goes with it.
     */
    private String share_url;
    private String share_image;
    /**
     * Opening time, in milliseconds like end_at. Together they give the period during which the
     * interview is open.
     */
    private long start_at;
    private long end_at;
    /**
     * The interview's guest.
     */
    private AccountEntity user;
    /**
     * Only the current page of questions; nextpage says whether another page follows.
     */
    private List<XianDaDetailEntity> list;
    /**
     * True when the server has more questions after this page.
     */
    private boolean nextpage;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public long getStart_at() {
        return start_at;
    }

    public void setStart_at(long start_at) {
        this.start_at = start_at;
    }

    public long getEnd_at() {
        return end_at;
    }

    public void setEnd_at(long end_at) {
        this.end_at = end_at;
    }

    public AccountEntity getUser() {
        return user;
    }

    public void setUser(AccountEntity user) {
        this.user = user;
    }

    public List<XianDaDetailEntity> getList() {
        return list;
    }

    public void setList(List<XianDaDetailEntity> list) {
        this.list = list;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
