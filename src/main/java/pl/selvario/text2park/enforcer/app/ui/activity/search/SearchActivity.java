/*
 * Hosts one search screen, picked by an int extra that holds a SearchType ordinal. A location
 * search gets a SearchLocationFragment with the query, a zone search gets a SearchZoneFragment
 * with a location id and the query, and any other value closes the activity. Fragments end the
 * screen through finishWithResult, which returns their Intent with RESULT_OK. Voice search starts
 * the platform speech recognizer with request code 2001, and onActivityResult passes every result
 * on to all attached fragments.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.text2park.enforcer.R;

import java.util.Collection;
import java.util.HashMap;

import pl.selvario.text2park.enforcer.app.activity.BaseActivity;
import pl.selvario.text2park.enforcer.app.ui.activity.search.location.SearchLocationFragment;
import pl.selvario.text2park.enforcer.app.ui.activity.search.location.SearchZoneFragment;
import pl.selvario.text2park.enforcer.app.ui.activity.search.type.SearchType;
import pl.selvario.text2park.enforcer.app.util.KeyboardHelper;

public final class SearchActivity extends BaseActivity {

    public static final class Companion {
        private Companion() {
        }
    }

    static {
        new Companion();
        SearchActivity.class.getSimpleName();
    }

    /**
     * Returns true when at least one installed activity answers the speech-recognition intent, so
     * startVoiceSearch has something to launch.
     */
    public final boolean hasSpeechRecognizer() {
        Collection queryIntentActivities = getPackageManager().queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        return !queryIntentActivities.isEmpty();
    }

    /**
     * Asks for free-form speech; the reply arrives in onActivityResult under request code 2001,
     * which is what a fragment must match.
     */
    public final void startVoiceSearch() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        startActivityForResult(intent, 2001);
    }

    /**
     * Adds rather than replaces, so each call stacks another fragment in the container, tagged
     * with its class name for lookup by tag; nothing happens once the activity is destroyed.
     */
    public final void showFragment(Fragment fragment) {
        if (!isDestroyed()) {
            String name = fragment.getClass().getName();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.main_fragment_container);
            transaction.add(frameLayout.getId(), fragment, name);
            transaction.commit();
        }
    }

    public final void finishWithResult(Intent intent) {
        KeyboardHelper.companion.hideKeyboard(this);
        // The keyboard is hidden before the activity closes.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Lazily created map from view id to the View found for it; a null lookup is stored as null,
     * so a missing view is searched for again on every call.
     */
    private HashMap viewCache;

    public View findCachedView(int id) {
        if (this.viewCache == null)
            this.viewCache = new HashMap<>();

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Every fragment attached to the support manager gets the result, so the one that started
        // voice search must check for request code 2001 itself.
        for (Fragment fragment : fragmentManager.getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes without calling setResult, so the caller receives the default RESULT_CANCELED.
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        Bundle arguments;
        super.onCreate(bundle);
        setContentView(R.layout.activity_search);
        // The -1 default matches no ordinal, so a missing extra ends in finish() below.
        int searchType = getIntent().getIntExtra("SearchType$SearchActivity", -1);
        Fragment searchLocationFragment;
        if (searchType == SearchType.LOCATION_SEARCH.ordinal()) {
            searchLocationFragment = new SearchLocationFragment();
            arguments = new Bundle();
            // A null query is replaced by an empty string, so the fragment always reads a non-null
            // query.
            arguments.putString("SearchQuery$SearchActivity", getIntent().getStringExtra("SearchQuery$SearchActivity") == null ? "" : getIntent().getStringExtra("SearchQuery$SearchActivity"));
            searchLocationFragment.setArguments(arguments);
            showFragment(searchLocationFragment);
        } else if (searchType == SearchType.ZONE_SEARCH.ordinal()) {
            Fragment searchZoneFragment = new SearchZoneFragment();
            arguments = new Bundle();
            // A missing id becomes -1, which SearchZonePresenter treats as "no location" and then
            // searches the areas of every location.
            arguments.putLong("LocationId$SearchZoneFragment", getIntent().getLongExtra("LocationId$SearchZoneFragment", -1));
            arguments.putString("SearchQuery$SearchActivity", getIntent().getStringExtra("SearchQuery$SearchActivity") == null ? "" : getIntent().getStringExtra("SearchQuery$SearchActivity"));
            searchZoneFragment.setArguments(arguments);
            showFragment(searchZoneFragment);
        } else {
            // Unknown or missing search type: there is no screen to show.
            finish();
        }
    }
}
