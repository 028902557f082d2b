/*
 * Keeps the name TextView of one SearchResultAdapter row, stored as that row view's tag.
 */
package com.belsavex.healthbutler.home;

import android.widget.TextView;

class SearchResultHolder {
    TextView nameView;
    final HomeActivitySearchActivity activity;

    SearchResultHolder(HomeActivitySearchActivity activity) {
        super();
        this.activity = activity;
    }
}
