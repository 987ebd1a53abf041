/*
 * A Flutter-backed results tab for the cou qu category: search stores the term and forwards it
 * over CouQuChannel, and getRoute adds the term to the route.
 */
package com.drabetro.cloud.changjiangribao.search;

import com.drabetro.cloud.changjiangribao.couqu.CouQuChannel;
import com.drabetro.cloud.changjiangribao.list.fragment.BaseFlutterFragment;

public class SearchCouQuResultFragment extends BaseFlutterFragment {
    private String keyword;

    public void search(String keyword) {
        this.keyword = keyword;
        CouQuChannel.search(getFlutterView(), keyword);
    }

    @Override
    protected String getRoute() {
        // Gives the base route, then ':' and the keyword; before search runs, keyword is null and
        // the suffix reads "null".
        return route + ":" + keyword;
    }
}
