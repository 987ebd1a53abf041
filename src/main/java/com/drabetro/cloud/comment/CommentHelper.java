/*
 * Routes comment operations between the app's own comment service (CTMediaCloudRequest) and the
 * Cyan SDK, choosing per call from the ActivityUtils switches, and adapts both sources back onto
 * the caller's callback interfaces. Loading topic comments, loading a user's comments and
 * submitting a comment each test the system-comment and Changyan switches in their own order. Cyan
 * requests first pass checkCyanLogin, which starts a login and returns false when no token or
 * account is held. Cyan Comment objects are copied recursively into CommentEntity so list screens
 * see one shape. Per-comment like and report flags live in HashMap<Long, Boolean> maps, persisted
 * on one-shot background threads under keys from buildCacheKey and read back by posting to a
 * caller's Handler.
 */
package com.drabetro.cloud.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.activities.CommentFloorListFourActivity;
import com.drabetro.cloud.activities.ReplyCommentActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.changjiangribao.CommentListResult;
import com.drabetro.cloud.changjiangribao.list.helper.AreaSiteHelper;
import com.drabetro.cloud.entities.CommentDataEntity;
import com.drabetro.cloud.entities.CommentEntity;
import com.drabetro.cloud.entities.ReplySensitive;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsException;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.ErrorInfoSubscriber;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.sohu.cyan.android.sdk.http.response.UserCommentResp;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds only static methods plus the shared retryTimes counter; nothing in it keeps per-instance
 * state.
 */
public class CommentHelper {

