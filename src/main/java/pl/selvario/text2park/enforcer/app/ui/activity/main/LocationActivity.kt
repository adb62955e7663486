package pl.selvario.text2park.enforcer.app.ui.activity.main

import android.view.View
import android.widget.EditText
import pl.selvario.text2park.enforcer.model.ui.model.Ticket

class LocationActivity {
    class LocationComparator : Comparator<Ticket> {

        override fun compare(p0: Ticket, p1: Ticket) = compareValues(p0.orderNumber, p1.orderNumber)
    }

    private inner class SearchClickListener : View.OnClickListener {
        override fun onClick(p0: View?) {
            val lisencePlateNumber = findViewById<EditText>(R.id.search_view)
                .text
                .toString()
            // A blank plate number does nothing.
            if (lisencePlateNumber.isNotBlank()) {
                // Nothing starts unless a monthly parker is set.
                monthlyParker?.let {
                    startIssueCitation(
                        licencePlateNumber = lisencePlateNumber,

                        autoLocationId = autoLocationId,
                        autoZoneId = autoZoneId,
                    ) { isNonCompliant ->
                        locationPresenter.parkCar(
                            it.monthlyParkerId ?: "",
                            it.dateOut ?: "",
                            lisencePlateNumber,
                            isNonCompliant
                        )
                    }
                }
            }
        }
    }

    // Keeps tickets whose parked car has a known, non-negative remaining time
    private object PositiveTimeFilter : (Ticket) -> Boolean {
        /**
         * Zero counts as passing; a missing parked car or a null remaining time fails. The null
         * check makes the 0L fallback unreachable.
         */
        override fun invoke(it: Ticket) = it.parkedCar?.remainingUntilCheckout != null &&
                (it.parkedCar?.remainingUntilCheckout ?: 0L) >= 0L
    }

    /**
     * Applies the same test as PositiveTimeFilter, written with a block body.
     */
    private object PositiveTimeFilterAlt : (Ticket) -> Boolean {
        override fun invoke(it: Ticket): Boolean {
            return it.parkedCar?.remainingUntilCheckout != null &&
                    (it.parkedCar?.remainingUntilCheckout ?: 0L) >= 0L
        }
    }
}
