/*
 * Turns each CMS call into one uniform form POST. Every public method passes its endpoint name and
 * alternating key/value pairs to post(). post() builds a Params that starts with the shared
 * siteid, turns each value into text and hands everything to CmsApiClient along with the
 * subscriber. All calls share the singleton's siteId and context, so init must run before the
 * first request. Until then no siteid is sent, and sendComment passes a null context to
 * AccountUtils.getMemberId. Each method returns the OpenCmsClient handle that CmsApiClient gives
 * back, which the caller can cancel.
 */
package com.drabetro.ctmediacloud;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.api.CmsApiClient;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.ctmediacloud.base.Params;


import rx.Subscriber;

/**
 * The CMS calls of the app. Each posts its values as form parameters to the endpoint path named
 * after the method (under the "cms.base_url" setting, see CmsApiClient); the answer's JSON body
 * is mapped to clazz and arrives on the main thread, a failure at the subscriber's onFailure.
 */
public class CTMediaCloudRequest {
    /**
     * Created eagerly when the class loads. Its siteId and context are shared by every caller, so
     * one init call affects all later requests.
     */
    private static final CTMediaCloudRequest INSTANCE = new CTMediaCloudRequest();
    /** The area site every request is made for (sent as "siteid" unless a call gives its own). */
    private String siteId;
    /** The app, whose signed-in member a comment is sent as. */
    private Context context;

    public static CTMediaCloudRequest getInstance() {
        return INSTANCE;
    }

