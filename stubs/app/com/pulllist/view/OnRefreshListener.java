// Stand-in for the pull-to-refresh list library com.pulllist (no registry serves it): told when the
// user pulls a RefreshView up past the end of its list.
package com.pulllist.view;

public interface OnRefreshListener {
    void onRefresh(RefreshView view);
}
