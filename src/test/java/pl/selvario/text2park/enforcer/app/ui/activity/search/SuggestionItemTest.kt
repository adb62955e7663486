/*
 * Writes a SuggestionItem with id 7 and label "North lot" to a Parcel, reads it back through
 * CREATOR, and checks that the exact class, id and label survive the round trip.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.search

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.selvario.text2park.enforcer.app.ui.activity.search.model.SuggestionItem

@RunWith(RobolectricTestRunner::class)
class SuggestionItemTest {

    @Test
    fun zoneSuggestionComesBackFromParcelAsZoneSuggestion() {
        val parcel = Parcel.obtain()
        SuggestionItem(7L, "North lot").writeToParcel(parcel, 0)
        // Writing leaves the position at the end of the data; rewinding to 0 lets createFromParcel
        // read from the start.
        parcel.setDataPosition(0)

        val item: Any = SuggestionItem.CREATOR.createFromParcel(parcel)

        assertEquals(SuggestionItem::class.java, item.javaClass)
        assertEquals(7L, (item as SuggestionItem).id)
        assertEquals("North lot", item.labelText)
    }
}
