/*
 * Flat bean for every kind of news list row. One class holds the fields of all kinds, and which
 * fields are filled depends on the row, so most of them are null, 0 or false for any given item.
 * Rows nest: subject, comment and to are NewItem objects, and the three list fields hold further
 * rows, so one item can be a small tree. Serializing an item walks that whole tree, and it works
 * only while every AccountEntity, PosterReplyItem, PosterMediaItem and NNFNewsInfo it reaches is
 * Serializable or null. HotWordEntity and FooterprintItem hold lists of these rows.
 */
package com.drabetro.cloud.entities;

import com.drabetro.cloud.changjiangribao.paoquan.entity.PosterMediaItem;
import com.drabetro.cloud.changjiangribao.paoquan.entity.PosterReplyItem;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One news list row as the server sends it. appid tells the kind of item; accountlist, hotnews and
 * lists hold the rows of a nested block. isReaded, hot_news_index, rootMenuId, onlyShowQuestion
 * and showXianDelete are set by the app, not the server.
 */
public class NewItem implements Serializable {
    /** Search word to mark in the title; set by the search screen. */
    public String highlightWord;
    /**
     * Kept as text, unlike listid and idv3id, which are ints, so compare it with equals.
     */
    private String contentid;
    /**
     * An int code that stays 0 until set.
     */
    private int appid;
    private String siteid;
    private String title;
    private String summary;
    private String thumb;
    /** The article's poster picture, when it has one. */
    private String poster_image;
    private String url;
    private String video;
    private String source;
    private String text;
    private String content;
    private String nickname;
    private String tips;
    private String pageSource;
    private int listid;
    private int idv3id;
    private int ontop;
    private int poster_id;
    /**
     * thumb_ratio, image_width and image_height are ints that stay 0 until set, so any size or
     * aspect computed from them must handle 0. For example, image_width / image_height with a
     * height of 0 throws ArithmeticException in int division.
     */
    private int thumb_ratio;
    private int image_width;
    private int image_height;
    private int answer_count;
    /**
     * The boolean fields are read through is-prefixed getters, which gives doubled names such as
     * isIs_subscribed and isIs_praised for the fields that already start with is_.
     */
    private boolean has_ident;
    private boolean is_subscribed;
    /**
     * There is a lowercase letter after "is", so DatabaseManager.columnOf would give this field no
     * bare column name; only a column called isxianjian would match it.
     */
    private boolean isxianjian;
    private boolean is_praised;
    /**
     * from and user are whole AccountEntity objects, so each row can carry a member's full
     * profile, token included, through serialization.
     */
    private AccountEntity from;
    private AccountEntity user;
    /**
     * Links to other rows of the same type. Java serialization writes a shared or repeated object
     * only once, so a loop among subject, comment and to still ends.
     */
    private NewItem subject;
    private NewItem comment;
    private NewItem to;
    private PosterReplyItem answer;
    /**
     * The list fields are null until set, so loops over them need a null check first.
     */
    private List<PosterMediaItem> attachments;
    /**
     * Each element is a full NewItem, so a nested block can itself hold further blocks.
     */
    private List<NewItem> accountlist;
    private List<NewItem> hotnews;
    private List<NewItem> lists;
    private NNFNewsInfo nnfNewsInfo;
    /**
     * An int, not a boolean, despite the is prefix, and its getter is getIsReaded. If this field
     * went through DatabaseManager.columnOf, it would match a column named isReaded first, then
     * one named readed.
     */
    private int isReaded;
    private int hot_news_index;
    private int rootMenuId;
    /**
     * Both flags are false until the app sets them.
     */
    private boolean onlyShowQuestion;
    private boolean showXianDelete;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPoster_image() {
        return poster_image;
    }

