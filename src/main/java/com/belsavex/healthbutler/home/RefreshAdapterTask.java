/*
 * Loads the next page into the owner of the owning click listener. It then shows or hides the
 * load-more text depending on whether every item is loaded.
 */
package com.belsavex.healthbutler.home;

import android.view.View;

class RefreshAdapterTask implements Runnable {
    final ActivityChooseRefreshClickListener owner;

    RefreshAdapterTask(ActivityChooseRefreshClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.appendPage();
        // The load-more text is hidden once the list holds totalCount items or more. With
        // totalCount 25 and 20 items loaded, it stays visible for another page.
        if(this.owner.owner.items.size() >= this.owner.owner.totalCount) {
            // The loading bar is hidden on both paths, and the adapter is notified after the
            // visibility changes.
            this.owner.owner.loadMoreText.setVisibility(View.GONE);
            this.owner.owner.loadingBar.setVisibility(View.GONE);
            this.owner.owner.adapter.notifyDataSetChanged();
            return;
        }

        this.owner.owner.loadMoreText.setVisibility(View.VISIBLE);
        this.owner.owner.loadingBar.setVisibility(View.GONE);
        this.owner.owner.adapter.notifyDataSetChanged();
    }
}
