// Stand-in for Sohu Changyan SDK com.sohu.cyan.android.sdk.api.CyanSdk: topics, comments and the logged-in user kept in memory; answers on the main thread.
package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.sohu.cyan.android.sdk.http.response.UserCommentResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CyanSdk {
    public static final int ERROR_NOT_LOGGED_IN = 10207;
    public static final int ERROR_NO_TOPIC = 10302;
    public static final int ERROR_BAD_COMMENT = 10303;
    private static final int DEFAULT_PAGE_SIZE = 30;
    private static CyanSdk instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Long> topicIds = new HashMap<>();
    /** topic id -> comments, newest first */
    private final Map<Long, List<Comment>> topics = new HashMap<>();
    private final Map<String, Passport> users = new HashMap<>();
    private long nextId = 1;
    private AccountInfo accountInfo;
    private Passport passport;
    private String accessToken;

    public static synchronized CyanSdk getInstance(Context context) {
        if (instance == null) {
            instance = new CyanSdk();
        }
        return instance;
    }

    /** Logs the app user in (one Changyan passport per isv_refer_id). */
    public void setAccessToken(final AccountInfo info, final CallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (info == null || TextUtils.isEmpty(info.isv_refer_id)) {
                    callBack.error(new CyanException(ERROR_NOT_LOGGED_IN, "no account to log in"));
                    return;
                }
                Passport user = users.get(info.isv_refer_id);
                if (user == null) {
                    user = new Passport();
                    user.user_id = nextId++;
                    user.isv_refer_id = info.isv_refer_id;
                    users.put(info.isv_refer_id, user);
                }
                user.nickname = info.nickname;
                user.img_url = info.img_url;
                passport = user;
                accountInfo = info;
                // The token is a fresh random string and no Changyan server is asked in this stub,
                // while the SDK logs the account in with the Changyan service.
                accessToken = UUID.randomUUID().toString();
                callBack.success();
            }
        });
    }

    public String getAccessToken() {
        return accessToken;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /** Finds or creates the topic of a source id and answers with its first page. */
    public void loadTopic(String topicSourceId, String topicUrl, String topicTitle, String topicCategoryId, int pageSize,
                          int hotSize, String orderBy, String style, int depth, int subSize,
                          CyanRequestListener<TopicLoadResp> listener) {
        // Only topicSourceId, pageSize and hotSize shape the answer in this stub; the URL, title,
        // category, order, style, depth and sub-size that the Changyan service receives change
        // nothing here, and the topic lives only in this process's memory rather than on
        // Changyan's server.
        Long topicId = topicIds.get(topicSourceId);
        if (topicId == null) {
            topicId = nextId++;
            topicIds.put(topicSourceId, topicId);
            topics.put(topicId, new ArrayList<Comment>());
        }
        List<Comment> all = topics.get(topicId);
        TopicLoadResp resp = new TopicLoadResp();
        resp.topic_id = topicId;
        resp.cmt_sum = all.size();
        Set<Long> authors = new HashSet<>();
        ArrayList<Comment> hots = new ArrayList<>();
        for (Comment comment : all) {
            authors.add(comment.passport.user_id);
            if (comment.support_count > 0) {
                hots.add(comment);
            }
        }
        Collections.sort(hots, (a, b) -> b.support_count - a.support_count);
        resp.participation_sum = authors.size();
        resp.hots = new ArrayList<>(hots.subList(0, Math.min(Math.max(hotSize, 0), hots.size())));
        resp.comments = page(all, 1, pageSize);
        int size = pageSize > 0 ? pageSize : DEFAULT_PAGE_SIZE;
        resp.total_page_no = (all.size() + size - 1) / size;
        deliver(listener, resp, null);
    }

    public void getTopicComments(long topicId, int pageNo, int pageSize, String orderBy, String style, int depth, int subSize,
                                 CyanRequestListener<TopicCommentsResp> listener) {
        List<Comment> all = topics.get(topicId);
        if (all == null) {
            deliver(listener, null, new CyanException(ERROR_NO_TOPIC, "no such topic"));
            return;
        }
        TopicCommentsResp resp = new TopicCommentsResp();
        resp.topic_id = topicId;
        resp.cmt_sum = all.size();
        resp.comments = page(all, pageNo, pageSize);
        deliver(listener, resp, null);
    }

    /** Adds a comment (a reply when replyId is not 0) as the logged-in user. */
    public void submitComment(long topicId, String content, long replyId, String attachment, int cmtSpecId, float score,
                              String metadata, CyanRequestListener<SubmitResp> listener) throws CyanException {
        if (accessToken == null) {
            throw new CyanException(ERROR_NOT_LOGGED_IN, "not logged in");
        }
        List<Comment> all = topics.get(topicId);
        if (all == null) {
            throw new CyanException(ERROR_NO_TOPIC, "no such topic");
        }
        if (TextUtils.isEmpty(content)) {
            throw new CyanException(ERROR_BAD_COMMENT, "empty comment");
        }
        // The attachment and cmtSpecId are ignored, and the comment is kept only in this process's
        // memory, so no other device sees it, whereas Changyan stores submitted comments on its
        // server.
        Comment comment = new Comment();
        comment.comment_id = nextId++;
        comment.topic_id = topicId;
        comment.create_time = System.currentTimeMillis();
        comment.content = content;
        comment.passport = passport;
        comment.score = score;
        comment.metadata = metadata;
        comment.reply_id = replyId;
        if (replyId != 0) {
            Comment parent = null;
            for (Comment c : all) {
                parent = c.comment_id == replyId ? c : parent;
            }
            if (parent == null) {
                throw new CyanException(ERROR_BAD_COMMENT, "no comment " + replyId + " to reply to");
            }
            comment.comments = new ArrayList<>();
            comment.comments.add(quote(parent));
            parent.reply_count++;
            if (parent.childComment == null) {
                parent.childComment = new ArrayList<>();
            }
            parent.childComment.add(comment);
        }
        all.add(0, comment);
        SubmitResp resp = new SubmitResp();
        resp.id = comment.comment_id;
        deliver(listener, resp, null);
    }

    public void getUserComments(int pageNo, int pageSize, CyanRequestListener<UserCommentResp> listener) throws CyanException {
        if (accessToken == null) {
            throw new CyanException(ERROR_NOT_LOGGED_IN, "not logged in");
        }
        List<Comment> mine = new ArrayList<>();
        for (List<Comment> all : topics.values()) {
            for (Comment comment : all) {
                if (comment.passport.user_id == passport.user_id) {
                    mine.add(comment);
                }
            }
        }
        Collections.sort(mine, (a, b) -> Long.compare(b.create_time, a.create_time));
        UserCommentResp resp = new UserCommentResp();
        resp.total_number = mine.size();
        resp.comments = page(mine, pageNo, pageSize);
        deliver(listener, resp, null);
    }

    /** A copy of the parent without its replies, so quoted chains hold no cycles. */
    private static Comment quote(Comment parent) {
        Comment copy = new Comment();
        copy.comment_id = parent.comment_id;
        copy.topic_id = parent.topic_id;
        copy.create_time = parent.create_time;
        copy.content = parent.content;
        copy.passport = parent.passport;
        copy.reply_id = parent.reply_id;
        copy.comments = parent.comments;
        return copy;
    }

    /** pageNo counts from 1. */
    private static ArrayList<Comment> page(List<Comment> all, int pageNo, int pageSize) {
        int size = pageSize > 0 ? pageSize : DEFAULT_PAGE_SIZE;
        int from = Math.max(pageNo - 1, 0) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private <T> void deliver(final CyanRequestListener<T> listener, final T data, final CyanException error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onRequestFailed(error);
                } else {
                    listener.onRequestSucceeded(data);
                }
            }
        });
    }
}
