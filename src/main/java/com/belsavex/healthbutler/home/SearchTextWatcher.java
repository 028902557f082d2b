package com.belsavex.healthbutler.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the activity table by name prefix as the user types and shows the matches.
 */
class SearchTextWatcher implements TextWatcher {

   final HomeActivitySearchActivity activity;

   SearchTextWatcher(HomeActivitySearchActivity activity) {
      this.activity = activity;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   @Override
   public void afterTextChanged(Editable s) {
      this.activity.results = this.activity.dataSource.searchActivities(s.toString());
      this.activity.resultAdapter.setItems(this.activity.results);
   }
}
