/*
 * Holds the details of one item as plain fields exposed through getters and setters, with no logic
 * beyond storing and returning values. Besides the item's own text, share data and flags, it
 * carries the posting account, a paged list of replies and one separate reply, plus several
 * counters. Field names keep their snake_case spelling in the accessors, so the boolean getters
 * read isIs_follow, isIs_collected and isIs_zan. Implements Serializable, so Java serialization of
 * an instance also needs each non-null field value (the account, media items and replies) to be
 * serializable, or writing it throws NotSerializableException.
 */
package com.drabetro.cloud.changjiangribao.xianda.entity;

import com.drabetro.cloud.changjiangribao.list.entity.BaseListEntity;
import com.drabetro.cloud.changjiangribao.paoquan.entity.PosterMediaItem;
import com.drabetro.cloud.changjiangribao.paoquan.entity.PosterReplyItem;
import com.drabetro.cloud.entities.AccountEntity;

import java.io.Serializable;
import java.util.List;

public class XianDaDetailEntity implements Serializable {

    private String title;
    private String content;
    private String contentid;
    /**
     * Booleans default to false and the ints below default to 0 until a setter runs, so an unset
     * flag or counter is indistinguishable from a real false or zero.
     */
    private boolean is_follow;
    private boolean is_collected;
    private String share_url;
    private String share_image;
    private String summary;
    private boolean is_zan;
    /**
     * Media items of the entry; stays null until setThumbs is called, so callers should expect
     * null as well as an empty list.
     */
    private List<PosterMediaItem> thumbs;
    /**
     * create_time and published are both held as raw strings; nothing here parses or compares
     * them.
     */
    private String create_time;
    private String published;
    private int answer_count;
    private int comment_count;
    /**
     * Plain int with no range check; any value set is returned unchanged by getAudit.
     */
    private int audit;
    private AccountEntity user;
    /**
     * A paged BaseListEntity of replies, separate from the single answer field below; the two are
     * set and read independently and nothing here keeps them in step.
     */
    private BaseListEntity<PosterReplyItem> answers;
    /**
     * One reply held on its own, apart from the answers list.
     */
    private PosterReplyItem answer;
    private int zan_count;
    private int concern_count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public List<PosterMediaItem> getThumbs() {
        return thumbs;
    }

    public void setThumbs(List<PosterMediaItem> thumbs) {
        this.thumbs = thumbs;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public int getAnswer_count() {
        return answer_count;
    }

    public void setAnswer_count(int answer_count) {
        this.answer_count = answer_count;
    }

    public AccountEntity getUser() {
        return user;
    }

    public void setUser(AccountEntity user) {
        this.user = user;
    }

    public BaseListEntity<PosterReplyItem> getAnswers() {
        return answers;
    }

    public void setAnswers(BaseListEntity<PosterReplyItem> answers) {
        this.answers = answers;
    }

    public boolean isIs_collected() {
        return is_collected;
    }

    public void setIs_collected(boolean is_collected) {
        this.is_collected = is_collected;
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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isIs_zan() {
        return is_zan;
    }

    public void setIs_zan(boolean is_zan) {
        this.is_zan = is_zan;
    }

    public PosterReplyItem getAnswer() {
        return answer;
    }

    public void setAnswer(PosterReplyItem answer) {
        this.answer = answer;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public int getConcern_count() {
        return concern_count;
    }

    public void setConcern_count(int concern_count) {
        this.concern_count = concern_count;
    }

    public int getZan_count() {
        return zan_count;
    }

    public void setZan_count(int zan_count) {
        this.zan_count = zan_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }
}
