/*
 * Shows one answer to a question, with its comment thread underneath. The question entity comes in
 * through the launching intent, and its answer supplies both a reply id and an author. That reply
 * id then serves as the content id for the comment list, the praise bar and new replies. A header
 * bound to the entity sits above the comments, and the bottom bar shows the answer's praise count
 * with collect and share hidden. Callbacks from the bar, the comment list and the reply dialog
 * keep the praise and comment counts the same in header, bar and list. initView and afterViewInit
 * rely on the fields that initData sets.
 */
package com.drabetro.cloud.changjiangribao.xianda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.changjiangribao.neighbor.activity.CjrbCommentActivity;
import com.drabetro.cloud.changjiangribao.paoquan.dialog.CjrbCommentDialogFragment;
import com.drabetro.cloud.changjiangribao.paoquan.entity.PosterReplyItem;
import com.drabetro.cloud.changjiangribao.paoquan.view.DetailWithCommentView;
import com.drabetro.cloud.changjiangribao.paoquan.view.PaoQuanDetailBottomView;
import com.drabetro.cloud.changjiangribao.xianda.entity.XianDaDetailEntity;
import com.drabetro.cloud.changjiangribao.xianda.view.XianDaAnswerDetailHeader;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;

public class XianDaAnswerDetailActivity extends BaseFragmentActivity implements CjrbCommentDialogFragment.OnCommentSubmitListener, DetailWithCommentView.DetailCallback, PaoQuanDetailBottomView.CommentCallback, RefreshContract.OnLoadMoreListener {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.bottom_view)
    PaoQuanDetailBottomView bottomView;
    @BindView(R.id.detail_comment_view)
    DetailWithCommentView detailCommentView;

    /**
     * Created in initCommentView; onPraiseChanged and onHeaderStateChanged write to it, so it must
     * exist before those callbacks arrive.
     */
    private XianDaAnswerDetailHeader header;
    /**
     * Zero when the intent carries no "appId" extra; it is sent with every comment, praise and
     * reply action on this screen.
     */
    protected int appId;
    protected XianDaDetailEntity detailEntity;
    /**
     * Id of the answer itself, not of any comment; it is the content id used to load comments, to
     * praise and to reply.
     */
    protected String replyId;
    /**
     * Author of the answer; it may be null, and onReplyClicked falls back to empty strings in that
     * case.
     */
    protected AccountEntity answerUser;

    @Override
    protected int getLayoutId() {
        return R.layout.xianda_answei_detail_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extras are read only when an intent is present; otherwise detailEntity stays null
        // and appId stays 0.
        if (getIntent() != null) {
            detailEntity = (XianDaDetailEntity) getIntent().getSerializableExtra("XianDaDetailEntity");
            appId = getIntent().getIntExtra("appId", 0);
        }
        // When the entity or its answer is missing, the method returns with replyId and answerUser
        // left null.
        if (detailEntity == null || detailEntity.getAnswer() == null) {
            return;
        }
        answerUser = detailEntity.getAnswer().getUser();
        replyId = detailEntity.getAnswer().getReplyid();
    }

    @Override
    protected void initView() {
        titleView.setTitle(R.string.xianda_detail);
        initCommentView();
        bottomView.setCommentCallback(this);
        initBottomView();
    }

    /**
     * Reads the answer from detailEntity, so it needs initData to have found both the entity and
     * its answer. The answer is wrapped in a NewItem because the shared bottom bar works on
     * NewItem: its content id is the reply id, and its praised state and author come from the
     * answer. The counter starts at the answer's zan_count.
     */
    protected void initBottomView() {
        NewItem newItem = new NewItem();
        newItem.setAppid(appId);
        newItem.setIs_praised(detailEntity.getAnswer().isIs_zan());
        newItem.setUser(detailEntity.getAnswer().getUser());
        newItem.setContentid(replyId);
        bottomView.bindData(newItem, appId);
        bottomView.updateCount(detailEntity.getAnswer().getZan_count());
        bottomView.setCollectVisi(View.GONE);
        bottomView.setShareVisi(View.GONE);
    }

    /**
     * The header is bound to the entity before it is added to the list. Registering this activity
     * as item listener routes taps on comments to itemClick.
     */
    protected void initCommentView() {
        header = new XianDaAnswerDetailHeader(this);
        header.bindEntity(detailEntity);
        detailCommentView.addHeaderView(header);
        detailCommentView.setDetailCallback(this);
        detailCommentView.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        // Loads the comments attached to the answer, keyed by appId and the answer's reply id.
        detailCommentView.loadComments(appId, replyId);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * onRefreshRequested delegates here to reload the comment list.
     */
    protected void refreshComments() {
        detailCommentView.refresh();
    }

    @Override
    public void itemClick(int position, View view) {
        // Opens the reply dialog for the tapped comment. The bundle carries the comment, its
        // current reply count, the app id and its list position. Because this activity is the
        // dialog's listener, a submitted reply comes back through onCommentSubmitted. The class
        // name is used as the fragment tag.
        PosterReplyItem replyItem = detailCommentView.getReplyItem(position);
        CjrbCommentDialogFragment commentDialogFragment = new CjrbCommentDialogFragment();
        commentDialogFragment.setOnCommentSubmitListener(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("replyItem", replyItem);
        bundle.putInt("replyCount", replyItem.getComment_count());
        bundle.putInt("appId", appId);
        bundle.putInt("position", position);
        commentDialogFragment.setArguments(bundle);
        commentDialogFragment.show(getSupportFragmentManager(), CjrbCommentDialogFragment.class.getName());
    }

    @Override
    public void onCommentSubmitted() {
        // Runs after the dialog submits a reply and passes 1 to the comment view's count change.
        detailCommentView.changeCommentCount(1);
    }

    @Override
    public void onReplyClicked() {
        // A guest is sent to the login screen and no composer opens.
        if (!AccountUtils.isLogin(this)) {
            ActivityUtils.startLoginActivity(this, LoginType.LOGIN);
            return;
        }
        // The composer targets the answer itself: content_id is the reply id, toid and reply_nick
        // come from the answer's author, and both are empty when the author is unknown. replyIdStr
        // is always left empty here.
        Intent intent = new Intent(this, CjrbCommentActivity.class);
        intent.putExtra("content_id", replyId);
        intent.putExtra("app_id", appId);
        intent.putExtra("toid", answerUser == null ? "" : answerUser.getMemberid());
        intent.putExtra("replyIdStr", "");
        intent.putExtra("reply_nick", answerUser == null ? "" : answerUser.getNickname());
        startActivity(intent);
    }

    @Override
    public void onRefreshRequested() {
        refreshComments();
    }

    @Override
    public void onPraiseChanged(int praiseCount) {
        // Keeps the bar and the header in step; for example, a new count of 8 shows as 8 in both.
        bottomView.updateCount(praiseCount);
        header.showDiggCount(praiseCount);
    }

    @Override
    public void onCommentStateChanged(int state) {
        // Passes the state reported by the bottom bar straight on to the comment list.
        detailCommentView.updateCommentState(state);
    }

    @Override
    public void onHeaderStateChanged(int commentCount) {
        // The header's comment counter mirrors the count reported to this callback.
        header.showCommentCount(commentCount);
    }
}
