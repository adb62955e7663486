// Stand-in for FloatingSearchView (com.arlib.floatingsearchview, not served): a search bar with a query field, a
// progress spinner and menu items over a list of suggestion rows; only the members the app calls.
package com.arlib.floatingsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import java.util.List;

/**
 * Builds the bar from plain Android views: a single-line query field, a hidden spinner and a row
 * of menu buttons, above a scroll view that holds a vertical column of suggestion rows. The query
 * watcher keeps the last text and calls the query listener only when the new text differs from it.
 * Unlike the library, nothing here listens for the keyboard's search action, so onSearchAction is
 * never called.
 */
public class FloatingSearchView extends FrameLayout {

    public interface OnQueryChangeListener {
        void onSearchTextChanged(String oldQuery, String newQuery);
    }

    public interface OnSearchListener {
        void onSuggestionClicked(SearchSuggestion searchSuggestion);

        void onSearchAction(String currentQuery);
    }

    public interface OnMenuItemClickListener {
        void onActionMenuItemSelected(MenuItem item);
    }

    public interface OnFocusChangeListener {
        void onFocus();

        void onFocusCleared();
    }

    private final EditText queryInput;
    private final ProgressBar progress;
    private final LinearLayout menuItems;
    private final LinearLayout suggestionRows;
    private String oldQuery = "";
    private boolean focused;
    private OnQueryChangeListener queryListener;
    private OnSearchListener searchListener;
    private OnMenuItemClickListener menuItemListener;
    private OnFocusChangeListener focusListener;
    private SearchSuggestionsAdapter.OnBindSuggestionCallback bindCallback;

    public FloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        queryInput = new EditText(context);
        queryInput.setSingleLine(true);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        menuItems = new LinearLayout(context);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(queryInput, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(progress);
        bar.addView(menuItems);
        suggestionRows = new LinearLayout(context);
        suggestionRows.setOrientation(LinearLayout.VERTICAL);
        ScrollView suggestions = new ScrollView(context);
        suggestions.addView(suggestionRows);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(bar);
        column.addView(suggestions);
        addView(column);
        queryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newQuery = s.toString();
                String previous = oldQuery;
                oldQuery = newQuery;
                if (!newQuery.equals(previous) && queryListener != null) {
                    queryListener.onSearchTextChanged(previous, newQuery);
                }
            }
        });
    }

    public String getQuery() {
        return queryInput.getText().toString();
    }

    public void setSearchText(CharSequence text) {
        queryInput.setText(text);
        queryInput.setSelection(queryInput.length());
    }

    public void clearQuery() {
        queryInput.setText("");
    }

    public void setQueryTextSize(int sizeSp) {
        queryInput.setTextSize(sizeSp);
    }

    /**
     * The focus listener hears of the change on the next loop, so a listener set right after this call hears it too.
     */
    public void setSearchFocused(final boolean focused) {
        if (focused == this.focused) {
            return;
        }
        this.focused = focused;
        if (focused) {
            queryInput.requestFocus();
        } else {
            queryInput.clearFocus();
        }
        post(() -> {
            if (focusListener != null) {
                if (focused) {
                    focusListener.onFocus();
                } else {
                    focusListener.onFocusCleared();
                }
            }
        });
    }

    public void showProgress() {
        progress.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progress.setVisibility(GONE);
    }

    /**
     * Shows each item of the menu resource as a button beside the query field.
     */
    public void inflateOverflowMenu(int menuId) {
        Menu menu = new PopupMenu(getContext(), this).getMenu();
        new MenuInflater(getContext()).inflate(menuId, menu);
        menuItems.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView button = new TextView(getContext());
            button.setText(item.getTitle());
            button.setPadding(24, 24, 24, 24);
            button.setOnClickListener(v -> {
                if (menuItemListener != null) {
                    menuItemListener.onActionMenuItemSelected(item);
                }
            });
            menuItems.addView(button);
        }
    }

    /**
     * Replaces the rows: each shows its item's body, then the bind callback may restyle it; a tap on a row goes to
     * the search listener.
     */
    public void swapSuggestions(List<? extends SearchSuggestion> suggestions) {
        suggestionRows.removeAllViews();
        for (int i = 0; i < suggestions.size(); i++) {
            final SearchSuggestion item = suggestions.get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setPadding(0, 24, 0, 24);
            ImageView leftIcon = new ImageView(getContext());
            TextView textView = new TextView(getContext());
            textView.setText(item.getBody());
            row.addView(leftIcon);
            row.addView(textView);
            if (bindCallback != null) {
                bindCallback.onBindSuggestion(row, leftIcon, textView, item, i);
            }
            row.setOnClickListener(v -> {
                if (searchListener != null) {
                    searchListener.onSuggestionClicked(item);
                }
            });
            suggestionRows.addView(row);
        }
    }

    public void clearSuggestions() {
        suggestionRows.removeAllViews();
    }

    public void setOnQueryChangeListener(OnQueryChangeListener listener) {
        queryListener = listener;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemListener = listener;
    }

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        focusListener = listener;
    }

    public void setOnBindSuggestionCallback(SearchSuggestionsAdapter.OnBindSuggestionCallback callback) {
        bindCallback = callback;
    }
}
