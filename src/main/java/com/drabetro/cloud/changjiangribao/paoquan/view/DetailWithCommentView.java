/*
 * Wraps a header-and-footer RecyclerView with a reply adapter; loadComments stores the app id and
 * content id and refreshes from page 1. Each response clears the list when it answers page 1,
 * appends the answers, moves the page cursor, recounts and tells the callback. Scrolling to the
 * bottom asks for the next page while one exists and comments are open. changeCommentCount adjusts
 * the count and asks the callback for a refresh, and closing the comments with updateCommentState
 * stops paging.
 */
package com.drabetro.cloud.changjiangribao.paoquan.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.drabetro.cloud.changjiangribao.paoquan.entity.PosterReplyItem;
import com.drabetro.cloud.changjiangribao.xianda.adapter.XianDaReplyAdapter;
import com.drabetro.cloud.changjiangribao.xianda.entity.XianDaDetailEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;

/**
 * A detail header followed by the comments on one content (an answer or a post), page by page.
 * The comment count is reported to the DetailCallback after each load.
 */
public class DetailWithCommentView extends FrameLayout {
    /** Comment state: open, or closed (no further pages are asked for). */
    public static final int STATE_OPEN = 0;
    public static final int STATE_CLOSED = 1;
    private static final int PAGE_SIZE = 20;

    private RecyclerViewWithHeaderFooter recyclerView;
    private XianDaReplyAdapter adapter;
    private DetailCallback detailCallback;
    private int appId;
    private String contentId;
    /**
     * The next page to ask for: 1 on refresh, then requested+1 while the server reports more, and
     * -1 once there are no more pages or comments are closed.
     */
    private int page = 1;
    /**
     * Taken from the number of items in the adapter, not from a server total.
     */
    private int commentCount;
    private int commentState = STATE_OPEN;

    public interface DetailCallback {
        void onRefreshRequested();

        void onHeaderStateChanged(int commentCount);
    }

    public DetailWithCommentView(Context context) {
        this(context, null);
    }

    public DetailWithCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerViewWithHeaderFooter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new XianDaReplyAdapter(context);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new android.support.v7.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(android.support.v7.widget.RecyclerView rv, int dx, int dy) {
                // Needs a downward scroll at the very bottom and page > 1. Page stays 1 until the
                // first response, and -1 means nothing is left, so neither case pages on scroll.
                if (dy > 0 && !rv.canScrollVertically(1) && page > 1 && commentState == STATE_OPEN) {
                    request();
                }
            }
        });
    }

    public void addHeaderView(View header) {
        recyclerView.addHeaderView(header);
    }

    public void setDetailCallback(DetailCallback detailCallback) {
        this.detailCallback = detailCallback;
    }

    public void setOnItemClickListener(RefreshContract.OnLoadMoreListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void loadComments(int appId, String contentId) {
        this.appId = appId;
        this.contentId = contentId;
        refresh();
    }

    public void refresh() {
        page = 1;
        request();
    }

    private void request() {
        // Captured so each response is matched to the page it answered: requested 2 with nextpage
        // true sets page 3, and with nextpage false sets -1.
        final int requested = page;
        CTMediaCloudRequest.getInstance().replyComments(appId, contentId, requested, PAGE_SIZE, XianDaDetailEntity.class,
                new CmsSubscriber<XianDaDetailEntity>(getContext()) {
                    @Override
                    public void onSuccess(XianDaDetailEntity data) {
                        // Only a first-page response clears the list, so a refresh replaces it
                        // while later pages extend it.
                        if (requested == 1) adapter.clearList();
                        // When the response has no answer list, page keeps its old value, but the
                        // count is still reported.
                        if (data != null && data.getAnswers() != null && data.getAnswers().getList() != null) {
                            adapter.appendList(data.getAnswers().getList());
                            page = data.getAnswers().isNextpage() ? requested + 1 : -1;
                        }
                        commentCount = adapter.getDataCount();
                        if (detailCallback != null) detailCallback.onHeaderStateChanged(commentCount);
                    }

                    // A failed load leaves the list, the page and the count as they were.
                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    public PosterReplyItem getReplyItem(int position) {
        return adapter.getItem(position);
    }

    /** A comment was added (delta 1) or removed (-1) elsewhere: the count follows and the list reloads. */
    public void changeCommentCount(int delta) {
        // The count moves by delta at once, so 10 with -1 gives 9. The list does not reload itself
        // here; the callback's onRefreshRequested decides.
        commentCount += delta;
        if (detailCallback != null) {
            detailCallback.onHeaderStateChanged(commentCount);
            detailCallback.onRefreshRequested();
        }
    }

    public void updateCommentState(int state) {
        commentState = state;
        // Closing sets page to -1, so scrolling loads nothing more. Reopening does not restore it;
        // only refresh() or loadComments() does, and both run whatever the state.
        if (state == STATE_CLOSED) page = -1;
    }
}
