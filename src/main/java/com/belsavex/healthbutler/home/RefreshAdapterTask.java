package com.belsavex.healthbutler.home;

class RefreshAdapterTask implements Runnable {
    final ActivityChooseRefreshClickListener owner;

    RefreshAdapterTask(ActivityChooseRefreshClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        // Appends the next page, then hides the "load more" text once all totalCount items are
        // loaded.
        this.owner.owner.appendPage();
        if(this.owner.owner.items.size() >= this.owner.owner.totalCount) {
            // 8 is View.GONE and 0 is View.VISIBLE. The loading bar is hidden on both paths, and
            // the adapter is notified after the visibility changes.
            this.owner.owner.loadMoreText.setVisibility(8);
            this.owner.owner.loadingBar.setVisibility(8);
            this.owner.owner.adapter.notifyDataSetChanged();
            return;
        }

        this.owner.owner.loadMoreText.setVisibility(0);
        this.owner.owner.loadingBar.setVisibility(8);
        this.owner.owner.adapter.notifyDataSetChanged();
    }
}
