package com.drabetro.cloud.changjiangribao.neighbor;

import android.content.Context;

/**
 * View contract for neighbor screens: showData takes a K, and addData appends a T.
 */
public interface NeighborView<T, K> {

    void showLoading();

    void showData(K data);

    void addData(T data);

    boolean hasData();

    void hideLoading();

    void showEmpty();

    void showError();

    Context getContext();
}