    public void setPoster_image(String poster_image) {
        this.poster_image = poster_image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public int getListid() {
        return listid;
    }

    public void setListid(int listid) {
        this.listid = listid;
    }

    public int getIdv3id() {
        return idv3id;
    }

    public void setIdv3id(int idv3id) {
        this.idv3id = idv3id;
    }

    public int getOntop() {
        return ontop;
    }

    public void setOntop(int ontop) {
        this.ontop = ontop;
    }

    public int getPoster_id() {
        return poster_id;
    }

    public void setPoster_id(int poster_id) {
        this.poster_id = poster_id;
    }

    public int getThumb_ratio() {
        return thumb_ratio;
    }

    public void setThumb_ratio(int thumb_ratio) {
        this.thumb_ratio = thumb_ratio;
    }

    public int getImage_width() {
        return image_width;
    }

    public void setImage_width(int image_width) {
        this.image_width = image_width;
    }

    public int getImage_height() {
        return image_height;
    }

    public void setImage_height(int image_height) {
        this.image_height = image_height;
    }

    public int getAnswer_count() {
        return answer_count;
    }

    public void setAnswer_count(int answer_count) {
        this.answer_count = answer_count;
    }

    public boolean isHas_ident() {
        return has_ident;
    }

    public void setHas_ident(boolean has_ident) {
        this.has_ident = has_ident;
    }

    public boolean isIs_subscribed() {
        return is_subscribed;
    }

    public void setIs_subscribed(boolean is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public boolean isIsxianjian() {
        return isxianjian;
    }

    public void setIsxianjian(boolean isxianjian) {
        this.isxianjian = isxianjian;
    }

    public boolean isIs_praised() {
        return is_praised;
    }

    public void setIs_praised(boolean is_praised) {
        this.is_praised = is_praised;
    }

    public AccountEntity getFrom() {
        return from;
    }

    public void setFrom(AccountEntity from) {
        this.from = from;
    }

    public AccountEntity getUser() {
        return user;
    }

    public void setUser(AccountEntity user) {
        this.user = user;
    }

    public NewItem getSubject() {
        return subject;
    }

    public void setSubject(NewItem subject) {
        this.subject = subject;
    }

    public NewItem getComment() {
        return comment;
    }

    public void setComment(NewItem comment) {
        this.comment = comment;
    }

    public NewItem getTo() {
        return to;
    }

    public void setTo(NewItem to) {
        this.to = to;
    }

    public PosterReplyItem getAnswer() {
        return answer;
    }

    public void setAnswer(PosterReplyItem answer) {
        this.answer = answer;
    }

    public List<PosterMediaItem> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<PosterMediaItem> attachments) {
        this.attachments = attachments;
    }

    public List<NewItem> getAccountlist() {
        return accountlist;
    }

    public void setAccountlist(List<NewItem> accountlist) {
        this.accountlist = accountlist;
    }

    public List<NewItem> getHotnews() {
        return hotnews;
    }

    public void setHotnews(List<NewItem> hotnews) {
        this.hotnews = hotnews;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public NNFNewsInfo getNnfNewsInfo() {
        return nnfNewsInfo;
    }

    public void setNnfNewsInfo(NNFNewsInfo nnfNewsInfo) {
        this.nnfNewsInfo = nnfNewsInfo;
    }

    public int getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    public int getHot_news_index() {
        return hot_news_index;
    }

    public void setHot_news_index(int hot_news_index) {
        this.hot_news_index = hot_news_index;
    }

    public int getRootMenuId() {
        return rootMenuId;
    }

    public void setRootMenuId(int rootMenuId) {
        this.rootMenuId = rootMenuId;
    }

    public boolean isOnlyShowQuestion() {
        return onlyShowQuestion;
    }

    public void setOnlyShowQuestion(boolean onlyShowQuestion) {
        this.onlyShowQuestion = onlyShowQuestion;
    }

    public boolean isShowXianDelete() {
        return showXianDelete;
    }

    public void setShowXianDelete(boolean showXianDelete) {
        this.showXianDelete = showXianDelete;
    }
}
