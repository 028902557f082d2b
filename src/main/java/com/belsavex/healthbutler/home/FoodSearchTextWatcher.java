package com.belsavex.healthbutler.home;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

/**
 * Searches the food table as the user types and shows the matches. Only letters, digits and spaces
 * are passed to the full-text MATCH, where a quote or bracket would be a syntax error; empty input
 * clears the list.
 */
class FoodSearchTextWatcher implements TextWatcher {

   final HomeFoodSearchActivity activity;

   FoodSearchTextWatcher(HomeFoodSearchActivity activity) {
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
      String term = s.toString().replaceAll("[^\\p{L}\\p{N} ]", " ").trim();
      this.activity.results = term.length() == 0 ? new ArrayList() : this.activity.database.searchFoods(term);
      this.activity.adapter.setItems(this.activity.results);
   }
}
