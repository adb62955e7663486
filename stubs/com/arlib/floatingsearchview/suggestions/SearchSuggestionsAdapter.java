// Stand-in for FloatingSearchView's SearchSuggestionsAdapter (com.arlib.floatingsearchview, not served): only the
// bind callback the app uses; FloatingSearchView builds the rows itself.
package com.arlib.floatingsearchview.suggestions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

public class SearchSuggestionsAdapter {

    /**
     * Called after a row is given its item's body as text, so the app can restyle it.
     */
    public interface OnBindSuggestionCallback {
        void onBindSuggestion(View suggestionView, ImageView leftIcon, TextView textView, SearchSuggestion item,
                              int itemPosition);
    }
}
