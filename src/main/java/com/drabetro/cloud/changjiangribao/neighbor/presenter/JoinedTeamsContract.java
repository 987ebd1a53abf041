/*
 * Pairs the joined-teams presenter with its view. The presenter loads the member's teams and
 * leaves one, and the view shows the list and removes a row by position.
 */
package com.drabetro.cloud.changjiangribao.neighbor.presenter;

import com.drabetro.cloud.changjiangribao.neighbor.NeighborView;
import com.drabetro.cloud.changjiangribao.neighbor.entity.JoinedTeamListEntity;

public interface JoinedTeamsContract {

    interface JoinedTeamsPresenter {

        void loadJoinedTeams();

        void exitTeam(int teamId, int position);
    }

    interface JoinedTeamsView extends NeighborView<JoinedTeamsPresenter> {

        void showTeamList(JoinedTeamListEntity teamListEntity);

        void onTeamExited(int position);
    }
}
