// The view accessors that the Kotlin Android Extensions plugin generated from layout fragment_search_zone (the plugin
// can't be had here): one property per view that the code reads.
package kotlinx.android.synthetic.main.fragment_search_zone

import androidx.fragment.app.Fragment
import com.arlib.floatingsearchview.FloatingSearchView
import com.text2park.enforcer.R

/**
 * requireView throws IllegalStateException before onCreateView has returned a view and after
 * onDestroyView.
 */
val Fragment.floating_search_view: FloatingSearchView get() = requireView().findViewById(R.id.floating_search_view)
