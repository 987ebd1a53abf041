/*
 * Pairs the neighbor-home presenter, which loads one page of home data for a team, with the view
 * that shows that data and ends its refresh indicator.
 */
package com.drabetro.cloud.changjiangribao.neighbor.presenter;

import com.drabetro.cloud.changjiangribao.neighbor.NeighborView;
import com.drabetro.cloud.changjiangribao.neighbor.entity.NeighborHomeEntity;

public interface NeighborHomeContract {

    interface NeighborHomePresenter {

        void loadHome(int teamId, int page);
    }


    interface NeighborHomeView extends NeighborView<NeighborHomePresenter> {

        void showHomeData(NeighborHomeEntity result);

        /**
         * Called on every response, success or failure, before any other view update.
         */
        void finishRefreshing();
    }
}
