/*
 * Loads the teams the current member has joined and leaves a team, reporting to the view it was
 * built with. Both requests send the member id taken from the view's context. Loading never calls
 * the view's loading, empty or error states: a non-empty list goes to showTeamList and anything
 * else is dropped. exitTeam carries the caller's list position through to onTeamExited, so the
 * view can remove that row without looking it up.
 */
package com.drabetro.cloud.changjiangribao.neighbor.presenter;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.changjiangribao.neighbor.entity.JoinedTeamListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.ToastUtils;

public class JoinedTeamsPresenterImpl implements JoinedTeamsContract.JoinedTeamsPresenter{

    private OpenCmsClient client;
    private JoinedTeamsContract.JoinedTeamsView view;

    public JoinedTeamsPresenterImpl(JoinedTeamsContract.JoinedTeamsView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loadJoinedTeams() {
        client = CTMediaCloudRequest.getInstance().requestJoinedTeams(AccountUtils.getMemberId(view.getContext()),
                JoinedTeamListEntity.class, new CmsSubscriber<JoinedTeamListEntity>(view.getContext()) {
                    @Override
                    public void onSuccess(JoinedTeamListEntity data) {
                        handleTeams(data);
                    }

                    public void handleTeams(JoinedTeamListEntity data) {
                        // A null entity, a null list or an empty list returns without calling the
                        // view, so the view keeps whatever it was showing.
                        if (data == null || data.getLists() == null || data.getLists().size() == 0) {
                            return;
                        }
                        view.showTeamList(data);
                    }

                    // A failed load is ignored, with no message and no change of state.
                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    @Override
    public void exitTeam(int teamId, final int position) {
        // position is final so the callback created here can read it, and only teamId is sent to
        // the server.
        CTMediaCloudRequest.getInstance().exitTeams(AccountUtils.getMemberId(view.getContext()), teamId,
                String.class, new CmsSubscriber<String>(view.getContext()) {
                    @Override
                    public void onSuccess(String data) {
                        handleExit(data);
                    }

                    public void handleExit(String response) {
                        // The response text is not read, so any success counts as leaving the team
                        // at that position.
                        view.onTeamExited(position);
                    }

                    @Override
                    public void onFailure(String message) {
                        // Shows the server's failure message, and the row stays in place.
                        ToastUtils.show(view.getContext(), message);
                    }
                });
    }
}
