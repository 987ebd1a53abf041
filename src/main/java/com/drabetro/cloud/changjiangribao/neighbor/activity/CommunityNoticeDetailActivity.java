/*
 * Loads a single notice by the id from the intent and fills the title, an info line and the
 * content text. The LoadingView covers the request: loading while it runs, empty for a null
 * result, failed on error.
 */
package com.drabetro.cloud.changjiangribao.neighbor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.changjiangribao.neighbor.entity.NoticeEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

public class CommunityNoticeDetailActivity extends BaseActivity implements LoadingView.FailedClickListener {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.info_view)
    TextView infoView;
    @BindView(R.id.content_view)
    TextView contentView;
    @BindView(R.id.loading_view)
    LoadingView loadingView;

    private int noticeId;

    @Override
    protected int getLayoutId() {
        return R.layout.neighbor_notice_detail_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // -1 when the extra is absent.
            noticeId = getIntent().getIntExtra("id", -1);
        }
    }

    @Override
    protected void initView() {
        loadingView.setFailedClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        loadDetail();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFailedClick() {

    }

    private void loadDetail() {
        // Skips the call while a request is already shown as loading, so no duplicate request is
        // sent.
        if (loadingView.isLoading()) return;
        loadingView.startLoading();
        CTMediaCloudRequest.getInstance().communityNoticeDetail(noticeId, NoticeEntity.class, new CmsSubscriber<NoticeEntity>(this) {
            @Override
            public void onSuccess(NoticeEntity entity) {
               handleNoticeDetail(entity);
            }

            public void handleNoticeDetail(NoticeEntity entity){
                loadingView.stopLoading();
                // A null body counts as no notice and shows the empty state.
                if (entity == null) {
                    loadingView.showEmpty();
                    return;
                }

                title.setText(entity.getTitle());
                // The info line is the author nickname, four spaces, then created_at as the server
                // sent it.
                infoView.setText(entity.getNickname() + "    " + entity.getCreated_at());
                contentView.setText(entity.getContent());
            }

            @Override
            public void onFailure(String message) {
                loadingView.showFailed();
            }
        });
    }
}