    /**
     * Loads a page of the signed-in user's comments and delivers it through callback as a
     * CommentListResult. When Changyan is on, the Cyan result's total_number and comments are
     * copied into a new CommentListResult. When Changyan is on but checkCyanLogin fails, nothing
     * is requested and callback is never called; only loginCallback hears about the login.
     * Otherwise the system service is asked with userId, siteId and module, and its result is
     * passed on unchanged. A null callback is allowed on every path.
     */
    public static void loadMyComments(final Context context, String userId, int siteId, int module, int pageIndex,
                                      int pageSize, final MyCommentsCallback callback, CallBack loginCallback) {
        if (ActivityUtils.isOpenChangYan(context)) {
            // A false return means a Cyan login has just been started; the request is skipped
            // rather than queued, and nothing in this method issues it again after loginCallback
            // reports success.
            if (CommentHelper.checkCyanLogin(context, loginCallback)) {
                try {
                    CyanSdk.getInstance(context.getApplicationContext()).getUserComments(pageIndex, pageSize,
                            new CyanRequestListener<UserCommentResp>() {

                                @Override
                                public void onRequestSucceeded(UserCommentResp data) {
                                    handleUserComments(data);
                                }

                                // Repackages the Cyan page into the same CommentListResult type
                                // the system path returns, so callers handle both sources alike.
                                void handleUserComments(UserCommentResp data) {
                                    if (callback != null) {
                                        CommentListResult current = new CommentListResult();
                                        current.total_number = data.total_number;
                                        current.comments = data.comments;

                                        callback.onMyCommentsLoaded(current);
                                    }
                                }

                                @Override
                                public void onRequestFailed(CyanException error) {
                                    if (callback != null) {
                                        callback.onMyCommentsFailed(error.error_msg);
                                    }
                                }

                            });
                } catch (CyanException error) {
                    // getUserComments can throw before any listener call; the error goes to the
                    // same failure callback so the caller still hears of it.
                    error.printStackTrace();
                    if (callback != null) {
                        callback.onMyCommentsFailed(error.error_msg);
                    }
                }
            }
        } else {
            // Non-Changyan path goes straight to the system service with no login check in this
            // method.
            CTMediaCloudRequest.getInstance().requestMyComments(userId, siteId, module, pageIndex, pageSize,
                    CommentListResult.class, new CmsSubscriber<CommentListResult>(context) {
                        @Override
                        public void onSuccess(CommentListResult data) {
                            handleMyComments(data);
                        }

                        void handleMyComments(CommentListResult data) {
                            if (callback != null) {
                                callback.onMyCommentsLoaded(data);
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            if (callback != null) {
                                callback.onMyCommentsFailed(message);
                            }
                        }

                    });
        }
    }

    /**
     * Submits a comment through the system comment service, or through Changyan when that is enabled.
     */
    public static void sendComment(final Activity activity, long topicId, final String content, final long reply,
                                   final String dataId, final int commentModuleId, final String replyModuleId, final CyanRequestListener<SubmitResp> listener) {
        // System comments take priority: when both switches are on, only the system service is
        // used and Changyan is never tried.
        if (ActivityUtils.isOpenSysComment(activity)) {
            // When the system service requires login and the user is not logged in, the login
            // screen opens with LoginType.REPLYCOMMENT and the listener is never called, so this
            // attempt produces no result.
            if (ActivityUtils.isLoginToSysComment(activity) && !AccountUtils.isLogin(activity)) {
                ActivityUtils.startLoginActivity(activity, LoginType.REPLYCOMMENT);

            } else {
                // Arguments are passed in the service's own order: dataId, comment module id,
                // reply id, reply module id, then content. topicId is used only by the Changyan
                // path.
                CTMediaCloudRequest.getInstance().sendComment(dataId, commentModuleId, reply, replyModuleId, content,
                        ReplySensitive.class, new ErrorInfoSubscriber<ReplySensitive>(activity) {
                            @Override
                            public void onSuccess(ReplySensitive data) {
                                handleSensitive(data);
                            }

                            // Maps the system reply onto Cyan's SubmitResp so the listener has one
                            // contract: a null resp means plain success, while a resp with
                            // error_code -1 means the text was flagged (getHasSensitive() == 1). A
                            // null data also yields a null resp.
                            void handleSensitive(ReplySensitive data) {
                                SubmitResp resp = null;
                                // 如果包含敏感词
                                if (data != null && data.getHasSensitive() == 1) {
                                    resp = new SubmitResp();
                                    // error_code -1 is the only marker set; the resp carries no
                                    // message, so what to show is left to the listener.
                                    resp.error_code = -1;
                                }

                                // The listener is used here without a null check, so every caller
                                // of sendComment must pass a non-null listener.
                                listener.onRequestSucceeded(resp);
                            }

                            @Override
                            public void onFailure(Throwable ex) {
                                // Failures are wrapped in a CyanException so one onRequestFailed
                                // serves both sources; error_code stays at its default unless a
                                // readable message was found.
                                CyanException ce = new CyanException();
                                if (ex instanceof CmsException) {
                                    CmsException cmsException = (CmsException) ex;
                                    try {
                                        // Pulls a message from the server's error info. error_code
                                        // becomes -1 only when that message is non-empty, letting
                                        // the listener tell server-explained errors from others.
                                        ce.error_msg = CommonUtils.getErrorMessage(cmsException.getInfo());
                                        if (!TextUtils.isEmpty(ce.error_msg)) {
                                            ce.error_code = -1;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // If reading the info throws, the message of the wrapped
                                        // throwable is used instead.
                                        ce.error_msg = ((CmsException) ex).getThrowable().getMessage();
                                    }
                                } else {
                                    ce.error_msg = ex.getMessage();
                                }

                                listener.onRequestFailed(ce);
                            }
                        });
            }
        } else if (ActivityUtils.isOpenChangYan(activity) && checkCyanLogin(activity, new CallBack() {
            @Override
            public void success() {
                retryTimes = 0;
                submitCyanComment(activity, topicId, content, reply, listener);
            }

            @Override
            public void error(CyanException e) {
                listener.onRequestFailed(e);
            }
        })) {
            // Reached only when the Cyan account is already present. When neither switch is on,
            // nothing is sent and the listener is never called.
            submitCyanComment(activity, topicId, content, reply, listener);
        }
    }


    /**
     * Loads one page of a topic's comments and converts results from both sources into
     * CommentDataEntity. The caller's clear flag is handed back so the list can tell a reload from
     * an appended page. The system path looks up by newsId with a remapped module id. The Changyan
     * path loads the topic by source id when clear is true and by the Cyan topicId otherwise. When
     * neither switch is on, onCommentsFailed gets an empty message.
     */
    public static void loadComments(Context context, final boolean clear, long topicId, String newsId, int pageSize,
                                    int pageIndex, int moduleId, final CommentsCallback callback) {
        if (ActivityUtils.isOpenSysComment(context)) {
            // The module id is translated by ActivityUtils.getModuleAppId only in this branch; the
            // Changyan branches below see the caller's original value, which the 210 test depends
            // on.
            moduleId = ActivityUtils.getModuleAppId(moduleId);

            CTMediaCloudRequest.getInstance().requestTopicComments(newsId, pageSize, pageIndex, moduleId,
                    CommentDataEntity.class, new CmsSubscriber<CommentDataEntity>(context) {
                        @Override
                        public void onSuccess(CommentDataEntity data) {
                            handleComments(data);
                        }

                        void handleComments(CommentDataEntity data) {
                            if (callback != null) {
                                callback.onCommentsLoaded(clear, data);
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            if (callback != null) {
                                callback.onCommentsFailed(message);
                            }
                        }
                    });

        } else if (ActivityUtils.isOpenChangYan(context)) {
            // module 210 addresses its topic by report id
            String reportId = moduleId == 210 ? "reportid:" + newsId : newsId;
            // On a reload, loadTopic resolves the topic from the source id and returns the first
            // page together with hot comments and totals; its topic_id reaches the callback
            // through toCommentData.
            if (clear) {
                CyanSdk.getInstance(context.getApplicationContext()).loadTopic(reportId, "", "", null, pageSize, pageIndex,
                        null, "", 0, 0, new CyanRequestListener<TopicLoadResp>() {
                            @Override
                            public void onRequestSucceeded(TopicLoadResp data) {
                                handleTopicLoaded(data);
                            }

                            @Override
                            public void onRequestFailed(CyanException error) {
                                if (callback != null) {
                                    callback.onCommentsFailed(error.error_msg);
                                }
                            }

                            void handleTopicLoaded(TopicLoadResp data) {
                                if (callback != null) {
                                    callback.onCommentsLoaded(clear, CommentHelper.toCommentData(data));
                                }
                            }
                        });

            } else {
                // Later pages use the numeric topicId; getTopicComments takes pageIndex before
                // pageSize, the reverse of loadTopic's order.
                CyanSdk.getInstance(context.getApplicationContext()).getTopicComments(topicId, pageIndex, pageSize, null,
                        "", 0, 0, new CyanRequestListener<TopicCommentsResp>() {
                            @Override
                            public void onRequestSucceeded(TopicCommentsResp data) {
                                handleTopicComments(data);
                            }

                            @Override
                            public void onRequestFailed(CyanException error) {
                                if (callback != null) {
                                    callback.onCommentsFailed(error.error_msg);
                                }
                            }

                            void handleTopicComments(TopicCommentsResp data) {
                                // The page is copied into a TopicLoadResp so the single
                                // toCommentData converter can be reused. Only comments, cmt_sum
                                // and topic_id are carried over, so hots, participation_sum,
                                // share_sum and total_page_no arrive at their defaults on paged
                                // loads.
                                TopicLoadResp page = new TopicLoadResp();
                                page.comments = new java.util.ArrayList<Comment>(data.comments);
                                page.cmt_sum = data.cmt_sum;
                                page.topic_id = data.topic_id;

                                if (callback != null) {
                                    callback.onCommentsLoaded(clear, CommentHelper.toCommentData(page));
                                }
                            }

                        });
            }

        } else if (callback != null) {
            // Neither comment service is enabled: the callback is told of failure with an empty
            // message rather than left waiting.
            callback.onCommentsFailed("");
        }
    }

    /**
     * Copies a Cyan topic page field by field into CommentDataEntity, turning both the comments
     * and hots lists into CommentEntity lists; a null page gives null.
     */
    private static CommentDataEntity toCommentData(TopicLoadResp data) {
        if (data == null) {
            return null;
        }

        CommentDataEntity result = new CommentDataEntity();
        result.cmt_sum = data.cmt_sum;
        result.comments = toCommentEntities(data.comments);
        result.hots = toCommentEntities(data.hots);
        result.participation_sum = data.participation_sum;
        result.share_sum = data.share_sum;
        result.topic_id = data.topic_id;
        result.total_page_no = data.total_page_no;

        return result;
    }

    /**
     * Maps each Cyan Comment in order into a new list, so 3 comments yield 3 entities in the same
     * order. A null list stays null rather than becoming empty, so users of the result still need
     * a null check.
     */
    private static ArrayList<CommentEntity> toCommentEntities(ArrayList<Comment> data) {
        if (data == null) {
            return null;
        }

        ArrayList<CommentEntity> results = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            results.add(toCommentEntity(data.get(i)));
        }

        return results;
    }

    /**
     * Copies one Comment's plain fields and recurses into childComment and comments, so nested
     * reply trees of any depth are converted. passport, metadata and attachments are assigned as
     * the same object references. data must be non-null; a null list element would throw here.
     */
    private static CommentEntity toCommentEntity(Comment data) {
        CommentEntity result = new CommentEntity();
        result.create_time = data.create_time;
        result.comment_id = data.comment_id;
        result.content = data.content;
        result.support_count = data.support_count;
        result.oppose_count = data.oppose_count;
        result.reply_count = data.reply_count;
        result.top = data.top;
        result.ip = data.ip;
        result.ip_location = data.ip_location;
        result.from = data.from;
        result.passport = data.passport;
        result.score = data.score;
        result.metadata = data.metadata;
        result.childComment = toCommentEntities(data.childComment);
        result.comments = toCommentEntities(data.comments);
        result.attachments = data.attachments;
        result.reply_id = data.reply_id;

        return result;
    }

    /**
     * Returns true when Changyan is off or the SDK already holds both an access token and account
     * info. Otherwise it starts ActivityUtils.loginCyanSDK with callback and returns false, so
     * callers skip their request and rely on callback to continue. A true result alone does not
     * prove a Cyan login, since it is also returned with Changyan off.
     */
    public static boolean checkCyanLogin(Context context, CallBack callback) {
        if (ActivityUtils.isOpenChangYan(context)
                && (CyanSdk.getInstance(context.getApplicationContext()).getAccessToken() == null
                || CyanSdk.getInstance(context.getApplicationContext()).getAccountInfo() == null)) {
            ActivityUtils.loginCyanSDK(context, callback);
            return false;
        }

        return true;
    }

    /**
     * Shared static counter; sendComment's post-login callback resets it to 0 before submitting.
     */
    public static int retryTimes = 0;

    /**
     * Exceptions thrown synchronously by submitComment are routed to the listener, so thrown and
     * asynchronous failures both reach onRequestFailed.
     */
    private static void submitCyanComment(final Context context, long topicId, final String content, final long reply,
                                          final CyanRequestListener<SubmitResp> listener) {
        try {
            CyanSdk.getInstance(context.getApplicationContext()).submitComment(topicId, content, reply, null, 42, 0f, "metadata", listener);
        } catch (CyanException e) {
            listener.onRequestFailed(e);
        }
    }

    /**
     * Builds the storage key for a like or report map as
     * comment_<siteId>_<moduleId>_<id>_<like|report>, where id is commentId when non-empty and
     * topicId otherwise. Example: siteId 3, moduleId 5, topicId 100, empty commentId and isLike
     * true give comment_3_5_100_like; commentId "abc" with isLike false gives
     * comment_3_5_abc_report. siteId is read from the static AreaSiteHelper.siteId at call time,
     * so a site change changes every key.
     */
    public static String buildCacheKey(int moduleId, long topicId, String commentId, boolean isLike) {
        String kind = isLike ? "like" : "report";
        String key;
        if (StringUtils.isEmpty(commentId)) {
            key = "comment_" + AreaSiteHelper.siteId + "_" + moduleId + "_" + topicId + "_" + kind;
        } else {
            key = "comment_" + AreaSiteHelper.siteId + "_" + moduleId + "_" + commentId + "_" + kind;
        }
        return key;
    }

    /**
     * Reads the likes map for this key on a fresh background HandlerThread and posts it to handler
     * as a message with what 101 and the loaded object in obj. When nothing is stored, handler
     * receives no message at all. The thread quits after its single message, so each call creates
     * and discards one thread.
     */
    public static void readLikesCache(final Context context, final int moduleId, final long topicId, final String contentId,
                                      final Handler handler) {
        final HandlerThread cacheHandlerThread = new HandlerThread("read_comment_likes_cache");
        cacheHandlerThread.start();

        // Binding this Handler to the new thread's Looper makes handleMessage run off the caller's
        // thread; the empty message sent at the end only triggers it.
        Handler cacheThreadHandler = new Handler(cacheHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Message msgCache = Message.obtain();
                msgCache.what = 101;
                // Likes use the isLike=true key, so they never share storage with the reports map
                // of the same comment or topic.
                msgCache.obj = AppUtil.loadDataFromLocate(context, buildCacheKey(moduleId, topicId, contentId, true));
                if (msgCache.obj != null) {
                    handler.sendMessage(msgCache);
                }
                // Quitting here ends the thread's loop after this one message; without it each
                // call would leave an idle thread behind.
                cacheHandlerThread.quit();
            }
        };
        cacheThreadHandler.sendEmptyMessage(0);
    }

    /**
     * Writes the likes map under the like key on its own one-shot background thread. No completion
     * is reported, and separate calls run on separate threads, so a read started right after is
     * not ordered after this write.
     */
    public static void saveLikesCache(final Context context, final int moduleId, final long topicId, final String contentId,
                                      final HashMap<Long, Boolean> likes) {
        final HandlerThread cacheHandlerThread = new HandlerThread("save_comment_likes_cache");
        cacheHandlerThread.start();


        Handler cacheThreadHandler = new Handler(cacheHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                AppUtil.saveDataToLocate(context, buildCacheKey(moduleId, topicId, contentId, true), likes);
                cacheHandlerThread.quit();
            }
        };
        cacheThreadHandler.sendEmptyMessage(0);
    }

