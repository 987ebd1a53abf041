/*
 * Loads a list of areas and joins a team on the server, reporting each outcome to the view it was
 * built with. Loading moves the view from its loading state to a loaded, empty or error state.
 * Joining sends the current member's id and hands the raw response to the view, or shows a toast
 * on failure. Both requests report back through CmsSubscriber callbacks created with the view's
 * context.
 */
package com.drabetro.cloud.changjiangribao.neighbor.presenter;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.changjiangribao.neighbor.entity.AreaListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.ToastUtils;

public class AreaListPresenterImpl implements AreaListContract.AreaListPresenter {

    private OpenCmsClient client;
    private final AreaListContract.AreaListView view;

    public AreaListPresenterImpl(AreaListContract.AreaListView view) {
        this.view = view;
        // Registering during construction lets the view call the presenter as soon as this object
        // exists.
        view.setPresenter(this);
    }

    @Override
    public void loadAreaList(int parentId, int level) {
        // While the view is still loading a list, a further call returns without a request.
        if (view.hasData()) {
            return;
        }
        view.showLoading();

        // client holds the handle the request returns, and each call overwrites it.
        client = CTMediaCloudRequest.getInstance().requestNeighborList(parentId, level,
            AreaListEntity.class, new CmsSubscriber<AreaListEntity>(view.getContext()) {
                @Override
                public void onSuccess(AreaListEntity data) {
                    handleAreaList(data);

                }

                public void handleAreaList(AreaListEntity data) {
                    // A null entity, a null list or an empty list shows the empty state and skips
                    // onAreaListLoaded.
                    if (data == null || data.getList() == null || data.getList().size() == 0) {
                        view.showEmpty();
                        return;
                    }
                    // Only a list with at least one item reaches this line, and loading is hidden
                    // before the entity is handed over.
                    view.hideLoading();
                    view.onAreaListLoaded(data);
                }

                @Override
                public void onFailure(String message) {
                    // The failure message is dropped, and the view shows only its error state.
                    view.showError();
                }
            });
    }

    @Override
    public void joinTeam(int teamId) {
        // The member id comes from the account stored for the view's context, and teamId is sent
        // as given.
        CTMediaCloudRequest.getInstance().joinNeighborTeam(AccountUtils.getMemberId(view.getContext()), teamId,
            String.class, new CmsSubscriber<String>(view.getContext()) {
                @Override
                public void onSuccess(String data) {
                    handleJoinResult(data);
                }

                public void handleJoinResult(String response) {
                    view.showJoinResult(response);
                }

                @Override
                public void onFailure(String message) {
                    // Unlike a failed list load, a failed join leaves the view's state alone and
                    // shows the server message as a toast.
                    ToastUtils.show(view.getContext(), message);
                }
            });
    }


}
