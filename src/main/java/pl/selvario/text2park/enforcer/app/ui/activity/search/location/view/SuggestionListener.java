package pl.selvario.text2park.enforcer.app.ui.activity.search.location.view;

import java.util.List;

import pl.selvario.text2park.enforcer.app.mvp.base.view.BaseView;
import pl.selvario.text2park.enforcer.app.ui.activity.search.model.SuggestionItem;

/**
 * View which displays location suggestions during user input.
 */
public interface SuggestionListener extends BaseView {

    /**
     * Called when location suggestions are loaded.
     *
     * @param items List of suggested locations
     */
    void onSuggestionsLoaded(final List<? extends SuggestionItem> items);
}