    /**
     * 读取评论举报缓存
     */
    public static void readReportsCache(final Context context, final int moduleId, final long topicId, final String contentId,
                                        final Handler handler) {
        // Same one-shot thread pattern as readLikesCache, but the result is tagged what 102 and
        // read from the report key, so one handler can receive both kinds and tell them apart.
        final HandlerThread cacheHandlerThread = new HandlerThread("read_comment_reports_cache");
        cacheHandlerThread.start();

        Handler cacheThreadHandler = new Handler(cacheHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Message msgCache = Message.obtain();
                msgCache.what = 102;
                msgCache.obj = AppUtil.loadDataFromLocate(context, buildCacheKey(moduleId, topicId, contentId, false));
                if (msgCache.obj != null) {
                    handler.sendMessage(msgCache);
                }
                cacheHandlerThread.quit();
            }
        };
        cacheThreadHandler.sendEmptyMessage(0);
    }

    /**
     * Persists the reports map under the report key on a one-shot background thread;
     * showCommentMenu calls it after each successful report.
     */
    public static void saveReportsCache(final Context context, final int moduleId, final long topicId, final String contentId,
                                        final HashMap<Long, Boolean> reports) {
        final HandlerThread cacheHandlerThread = new HandlerThread("save_comment_reports_cache");
        cacheHandlerThread.start();


        Handler cacheThreadHandler = new Handler(cacheHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                AppUtil.saveDataToLocate(context, buildCacheKey(moduleId, topicId, contentId, false), reports);
                cacheHandlerThread.quit();
            }
        };
        cacheThreadHandler.sendEmptyMessage(0);
    }

    /**
     * Opens ReplyCommentActivity to reply to entity, passing its comment id and author nickname
     * along with the topic, content, module and share-site ids. The current static
     * CommentFloorListFourActivity.draft is passed as the draft extra. The screen is started for
     * result with request code 500, which the calling activity receives in onActivityResult.
     * entity.passport must be non-null.
     */
    public static void openReplyPage(final Activity activity, long topicId, final String contentId, final int modelId, final String shareSiteId, CommentEntity entity) {
        Intent reply = new Intent(activity, ReplyCommentActivity.class);
        reply.putExtra("topic_id", topicId);
        reply.putExtra("reply_id", entity.comment_id);
        reply.putExtra("reply_nick", entity.passport.nickname);
        reply.putExtra("content_id", contentId);
        reply.putExtra("app_id", modelId);
        reply.putExtra("share_site_id", shareSiteId);
        reply.putExtra("draft", CommentFloorListFourActivity.draft);
        activity.startActivityForResult(reply, 500);
    }

    /**
     * With system comments on, shows the popup menu over anchorView and acts on the chosen option;
     * otherwise it skips the menu and opens the reply page. Delete is offered only when the
     * comment's passport.user_id, compared as a string, equals the current member id. Report is
     * offered in exactly the other case, so a user never sees both.
     */
    public static void showCommentMenu(final Activity activity, TextView anchorView, final long topicId, final String contentId, final int modelId,
                                       final String shareSiteId, final CommentEntity entity, final HashMap<Long, Boolean> reports,
                                       final DeleteCallback callback) {
        if (ActivityUtils.isOpenSysComment(activity)) {
            // Example: user_id 1001 becomes "1001" and the comment is deletable only if
            // getMemberId returns "1001".
            boolean isDeleteable = ("" + entity.passport.user_id).equals(AccountUtils
                    .getMemberId(activity));

            showPopupMenu(activity, isDeleteable, new DialogUtils.OnAlertDialogOptionListener() {

                @Override
                public void onClickOption(int position) {
                    // Positions follow showPopupMenu's buttons: 0 reply, 1 copy, 2 delete, 3
                    // report.
                    switch (position) {
                        case 0: {
                            // reply
                            openReplyPage(activity, topicId, contentId, modelId, shareSiteId, entity);
                            break;
                        }

                        case 1: {
                            // copy
                            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the raw comment text to the system clipboard; a toast then
                            // confirms it.
                            clipboard.setText(entity.content);
                            ToastUtils.show(activity, R.string.copyto);
                            break;
                        }

                        // Deletion sends the member id and the comment id as a string. On success
                        // only the callback is told, so removing the row is up to the caller; a
                        // failure shows the service's message.
                        case 2: {
                            // delete
                            CTMediaCloudRequest.getInstance().requestDeleteComment(AccountUtils.getMemberId(activity), entity.comment_id + "",
                                    new CmsSubscriber<Object>(activity) {
                                        @Override
                                        public void onSuccess(Object data) {
                                            if (callback != null) {
                                                callback.onDeleted();
                                            }
                                        }

                                        @Override
                                        public void onFailure(String message) {
                                            ToastUtils.show(activity, message);
                                        }
                                    });
                            break;
                        }

                        // A comment already marked in the reports map is refused locally with a
                        // toast, and no request is sent. After a successful report the comment is
                        // marked and the whole map is saved, so a later readReportsCache returns
                        // it.
                        case 3: {
                            // report
                            if (CommentHelper.isReported(entity, reports)) {
                                ToastUtils.show(activity, activity.getResources().getString(R.string.reported_comment));
                                return;
                            }

                            CTMediaCloudRequest.getInstance().requestCommentReport(AccountUtils.getMemberId(activity), entity.comment_id,
                                    new CmsSubscriber<Object>(activity) {
                                        @Override
                                        public void onSuccess(Object data) {
                                            // markReported creates a map when reports was null, so
                                            // the saved map is never null; the caller's own map is
                                            // changed in place only when it was non-null.
                                            CommentHelper.saveReportsCache(activity, modelId, topicId, contentId,
                                                    markReported(entity, reports));
                                            ToastUtils.show(activity, activity.getResources().getString(R.string.thank_you_for_your_report));
                                        }

                                        @Override
                                        public void onFailure(String message) {
                                            ToastUtils.show(activity, message);
                                        }
                                    });

                            break;
                        }
                    }
                }
            }, anchorView);

        } else {
            // Without system comments there are no copy, delete or report actions here; a tap goes
            // straight to the reply page.
            openReplyPage(activity, topicId, contentId, modelId, shareSiteId, entity);

        }
    }

    /**
     * Shows a small dialog floating above anchorView with reply, copy and either delete or report;
     * each click dismisses the dialog before calling listener with 0 to 3. The anchor is
     * highlighted while the menu is open, and the color it had before, kept in its tag, is
     * restored on dismiss. The window is placed from the anchor's on-screen location and the
     * menu's measured size.
     */
    public static void showPopupMenu(final Context context, boolean isDeleteable, final DialogUtils.OnAlertDialogOptionListener listener, TextView anchorView) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_comment_reply_copy_report_layout, null);
        dialog.setContentView(layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The root is set to wrap its content in both directions, so the dialog is only as large
        // as the menu items.
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.setLayoutParams(layoutParams);

        int actionBkColor = context.getResources().getColor(R.color.color_333333);
        int cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP);
        // The item row gets a rounded rectangle built in code, with a 4dp corner radius and
        // color_333333.
        layout.findViewById(R.id.comment_action_layout).setBackground(ShapeUtils.createRectangleGradientDrawable(cornerRadius, actionBkColor));

        ((TextView) layout.findViewById(R.id.tv_reply)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClickOption(0);
                }
            }
        });
        ((TextView) layout.findViewById(R.id.tv_copy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClickOption(1);
                }
            }
        });
        TextView deleteView = layout.findViewById(R.id.tv_delete);
        // Delete and its divider line share one visibility and report gets the opposite, so
        // exactly one of delete or report is shown.
        deleteView.setVisibility(isDeleteable ? View.VISIBLE : View.GONE);
        layout.findViewById(R.id.tv_delete_line).setVisibility(isDeleteable ? View.VISIBLE : View.GONE);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClickOption(2);
                }
            }
        });
        TextView reportView = layout.findViewById(R.id.tv_report);
        reportView.setVisibility(!isDeleteable ? View.VISIBLE : View.GONE);
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClickOption(3);
                }
            }
        });

        int[] location = new int[2];
        // Fills location with the anchor's left and top in screen pixels; both feed the window
        // position below.
        anchorView.getLocationOnScreen(location);
        // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth and getMeasuredHeight give
        // the menu's natural size before it is laid out.
        layout.measure(0, 0);

        final Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        dialog.show();

        // The anchor's current solid color is kept in its tag before recoloring, and the dismiss
        // listener casts that tag back to Integer to restore it; any other use of this view's tag
        // is overwritten.
        anchorView.setTag(anchorView.getSolidColor());
        anchorView.setBackgroundColor(context.getResources().getColor(R.color.color_F3F3F3));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                anchorView.setBackgroundColor((Integer) anchorView.getTag());
            }
        });

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.TOP | Gravity.LEFT;
        // Centers the menu horizontally over the anchor. Example: anchor x 100, anchor width 300
        // and menu width 200 give 100 + 150 - 100 = 150.
        wl.x = location[0] + anchorView.getMeasuredWidth() / 2 - layout.getMeasuredWidth() / 2;
        // Places the menu's bottom 4dp above the anchor's top, subtracting the status bar height
        // from the screen y. Example: anchor top 800, status bar 60, 4dp = 12 px and menu height
        // 120 give 800 - 60 - 12 - 120 = 608.
        wl.y = location[1] - ScreenUtils.getStatusBarHeight(context) - context.getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP) - layout.getMeasuredHeight();
        wl.dimAmount = 0.0f;//去除灰色背景色
        window.setAttributes(wl);
        dialog.show();
    }

    /**
     * Looks up the comment id in the map; a null map or a missing id counts as not reported, and a
     * stored false stays false.
     */
    public static boolean isReported(CommentEntity entity, HashMap<Long, Boolean> reports) {
        if (reports == null) {
            return false;
        }

        return reports.get(entity.comment_id) != null ? reports.get(entity.comment_id) : false;
    }

    /**
     * Sets the comment's entry to true and returns the map, creating a new one when reports is
     * null; callers must keep the returned map, because in that case their own reference is still
     * null.
     */
    public static HashMap<Long, Boolean> markReported(CommentEntity entity, HashMap<Long, Boolean> reports) {
        if (reports == null) {
            reports = new HashMap<>();
        }

        reports.put(entity.comment_id, true);

        return reports;
    }

    /**
     * Same lookup as isReported, on the likes map: a null map or an absent id means not liked.
     */
    public static boolean isLiked(CommentEntity entity, HashMap<Long, Boolean> likes) {
        if (likes == null) {
            return false;
        }

        return likes.get(entity.comment_id) != null ? likes.get(entity.comment_id) : false;
    }

    /**
     * Like markReported, returns the map to use, a new one if likes was null; pass the returned
     * map to saveLikesCache to persist it.
     */
    public static HashMap<Long, Boolean> markLiked(CommentEntity entity, HashMap<Long, Boolean> likes) {
        if (likes == null) {
            likes = new HashMap<>();
        }

        likes.put(entity.comment_id, true);

        return likes;
    }

    /**
     * Receives loadComments results. clear echoes the caller's flag, data is null when the Cyan
     * topic response was null, and the error text can be empty.
     */
    public interface CommentsCallback {
        void onCommentsLoaded(boolean clear, CommentDataEntity data);

        void onCommentsFailed(String error);
    }

    /**
     * Receives loadMyComments results; on the Cyan path the data holds only total_number and
     * comments.
     */
    public interface MyCommentsCallback {
        void onMyCommentsLoaded(CommentListResult data);

        void onMyCommentsFailed(String error);
    }

    /**
     * Told after the server confirms a delete from showCommentMenu; it receives no comment id, so
     * the implementation must already know which row was deleted.
     */
    public interface DeleteCallback {
        void onDeleted();
    }
}
