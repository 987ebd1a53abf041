package com.drabetro.cloud.changjiangribao.neighbor;

import android.content.Context;

/**
 * View contract for neighbor screens: setPresenter hands over the presenter (a T); each contract adds
 * its own data callback.
 */
public interface NeighborView<T> {

    void showLoading();

    void setPresenter(T presenter);

    boolean hasData();

    void hideLoading();

    void showEmpty();

    void showError();

    Context getContext();
}
