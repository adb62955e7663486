// Stand-in for FloatingSearchView's SearchSuggestion (com.arlib.floatingsearchview, not served): only the member the
// app calls.
package com.arlib.floatingsearchview.suggestions.model;

import android.os.Parcelable;

/**
 * A row of the suggestions list; its body is the row's text.
 */
public interface SearchSuggestion extends Parcelable {
    String getBody();
}
