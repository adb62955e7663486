/*
 * Runs a location search field for SearchActivity on a FloatingSearchView. Each text edit or
 * regain of focus sends the trimmed query to the injected presenter, which answers through the
 * HistoryListener callbacks: onHistoryLoaded fills the suggestion list, and the progress methods
 * toggle the field's spinner. Tapping a suggestion with a real id ends the activity with that id
 * and label, while any other tap marks the field to be reset when focus is lost. Voice input is
 * offered only when the activity reports a speech recognizer, and recognized text comes back
 * through onActivityResult. onCreate must inject the presenter before onViewCreated reads the
 * arguments, builds the placeholder row and wires the listeners.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.search.location

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.arlib.floatingsearchview.FloatingSearchView
import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion
import com.text2park.enforcer.R
import javax.inject.Inject
import pl.selvario.text2park.enforcer.app.App
import pl.selvario.text2park.enforcer.app.mvp.base.ui.fragment.BaseFragment
import pl.selvario.text2park.enforcer.app.di.component.screen.search.SearchActivityComponent
import pl.selvario.text2park.enforcer.app.di.view.module.search.SearchResultsViewModule
import pl.selvario.text2park.enforcer.app.ui.activity.search.SearchActivity
import pl.selvario.text2park.enforcer.app.ui.activity.search.model.SearchHistoryItem
import pl.selvario.text2park.enforcer.app.ui.activity.search.location.presenter.SearchLocationPresenter
import pl.selvario.text2park.enforcer.app.ui.activity.search.location.view.HistoryListener
import pl.selvario.text2park.enforcer.app.util.StringReplacer
import pl.selvario.text2park.enforcer.app.util.insertHtml

class SearchLocationFragment : BaseFragment(), HistoryListener {
    /**
     * Set by the component built in onCreate; the focus, text and clear handlers all call it, so
     * injection has to finish before setupSearchView runs.
     */
    @Inject
    lateinit var searchLocationPresenter: SearchLocationPresenter
    /**
     * Placeholder row with id -1, built in onViewCreated and shown only when a search returns
     * nothing. Because of its -1 id, a tap on it takes the reset path and the highlight step skips
     * it.
     */
    private lateinit var emptyResult: SearchHistoryItem
    var pendingReset: Boolean = false
    /**
     * Read from the fragment arguments in onViewCreated; it is an empty string when the key or the
     * arguments are missing.
     */
    private var initialQuery: String = ""

    /**
     * Trimming means "  Main St " reaches the presenter as "Main St".
     */
    private fun sendQueryToPresenter(text: String): Unit {
        searchLocationPresenter.search(text.trim())
    }

    /**
     * Used for recognized speech, so the spoken text replaces the query while the field keeps
     * focus.
     */
    private fun setSearchTextAndFocus(text: String): Unit {
        (requireView().findViewById(R.id.floating_search_view) as FloatingSearchView).setSearchFocused(true)
        (requireView().findViewById(R.id.floating_search_view) as FloatingSearchView).setSearchText(text)
    }

    /**
     * Every step goes through requireView(), so this may run only once the view exists;
     * onViewCreated calls it after initialQuery and emptyResult are set. The overflow menu is
     * inflated only when a speech recognizer exists, but the click listener is always registered.
     */
    protected fun setupSearchView() {
        if ((activity as SearchActivity).hasSpeechRecognizer()) {
            (requireView().findViewById(R.id.floating_search_view) as FloatingSearchView).inflateOverflowMenu(R.menu.menu_search_location)
        }
        (requireView().findViewById(R.id.floating_search_view) as FloatingSearchView).setOnMenuItemClickListener(object :
                FloatingSearchView.OnMenuItemClickListener {
            override fun onActionMenuItemSelected(menuItem: MenuItem?): Unit {
                // A null item or any item other than the voice entry is ignored.
                if (menuItem != null && menuItem.itemId == R.id.menu_voice_search) {
                    (activity as SearchActivity).startVoiceSearch()
                }
            }
        })
        (requireView().findViewById(R.id.floating_search_view) as FloatingSearchView).setSearchText(initialQuery)
        (requireView().findViewById(R.id.floating_search_view) as FloatingSearchView).setSearchFocused(true)
        (requireView().findViewById(R.id.floating_search_view) as FloatingSearchView).setQueryTextSize(resources.getDimensionPixelSize(R.dimen.text_14))
        (requireView().findViewById(R.id.floating_search_view) as FloatingSearchView).setOnFocusChangeListener(object :
                FloatingSearchView.OnFocusChangeListener {
            // Regaining focus repeats the search with the text already in the field, so the
            // suggestions are rebuilt.
            override fun onFocus() {
                sendQueryToPresenter((requireView().findViewById(R.id.floating_search_view) as FloatingSearchView).query)
            }

            // The presenter is cleared on every loss of focus, whether or not a reset is pending.
            override fun onFocusCleared() {
                searchLocationPresenter.clear()
                // pendingReset is set only by a suggestion tap that did not finish the activity,
                // and it is cleared here so the field is reset once per such tap.
                if (pendingReset) {
                    (requireView().findViewById(R.id.floating_search_view) as FloatingSearchView).clearQuery()
                    (requireView().findViewById(R.id.floating_search_view) as FloatingSearchView).clearSuggestions()
                    pendingReset = false
                }
            }
        })
        (requireView().findViewById(R.id.floating_search_view) as FloatingSearchView).setOnQueryChangeListener(object :
                FloatingSearchView.OnQueryChangeListener {
            override fun onSearchTextChanged(oldQuery: String?, newQuery: String) {
                sendQueryToPresenter(newQuery)
            }
        })
        (requireView().findViewById(R.id.floating_search_view) as FloatingSearchView).setOnSearchListener(object :
                FloatingSearchView.OnSearchListener {
            override fun onSuggestionClicked(searchSuggestion: SearchSuggestion?) {
                if (searchSuggestion is SearchHistoryItem) {
                    // Any id other than the placeholder's -1 ends the screen; for example, id 42
                    // labelled "Main St" returns 42 and "Main St".
                    if (searchSuggestion.id != -1L) {
                        val intent: Intent = Intent()
                        // The backslash escapes Kotlin string templating, so each key literally
                        // contains "$SearchActivity".
                        intent.putExtra("SearchResultId\$SearchActivity", searchSuggestion.id)
                        intent.putExtra("SearchResult\$SearchActivity", searchSuggestion.labelText)
                        (activity as SearchActivity).finishWithResult(intent)
                        return
                    }
                }
                // Reached for the placeholder row or any suggestion that is not a
                // SearchHistoryItem; the flag makes the next focus-lost callback clear the query
                // and the suggestions.
                pendingReset = true
            }

            // The keyboard search action does nothing; results come only from text changes and
            // focus.
            override fun onSearchAction(currentQuery: String?): Unit {
            }
        })
        (requireView().findViewById(R.id.floating_search_view) as FloatingSearchView).setOnBindSuggestionCallback(object :
                SearchSuggestionsAdapter.OnBindSuggestionCallback {
            override fun onBindSuggestion(
                suggestionView: View?,
                leftIcon: ImageView?,
                textView: TextView,
                item: SearchSuggestion?,
                itemPosition: Int
            ) {
                // Suggestions that are not SearchHistoryItem are left as the adapter bound them.
                if (item is SearchHistoryItem) {
                    leftIcon!!.visibility = View.GONE
                    textView.setTextSize(resources.getDimension(R.dimen.search_view_text_12))
                    // Rows with id 0 or below, such as the placeholder, skip the HTML label. For
                    // other rows, a blank query shows the label unchanged; otherwise the label
                    // goes through StringReplacer with the query and the opening and closing font
                    // tags.
                    if (item.id > 0) {
                        // Highlights the typed query inside the suggestion label
                        textView.insertHtml(
                                if (((requireView().findViewById(R.id.floating_search_view) as FloatingSearchView).query.isBlank()))
                                    item.labelText
                                else
                                    StringReplacer.companion.insertAround(
                                            item.labelText,
                                            (requireView().findViewById(R.id.floating_search_view) as FloatingSearchView).query,
                                            "<font color=\"#129be3\">",
                                            "</font>", true)
                        )
                    }
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_search_location, container, false)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Unit {
        // Speech recognition results
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK && data != null) {
            data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.let {
                setSearchTextAndFocus(it.get(0))
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both fallbacks give "": the default covers a missing key, and the elvis operator covers
        // null arguments.
        initialQuery = arguments?.getString("SearchQuery\$SearchActivity", "") ?: ""
        // The -1 id is what the click and bind handlers use to tell this row apart from real
        // results.
        emptyResult = SearchHistoryItem(-1, getString(R.string.search_location_result_empty))
        setupSearchView()
    }

    override fun onHistoryLoaded(suggestions: List<SearchHistoryItem>): Unit {
        // An empty result set is shown as the single placeholder row instead of an empty list, so
        // the user sees the "no results" text.
        if (suggestions.isEmpty()) {
            (requireView().findViewById(R.id.floating_search_view) as FloatingSearchView).swapSuggestions(listOf(emptyResult))
        } else {
            (requireView().findViewById(R.id.floating_search_view) as FloatingSearchView).swapSuggestions(suggestions)
        }
    }

    override fun showProgressDialog() {
        (requireView().findViewById(R.id.floating_search_view) as FloatingSearchView).showProgress()
    }

    override fun hideProgressDialog(): Unit {
        (requireView().findViewById(R.id.floating_search_view) as FloatingSearchView).hideProgress()
    }

    override fun onCreate(savedInstanceState: Bundle?): Unit {
        super.onCreate(savedInstanceState)
        // The safe cast leaves the app component null when the application context is not App; the
        // view module gets this fragment as its HistoryListener.
        SearchActivityComponent
                .builder()
                .setAppComponent((activity?.applicationContext as? App)?.appComponent)
                .setSearchResultsViewModule(SearchResultsViewModule(this))
                .build()
                .injectSearchLocationFragment(this)
    }

    /**
     * Only delegates to the base class; the listeners set in setupSearchView are not detached
     * here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = SearchLocationFragment::class.java.simpleName
    }
}