    /** Posts keyValues (key, value, key, value...) to path; a null subscriber ignores the answer. */
    private <T> OpenCmsClient post(String path, Class<T> clazz, Subscriber<T> subscriber, Object... keyValues) {
        // siteid goes first. A call that also passes "siteid" replaces its value in place, and if
        // that value is null Params skips it, so the init site stays. Before init, siteId is null
        // and no siteid is sent at all.
        Params params = new Params().put("siteid", siteId);
        // Steps over the pairs. The test i + 1 < length stops before an unpaired trailing key, so
        // an odd-length list drops its last element. Each key must be a String, or the cast below
        // throws ClassCastException.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            // Null, String, Number and Boolean values go in as they are, and Params turns them
            // into text with String.valueOf; anything else, such as a List, is written as JSON
            // first. For example, "page", 2 becomes page=2, while a List of two strings becomes
            // JSON array text. A null value passes through, and Params then leaves the key out.
            params.put((String) keyValues[i], value == null || value instanceof String || value instanceof Number
                    || value instanceof Boolean ? value : JSON.toJSONString(value));
        }
        // A null subscriber is swapped for one that ignores every event. CmsApiClient therefore
        // always gets a subscriber, and fire-and-forget calls such as searchTrack need none.
        return CmsApiClient.getInstance().postRequest(path, params, clazz,
                subscriber != null ? subscriber : new Subscriber<T>() {
                    public void onCompleted() {
                    }

                    public void onError(Throwable e) {
                    }

                    public void onNext(T t) {
                    }
                });
    }

    /** Sets the area site of later requests; the site's secret stays on the device. */
    public void init(Context context, String siteId, String secret) {
        // Only siteId and the application context are kept. Storing the application context rather
        // than the one passed in means this singleton keeps no Activity alive.
        this.siteId = siteId;
        this.context = context.getApplicationContext();
    }

    /** Every request here asks the server anew: no request keeps a cache time to clear. */
    public void clearCacheTimePrefs() {
    }

    // ---- start: splash, menu, agreement, cancel notice, area sites

    public <T> OpenCmsClient requestSplashStart(Class<T> clazz, Subscriber<T> subscriber) {
        // Sends nothing beyond the shared siteid; the answer is mapped to whatever clazz the
        // caller passes.
        return post("requestSplashStart", clazz, subscriber);
    }

    public <T> OpenCmsClient requestMenu(Class<T> clazz, Subscriber<T> subscriber) {
        return post("requestMenu", clazz, subscriber);
    }

    public <T> OpenCmsClient getIsAgreePrivacy(Class<T> clazz, Subscriber<T> subscriber) {
        return post("getIsAgreePrivacy", clazz, subscriber);
    }

    public <T> OpenCmsClient agreeAgreePrivacy(String version, Class<T> clazz, Subscriber<T> subscriber) {
        // The accepted version goes as agreement_version; a null version is left out of the form
        // by Params.
        return post("agreeAgreePrivacy", clazz, subscriber, "agreement_version", version);
    }

    public <T> OpenCmsClient getCancelNotice(Class<T> clazz, Subscriber<T> subscriber) {
        return post("getCancelNotice", clazz, subscriber);
    }

    public <T> OpenCmsClient areaSiteInfo(Class<T> clazz, Subscriber<T> subscriber) {
        return post("areaSiteInfo", clazz, subscriber);
    }

    public OpenCmsClient userBindSiteInfo(String memberId, String siteId, Subscriber<String> subscriber) {
        // The siteid given here replaces the init site for this one request; a null siteId falls
        // back to the init site instead.
        return post("userBindSiteInfo", String.class, subscriber, "memberid", memberId, "siteid", siteId);
    }

    // ---- news lists and search

    public <T> OpenCmsClient requestIndividuation3Data(String menuId, String memberId, String areas, int page,
            int pageSize, Class<T> clazz, Subscriber<T> subscriber) {
        // page and pageSize are always sent, as decimal text; areas goes through as the caller's
        // string unchanged.
        return post("requestIndividuation3Data", clazz, subscriber, "menuid", menuId, "memberid", memberId,
                "areas", areas, "page", page, "pageSize", pageSize);
    }

    public <T> OpenCmsClient attentionList(String menuId, String memberId, int page, int pageSize, Class<T> clazz,
            Subscriber<T> subscriber) {
        return post("attentionList", clazz, subscriber, "menuid", menuId, "memberid", memberId, "page", page,
                "pageSize", pageSize);
    }

    public <T> OpenCmsClient requestHotNews(String listId, int idV3Id, Class<T> clazz, Subscriber<T> subscriber) {
        // listId is sent as listid and the int idV3Id as idv3id.
        return post("requestHotNews", clazz, subscriber, "listid", listId, "idv3id", idV3Id);
    }

    public <T> OpenCmsClient searchNewsListData(int page, int pageSize, String keyword, Class<T> clazz,
            Subscriber<T> subscriber) {
        return post("searchNewsListData", clazz, subscriber, "page", page, "pageSize", pageSize, "keyword", keyword);
    }

    public <T> OpenCmsClient cjrbSearchPost(String keyword, int page, Class<T> clazz, Subscriber<T> subscriber) {
        // Sends the same fields as cjrbSearchAsk below, and only the endpoint differs; no pageSize
        // is sent.
        return post("cjrbSearchPost", clazz, subscriber, "keyword", keyword, "page", page);
    }

    public <T> OpenCmsClient cjrbSearchAsk(String keyword, int page, Class<T> clazz, Subscriber<T> subscriber) {
        return post("cjrbSearchAsk", clazz, subscriber, "keyword", keyword, "page", page);
    }

    public OpenCmsClient searchTrack(String contentId, int appId, String siteId) {
        // Passes no subscriber, so post() attaches one that ignores the answer and any failure;
        // the caller gets only the handle. appid goes as decimal text, and siteid overrides the
        // init site when it is not null.
        return post("searchTrack", String.class, null, "contentid", contentId, "appid", appId, "siteid", siteId);
    }

    public <T> OpenCmsClient requestHotSearchWords(Class<T> clazz, Subscriber<T> subscriber) {
        return post("requestHotSearchWords", clazz, subscriber);
    }

    public OpenCmsClient noInterested(String contentId, int appId, String siteId, Subscriber<String> subscriber) {
        // Its siteid overrides the init site for this request when not null, and the answer is
        // mapped to String.
        return post("noInterested", String.class, subscriber, "contentid", contentId, "appid", appId,
                "siteid", siteId);
    }

    public <T> OpenCmsClient subscribeOA(String memberId, String flag, Class<T> clazz, Subscriber<T> subscriber) {
        // Sends the same memberid and flag fields as unsubscribeOA; only the endpoint name tells
        // the two apart.
        return post("subscribeOA", clazz, subscriber, "memberid", memberId, "flag", flag);
    }

    public <T> OpenCmsClient unsubscribeOA(String memberId, String flag, Class<T> clazz, Subscriber<T> subscriber) {
        return post("unsubscribeOA", clazz, subscriber, "memberid", memberId, "flag", flag);
    }

    public <T> OpenCmsClient getIntegarl(String memberId, String action, Class<T> clazz, Subscriber<T> subscriber) {
        // memberid and action go through unchanged as text; a null action is left out of the form.
        return post("getIntegarl", clazz, subscriber, "memberid", memberId, "action", action);
    }

    // ---- messages, journalists, mail, footprints

    public <T> OpenCmsClient commentMessage(String memberId, int page, Class<T> clazz, Subscriber<T> subscriber) {
        // commentMessage, atMessage and zanMessage send the same memberid and page fields and
        // differ only in endpoint.
        return post("commentMessage", clazz, subscriber, "memberid", memberId, "page", page);
    }

    public <T> OpenCmsClient atMessage(String memberId, int page, Class<T> clazz, Subscriber<T> subscriber) {
        return post("atMessage", clazz, subscriber, "memberid", memberId, "page", page);
    }

    public <T> OpenCmsClient zanMessage(String memberId, int page, Class<T> clazz, Subscriber<T> subscriber) {
        return post("zanMessage", clazz, subscriber, "memberid", memberId, "page", page);
    }

    public <T> OpenCmsClient noticeMessage(String memberId, String pushStartDate, String complaintStartDate,
            Class<T> clazz, Subscriber<T> subscriber) {
        // Both start dates are sent as the caller's text, under push_start_date and
        // complaint_start_date; either may be null and is then left out.
        return post("noticeMessage", clazz, subscriber, "memberid", memberId, "push_start_date", pushStartDate,
                "complaint_start_date", complaintStartDate);
    }

    public <T> OpenCmsClient journalist(Class<T> clazz, Subscriber<T> subscriber) {
        return post("journalist", clazz, subscriber);
    }

    public <T> OpenCmsClient journalistHome(String trueName, int page, int pageSize, Class<T> clazz,
            Subscriber<T> subscriber) {
        // The journalist is picked by trueName, sent as truename, rather than by an id.
        return post("journalistHome", clazz, subscriber, "truename", trueName, "page", page, "pageSize", pageSize);
    }

    public <T> OpenCmsClient requestWebsiteMailList(String memberId, Class<T> clazz, Subscriber<T> subscriber) {
        return post("requestWebsiteMailList", clazz, subscriber, "memberid", memberId);
    }

    public <T> OpenCmsClient requestMyFooterprint(String memberId, int page, Class<T> clazz,
            Subscriber<T> subscriber) {
        // The path is the literal string, spelled requestMyFooterprint. Changing that spelling
        // would post to a different endpoint.
        return post("requestMyFooterprint", clazz, subscriber, "memberid", memberId, "page", page);
    }

    public <T> OpenCmsClient requestIntegarlMall(String memberId, Class<T> clazz, Subscriber<T> subscriber) {
        return post("requestIntegarlMall", clazz, subscriber, "memberid", memberId);
    }

    // ---- comments

    public <T> OpenCmsClient requestTopicComments(String newsId, int pageSize, int page, int moduleId,
            Class<T> clazz, Subscriber<T> subscriber) {
        // newsId travels as contentid. The parameters come pageSize before page, unlike most calls
        // here.
        return post("requestTopicComments", clazz, subscriber, "contentid", newsId, "pageSize", pageSize,
                "page", page, "moduleid", moduleId);
    }

    public <T> OpenCmsClient requestMyComments(String memberId, int siteId, int moduleId, int page, int pageSize,
            Class<T> clazz, Subscriber<T> subscriber) {
        // The int siteId overrides the init site for this call. Because it is a primitive it is
        // always sent, so 0 would replace the init site too.
        return post("requestMyComments", clazz, subscriber, "memberid", memberId, "siteid", siteId,
                "moduleid", moduleId, "page", page, "pageSize", pageSize);
    }

    public <T> OpenCmsClient sendComment(String contentId, int moduleId, long replyId, String replyModuleId,
            String content, Class<T> clazz, Subscriber<T> subscriber) {
        // memberid is read from the signed-in account through the stored application context
        // rather than passed in, so init must have run. replyId is a long and is always sent,
        // while a null replyModuleId is left out.
        return post("sendComment", clazz, subscriber, "memberid", AccountUtils.getMemberId(context),
                "contentid", contentId, "moduleid", moduleId,
                "replyid", replyId, "reply_moduleid", replyModuleId, "content", content);
    }

    public <T> OpenCmsClient comment(String memberId, String toId, String content, int contentType,
            String contentId, String replyId, String voteType, Class<T> clazz, Subscriber<T> subscriber) {
        // Unlike sendComment, the caller supplies memberid. contentType goes as content_type in
        // decimal text, and the string ids go through unchanged.
        return post("comment", clazz, subscriber, "memberid", memberId, "toid", toId, "content", content,
                "content_type", contentType, "contentid", contentId, "replyid", replyId, "votetype", voteType);
    }

    public OpenCmsClient requestDeleteComment(String memberId, String commentId, Subscriber<Object> subscriber) {
        return post("requestDeleteComment", Object.class, subscriber, "memberid", memberId,
                "comment_id", commentId);
    }

    public OpenCmsClient requestCommentReport(String memberId, long commentId, Subscriber<Object> subscriber) {
        // commentId is a long here but a String in requestDeleteComment; both end up as comment_id
        // text, e.g. 1024 becomes "1024".
        return post("requestCommentReport", Object.class, subscriber, "memberid", memberId,
                "comment_id", commentId);
    }

    // ---- questions (xianda) and online interviews

    public <T> OpenCmsClient xianDaList(int page, int pageSize, Class<T> clazz, Subscriber<T> subscriber) {
        return post("xianDaList", clazz, subscriber, "page", page, "pageSize", pageSize);
    }

    public <T> OpenCmsClient myXianDaList(String memberId, String listStatus, int page, int pageSize,
            Class<T> clazz, Subscriber<T> subscriber) {
        // listStatus goes as liststatus unchanged; page and pageSize are always sent.
        return post("myXianDaList", clazz, subscriber, "memberid", memberId, "liststatus", listStatus,
                "page", page, "pageSize", pageSize);
    }

    public <T> OpenCmsClient xianDaDetail(String contentId, String memberId, int page, int pageSize,
            Class<T> clazz, Subscriber<T> subscriber) {
        return post("xianDaDetail", clazz, subscriber, "contentid", contentId, "memberid", memberId,
                "page", page, "pageSize", pageSize);
    }

    public <T> OpenCmsClient sendXianDa(String memberId, String title, String content, Object images,
            Class<T> clazz, Subscriber<T> subscriber) {
        // images is an Object, and post() decides how to send it. A String goes as it is, a list
        // or other object as its JSON text, and null leaves images out.
        return post("sendXianDa", clazz, subscriber, "memberid", memberId, "title", title, "content", content,
                "images", images);
    }

    public <T> OpenCmsClient answerXianDa(String memberId, String content, Object images, String contentId,
            Class<T> clazz, Subscriber<T> subscriber) {
        // images follows the same rule as in sendXianDa; contentid is put last.
        return post("answerXianDa", clazz, subscriber, "memberid", memberId, "content", content,
                "images", images, "contentid", contentId);
    }

    public <T> OpenCmsClient deleteMyXianDa(String memberId, String contentId, Class<T> clazz,
            Subscriber<T> subscriber) {
        return post("deleteMyXianDa", clazz, subscriber, "memberid", memberId, "contentid", contentId);
    }

    public OpenCmsClient concern(int type, String memberId, String contentId, String cancel,
            Subscriber<String> subscriber) {
        // type is an int and is always sent. cancel is a String, so a null cancel is left out of
        // the form.
        return post("concern", String.class, subscriber, "type", type, "memberid", memberId,
                "contentid", contentId, "cancel", cancel);
    }

    public OpenCmsClient zan(String memberId, String toMemberId, int type, String id, int zan,
            Subscriber<String> subscriber) {
        // type and zan are ints and are always sent; id is a String and is left out if null.
        return post("zan", String.class, subscriber, "memberid", memberId, "tomemberid", toMemberId,
                "type", type, "id", id, "zan", zan);
    }

    public <T> OpenCmsClient searchInvite(String keyword, String memberId, int page, int pageSize,
            Class<T> clazz, Subscriber<T> subscriber) {
        return post("searchInvite", clazz, subscriber, "keyword", keyword, "memberid", memberId, "page", page,
                "pageSize", pageSize);
    }

    public OpenCmsClient inviteAnswer(String memberId, String inviteeId, String contentId,
            Subscriber<String> subscriber) {
        // inviteeId is sent under the key invitee, not inviteeid.
        return post("inviteAnswer", String.class, subscriber, "memberid", memberId, "invitee", inviteeId,
                "contentid", contentId);
    }

    public <T> OpenCmsClient onlineDetail(String contentId, String memberId, int page, int pageSize,
            Class<T> clazz, Subscriber<T> subscriber) {
        return post("onlineDetail", clazz, subscriber, "contentid", contentId, "memberid", memberId,
                "page", page, "pageSize", pageSize);
    }

    public <T> OpenCmsClient onlineAskQuestion(String memberId, String accountId, String content, Object images,
            String contentId, Class<T> clazz, Subscriber<T> subscriber) {
        // accountId goes as accountid. images follows post()'s rule: JSON text for anything but
        // plain values.
        return post("onlineAskQuestion", clazz, subscriber, "memberid", memberId, "accountid", accountId,
                "content", content, "images", images, "contentid", contentId);
    }

    // ---- neighbourhood (teams, posts, notices)

    /** The areas under one (id, level; 0, 0 for the top): AddAddressActivity's steps. */
    public <T> OpenCmsClient requestNeighborList(int id, int level, Class<T> clazz,
            Subscriber<T> subscriber) {
        // Both ints always reach the form as decimal text.
        return post("requestNeighborList", clazz, subscriber, "id", id, "level", level);
    }

    public <T> OpenCmsClient joinNeighborTeam(String memberId, int teamId, Class<T> clazz,
            Subscriber<T> subscriber) {
        // teamId is an int here and is always sent as teamid.
        return post("joinNeighborTeam", clazz, subscriber, "memberid", memberId, "teamid", teamId);
    }

    public <T> OpenCmsClient exitTeams(String memberId, int teamId, Class<T> clazz, Subscriber<T> subscriber) {
        return post("exitTeams", clazz, subscriber, "memberid", memberId, "teamid", teamId);
    }

    public <T> OpenCmsClient requestJoinedTeams(String memberId, Class<T> clazz, Subscriber<T> subscriber) {
        return post("requestJoinedTeams", clazz, subscriber, "memberid", memberId);
    }

    public <T> OpenCmsClient neighborHome(String memberId, String teamId, int page, Class<T> clazz,
            Subscriber<T> subscriber) {
        // teamId is a String in this call, so a null teamId is left out, unlike the int teamid of
        // joinNeighborTeam.
        return post("neighborHome", clazz, subscriber, "memberid", memberId, "teamid", teamId, "page", page);
    }

    public <T> OpenCmsClient neighborSay(String memberId, int communityId, String content, Object attachments,
            String longitude, String latitude, String areaName, Class<T> clazz, Subscriber<T> subscriber) {
        // communityId is sent as teamid, and attachments becomes JSON text unless it is a plain
        // value. longitude and latitude go as the caller's strings.
        return post("neighborSay", clazz, subscriber, "memberid", memberId, "teamid", communityId,
                "content", content, "attachments", attachments, "longitude", longitude, "latitude", latitude,
                "area_name", areaName);
    }

    public <T> OpenCmsClient communityNoticeList(int communityId, int page, Class<T> clazz,
            Subscriber<T> subscriber) {
        // communityId again goes as teamid, alongside page.
        return post("communityNoticeList", clazz, subscriber, "teamid", communityId, "page", page);
    }

    public <T> OpenCmsClient communityNoticeDetail(int noticeId, Class<T> clazz, Subscriber<T> subscriber) {
        // The notice id is sent under the key id.
        return post("communityNoticeDetail", clazz, subscriber, "id", noticeId);
    }

    public <T> OpenCmsClient addNotice(String groupId, String content, String accid, String groupName,
            Class<T> clazz, Subscriber<T> subscriber) {
        return post("addNotice", clazz, subscriber, "groupid", groupId, "content", content, "accid", accid,
                "group_name", groupName);
    }

    public <T> OpenCmsClient tjRoomIn(String tid, String memberId, Class<T> clazz, Subscriber<T> subscriber) {
        return post("tjRoomIn", clazz, subscriber, "tid", tid, "memberid", memberId);
    }

    // ---- posts (paoquan)

    public <T> OpenCmsClient sendPost(String memberId, int appId, int postType, String title, String content,
            String attachments, Class<T> clazz, Subscriber<T> subscriber) {
        // attachments is a String here, so it is sent exactly as given; any list of files must
        // already be in one string.
        return post("sendPost", clazz, subscriber, "memberid", memberId, "appid", appId, "type", postType,
                "title", title, "content", content, "attachments", attachments);
    }

    public <T> OpenCmsClient replyComments(int appId, String contentId, int page, int pageSize, Class<T> clazz,
            Subscriber<T> subscriber) {
        return post("replyComments", clazz, subscriber, "appid", appId, "contentid", contentId, "page", page,
                "pageSize", pageSize);
    }

    public <T> OpenCmsClient myPostList(String memberId, int appId, int page, int pageSize, Class<T> clazz,
            Subscriber<T> subscriber) {
        return post("myPostList", clazz, subscriber, "memberid", memberId, "appid", appId, "page", page,
                "pageSize", pageSize);
    }

    public <T> OpenCmsClient platformList(String memberId, Class<T> clazz, Subscriber<T> subscriber) {
        return post("platformList", clazz, subscriber, "memberid", memberId);
    }

    public <T> OpenCmsClient platformDetail(String accountId, Class<T> clazz, Subscriber<T> subscriber) {
        return post("platformDetail", clazz, subscriber, "accountid", accountId);
    }

    // ---- reports (broke)

    public <T> OpenCmsClient requestBrokeBlackListData(String memberId, Class<T> clazz,
            Subscriber<T> subscriber) {
        return post("requestBrokeBlackListData", clazz, subscriber, "memberid", memberId);
    }

    public <T> OpenCmsClient requestBrokeBrand(Class<T> clazz, Subscriber<T> subscriber) {
        return post("requestBrokeBrand", clazz, subscriber);
    }

    public <T> OpenCmsClient sendReport(String title, String content, String memberId, String address,
            String longitude, String latitude, String isPublic, String menuId, String attachments,
            Class<T> clazz, Subscriber<T> subscriber) {
        // Every field here is a String, so each null one is simply left out. is_public is sent as
        // the caller's text, not as a boolean.
        return post("sendReport", clazz, subscriber, "title", title, "content", content, "memberid", memberId,
                "address", address, "longitude", longitude, "latitude", latitude, "is_public", isPublic,
                "menuid", menuId, "attachments", attachments);
    }

    // ---- collections and uploaded files

    public <T> OpenCmsClient collect(String memberId, String siteId, int appId, String contentId, String title,
            Class<T> clazz, Subscriber<T> subscriber) {
        // The String siteId overrides the init site only when not null; a null siteId keeps the
        // init site.
        return post("collect", clazz, subscriber, "memberid", memberId, "siteid", siteId, "appid", appId,
                "contentid", contentId, "title", title);
    }

    public <T> OpenCmsClient cancelCollect(String memberId, String siteId, int appId, String contentId,
            String collectId, Class<T> clazz, Subscriber<T> subscriber) {
        // Sends the same fields as collect plus collectid; title is not sent.
        return post("cancelCollect", clazz, subscriber, "memberid", memberId, "siteid", siteId, "appid", appId,
                "contentid", contentId, "collectid", collectId);
    }

    /** A file's bytes, base64 in "content"; the answer names the stored file (id, url). */
    public <T> OpenCmsClient uploadFile(String name, String type, int appId, String base64Content, Class<T> clazz,
            Subscriber<T> subscriber) {
        // The whole file travels as one base64 form field, so its text is held in memory in full;
        // name and type go alongside unchanged.
        return post("uploadFile", clazz, subscriber, "name", name, "type", type, "appid", appId,
                "content", base64Content);
    }

    // ---- sign-in and the member's own screens

    public <T> OpenCmsClient login(String username, String password, Class<T> clazz, Subscriber<T> subscriber) {
        // username and password go as plain form fields of the POST.
        return post("login", clazz, subscriber, "username", username, "password", password);
    }

    public <T> OpenCmsClient logout(String memberId, Class<T> clazz, Subscriber<T> subscriber) {
        return post("logout", clazz, subscriber, "memberid", memberId);
    }

    public <T> OpenCmsClient bindMobile(String memberId, String mobile, Class<T> clazz, Subscriber<T> subscriber) {
        return post("bindMobile", clazz, subscriber, "memberid", memberId, "mobile", mobile);
    }

    public <T> OpenCmsClient editPassword(String memberId, String oldPassword, String newPassword, Class<T> clazz,
            Subscriber<T> subscriber) {
        // The old and new passwords go as old_password and new_password.
        return post("editPassword", clazz, subscriber, "memberid", memberId, "old_password", oldPassword,
                "new_password", newPassword);
    }

    public <T> OpenCmsClient getImportNewsList(int page, int pageSize, Class<T> clazz, Subscriber<T> subscriber) {
        return post("getImportNewsList", clazz, subscriber, "page", page, "pageSize", pageSize);
    }

    public <T> OpenCmsClient getCollectList(String memberId, int page, int pageSize, Class<T> clazz,
            Subscriber<T> subscriber) {
        return post("getCollectList", clazz, subscriber, "memberid", memberId, "page", page, "pageSize", pageSize);
    }

    public <T> OpenCmsClient getInviteCode(String memberId, Class<T> clazz, Subscriber<T> subscriber) {
        return post("getInviteCode", clazz, subscriber, "memberid", memberId);
    }

    public <T> OpenCmsClient submitInviteCode(String memberId, String code, Class<T> clazz, Subscriber<T> subscriber) {
        // code is passed through unchanged as text; a null code is left out.
        return post("submitInviteCode", clazz, subscriber, "memberid", memberId, "code", code);
    }
}
