/*
 * Lets the user search zones inside one location through a floating search view and returns the
 * chosen zone to the host SearchActivity. onCreate injects the presenter; onViewCreated then reads
 * the location id and starting query from the arguments and calls setupSearchView to attach the
 * listeners. Each focus gain or text change sends the current text to the presenter. Results come
 * back through the SuggestionListener callbacks as suggestion rows. Clicking a row with a positive
 * id finishes the activity with that result; any other click sets pendingReset, which clears the
 * view the next time focus is lost.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.search.location

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.arlib.floatingsearchview.FloatingSearchView
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion
import com.text2park.enforcer.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_search_zone.*

import pl.selvario.text2park.enforcer.app.App
import pl.selvario.text2park.enforcer.app.mvp.base.ui.fragment.BaseFragment
import pl.selvario.text2park.enforcer.app.di.component.screen.search.SearchFragmentComponent
import pl.selvario.text2park.enforcer.app.di.view.module.search.SearchFilterViewModule
import pl.selvario.text2park.enforcer.app.ui.activity.search.SearchActivity
import pl.selvario.text2park.enforcer.app.ui.activity.search.location.presenter.SearchZonePresenter
import pl.selvario.text2park.enforcer.app.ui.activity.search.location.view.SuggestionListener
import pl.selvario.text2park.enforcer.app.ui.activity.search.model.SuggestionItem
import pl.selvario.text2park.enforcer.app.util.StringReplacer
import pl.selvario.text2park.enforcer.app.util.insertHtml

class SearchZoneFragment : BaseFragment(), SuggestionListener {

    @Inject
    lateinit var searchZonePresenter: SearchZonePresenter

    /**
     * Shown in place of an empty result list; built in onViewCreated with id -2, so clicking it
     * only sets pendingReset and binding draws it in normal weight.
     */
    private var emptySuggestion: SuggestionItem? = null

    /**
     * Stays -1 when no location argument is given; binding then indents each positive-id row by
     * 24dip.
     */
    private var locationId = -1L
    private var searchQuery = ""
    /**
     * Used once: onFocusCleared clears the query and suggestions, then sets the flag back to
     * false.
     */
    var pendingReset = false

    companion object {
        val TAG: String = SearchZoneFragment::class.java.simpleName
    }

    fun getLocationId(): Long {
        return locationId
    }

    private fun searchZones(query: String) {
        // Only the text sent to the presenter is trimmed, so "  park " searches "park", while
        // highlighting during binding uses the untrimmed query.
        searchZonePresenter.search(locationId, query.trim())
    }

    protected fun setupSearchView() {
        // The voice menu is inflated only when the host reports a speech recognizer; the cast
        // assumes the fragment lives in SearchActivity.
        if ((this.activity as SearchActivity).hasSpeechRecognizer()) {
            floating_search_view.inflateOverflowMenu(R.menu.menu_search_zone)
        }
        floating_search_view.setOnMenuItemClickListener(object : FloatingSearchView.OnMenuItemClickListener {
            override fun onActionMenuItemSelected(menuItem: MenuItem?) {
                if (menuItem?.itemId == R.id.menu_voice_search) {
                    (this@SearchZoneFragment.activity as SearchActivity).startVoiceSearch()
                }
            }
        })

        // Shows the query passed in the arguments, which onViewCreated reads before calling this
        // method.
        floating_search_view.setSearchText(searchQuery)
        floating_search_view.setSearchFocused(true)

        floating_search_view.setQueryTextSize(resources.getDimensionPixelSize(R.dimen.text_14))

        floating_search_view.setOnFocusChangeListener(object : FloatingSearchView.OnFocusChangeListener {

            override fun onFocusCleared() {
                // The presenter is cleared on every focus loss, whether or not a reset is pending.
                searchZonePresenter.clear()
                if (pendingReset) {
                    floating_search_view.clearQuery()
                    floating_search_view.clearSuggestions()
                    pendingReset = false
                }
            }

            override fun onFocus() {
                // Regaining focus reruns the search with the current text, so an empty query is
                // sent as well.
                searchZones(floating_search_view.query)
            }
        })

        floating_search_view.setOnQueryChangeListener(object : FloatingSearchView.OnQueryChangeListener {
            override fun onSearchTextChanged(oldQuery: String?, newQuery: String?) {
                // The !! throws if the library passes a null query.
                searchZones(newQuery!!)
            }
        })

        floating_search_view.setOnSearchListener(object :
                FloatingSearchView.OnSearchListener {
            override fun onSuggestionClicked(searchSuggestion: SearchSuggestion?) {
                if (searchSuggestion is SuggestionItem) {
                    // Only positive ids are real zones; the -1 row and the -2 empty placeholder
                    // fall through to a reset.
                    if (searchSuggestion.id > 0) {
                        val data = Intent()
                        // The id and label are returned under these keys for the caller of
                        // SearchActivity to read.
                        data.putExtra("SearchResultId\$SearchActivity", searchSuggestion.id)
                        data.putExtra("SearchResult\$SearchActivity", searchSuggestion.labelText)
                        (activity as SearchActivity).finishWithResult(data)
                    } else {
                        pendingReset = true
                    }
                } else {
                    pendingReset = true
                }
            }

            override fun onSearchAction(currentQuery: String?) {

            }
        })

        // Sets each row's style by id: -1 is bold at the 13 size, positive ids get the query
        // highlighted, and every other id is normal at the 12 size.
        floating_search_view.setOnBindSuggestionCallback { suggestionView, leftIcon, textView, item, itemPosition ->
            if (item is SuggestionItem) {
                var textSize = resources.getDimension(R.dimen.search_view_text_12)
                var paddingLeftInPixels = 0
                if (item.id == -1L) {
                    textView.setTypeface(null, Typeface.BOLD)
                    textSize = resources.getDimension(R.dimen.search_view_text_13)
                } else if (item.id > 0L) {
                    if (locationId == -1L) {
                        paddingLeftInPixels = resources.getDimensionPixelSize(R.dimen.standard_24_dip)
                    }
                    // With a blank query the label is shown as is; otherwise insertAround wraps
                    // the query within the label in the blue font tags, and insertHtml renders
                    // that markup.
                    val highlightedLabel = if (floating_search_view.query.isBlank())
                        item.labelText
                    else
                        StringReplacer.companion.insertAround(
                            item.labelText,
                            floating_search_view.query,
                            "<font color=\"#129be3\">",
                            "</font>",
                            true
                        )
                    textView.insertHtml(highlightedLabel)
                    textView.setTypeface(null, Typeface.NORMAL)
                } else {
                    textView.setTypeface(null, Typeface.NORMAL)
                }

                // The left icon is hidden on every row.
                leftIcon.visibility = View.GONE

                // Left padding is set on every bind, including to 0, so a reused row view does not
                // keep the indent from an earlier item.
                textView.setPadding(
                    paddingLeftInPixels,
                    textView.paddingTop,
                    textView.paddingRight,
                    textView.paddingBottom)
                textView.textSize = textSize
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_zone, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            // Treated as the speech recognizer's result; the first entry of EXTRA_RESULTS becomes
            // the new query.
            2001 -> {
                if (resultCode == RESULT_OK && data != null) {
                    data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.let {
                        setQueryAndFocus(it[0])
                    }
                }
            }

        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun setQueryAndFocus(result: String) {
        // Setting the text fires the query-change listener, which starts a new search for the
        // spoken words.
        floating_search_view.setSearchFocused(true)
        floating_search_view.setSearchText(result)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to -1 for the location and an empty query.
        locationId = arguments?.getLong("LocationId\$SearchZoneFragment", -1L) ?: -1L
        searchQuery = arguments?.getString("SearchQuery\$SearchActivity", "") ?: ""

        // Needs getString, so it is built here after the fragment is attached rather than as a
        // field initializer.
        emptySuggestion = SuggestionItem(-2, getString(R.string.search_zone_result_empty))
        setupSearchView()
    }

    override fun onSuggestionsLoaded(suggestions: List<SuggestionItem>) {
        if (suggestions.isEmpty()) {
            // An empty result still shows one row, so the user sees the empty-result message.
            floating_search_view.swapSuggestions(listOf(emptySuggestion))
        } else {
            floating_search_view.swapSuggestions(suggestions)
        }
    }

    override fun showProgressDialog() {
        floating_search_view.showProgress()
    }

    override fun hideProgressDialog() {
        floating_search_view.hideProgress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection runs in onCreate, before onViewCreated reaches setupSearchView, which uses the
        // presenter in its listeners.
        val component = SearchFragmentComponent.builder()
            .setAppComponent((this.activity?.applicationContext as? App)?.appComponent)
            .setSearchFilterViewModule(SearchFilterViewModule(this))
            .build()

        component.injectSearchZoneFragment(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
