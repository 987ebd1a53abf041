// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.constant.RefreshState (the states this stand-in goes through).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /**
     * This stub has only three states; the library's enum also has the pull, release and finish
     * states.
     */
    None, Refreshing, Loading
}
