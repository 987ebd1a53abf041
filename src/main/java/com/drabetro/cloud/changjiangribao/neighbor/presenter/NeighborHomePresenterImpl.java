/*
 * Loads one page of neighbor home data for the current member and an optional team, then updates
 * the view. Every response first ends the refresh indicator. What happens next depends on whether
 * the response is empty and whether the page is the first one.
 */
package com.drabetro.cloud.changjiangribao.neighbor.presenter;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.changjiangribao.neighbor.entity.NeighborHomeEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

public class NeighborHomePresenterImpl implements NeighborHomeContract.NeighborHomePresenter {

    private OpenCmsClient client;
    private NeighborHomeContract.NeighborHomeView view;

    public NeighborHomePresenterImpl(NeighborHomeContract.NeighborHomeView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadHome(int teamId, final int page) {
        // A teamId of -1 sends no team, and any other id goes as its decimal text, so 12 becomes
        // "12".
        client = CTMediaCloudRequest.getInstance().neighborHome(AccountUtils.getMemberId(view.getContext()),
            teamId == -1 ? null : teamId + "", page, NeighborHomeEntity.class, new CmsSubscriber<NeighborHomeEntity>(view.getContext()) {
                @Override
                public void onSuccess(NeighborHomeEntity data) {
                    handleHome(data);
                }

                public void handleHome(NeighborHomeEntity data) {
                    view.finishRefreshing();
                    // Only the first page shows the empty state
                    if ((data == null || (data.getList() == null || data.getList().size() == 0)
                        && (data.getTeams() == null || data.getTeams().size() == 0)) && page == 1) {
                        // Because && binds tighter than ||, a non-null entity counts as empty only
                        // when both list and teams are null or empty; for example, page 1 with no
                        // list items but two teams goes on to showHomeData.
                        view.showEmpty();
                        return;
                    }
                    view.hideLoading();
                    view.showHomeData(data);

                }

                @Override
                public void onFailure(String message) {
                    view.finishRefreshing();
                    // A failed first page shows the error state, while a failed later page only
                    // hides loading, so the rows already shown stay.
                    if (page == 1) {
                        view.showError();
                    } else {
                        view.hideLoading();
                    }
                }
            });
    }


}
