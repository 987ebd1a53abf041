/*
 * Pairs the area-list presenter with its view. The presenter loads areas and joins teams, and the
 * view receives either the loaded entity or the join response.
 */
package com.drabetro.cloud.changjiangribao.neighbor.presenter;

import com.drabetro.cloud.changjiangribao.neighbor.NeighborView;
import com.drabetro.cloud.changjiangribao.neighbor.entity.AreaListEntity;

public interface AreaListContract {

    /**
     * parentId and level are passed to the list request as given.
     */
    interface AreaListPresenter {

        void loadAreaList(int parentId, int level);

        void joinTeam(int teamId);
    }

    interface AreaListView extends NeighborView<AreaListPresenter> {

        void onAreaListLoaded(AreaListEntity entity);

        /**
         * Receives the server's response string unchanged.
         */
        void showJoinResult(String result);

    }
}
