/*
 * Binds a ticket to a list row that shows its plate and parking spot, with the background, plate
 * text style and underline colour chosen from the ticket's status, its selected flag and its
 * citation count. bindTicket stores the ticket, writes a fresh status into it through statusOf,
 * sets the text and then calls applyTicketStyle. applyTicketStyle reads only the stored ticket, so
 * it can be called again later to restyle the row after the ticket's isSelected changes. A ticket
 * with a blank plate skips status and style and gets a dashed placeholder showing only the spot.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.text2park.enforcer.R
import pl.selvario.text2park.enforcer.app.util.DateFormatter
import pl.selvario.text2park.enforcer.app.util.changeTextViewAppearance
import pl.selvario.text2park.enforcer.model.ui.model.Ticket
import pl.selvario.text2park.enforcer.model.ui.model.sort.TicketStatus

class TicketViewHolder(
    val rootView: View
) : RecyclerView.ViewHolder(rootView) {

    private val plateNumber = itemView.findViewById<TextView>(R.id.plate_number)
    /**
     * In every branch of applyTicketStyle this underline takes the same colour as the plate text.
     * Its visibility is set only by bindTicket.
     */
    private val underline = itemView.findViewById<View>(R.id.underline)

    /**
     * Null before the first bind; applyTicketStyle then falls into the else branch with nothing
     * selected and no citations.
     */
    private var ticket: Ticket? = null

    /**
     * Selection here comes from ticket.isSelected, not from the isSelected argument of bindTicket.
     * The background follows status and selection, while the text style and underline colour
     * follow only status and citations: both selection branches of each status set the same style.
     */
    fun applyTicketStyle() {
        val isSelected = ticket?.isSelected == true
        // A null citation count counts as zero, so only a positive count marks the plate as cited.
        val hasCitations = (ticket?.citationCount ?: 0) > 0

        // Green, yellow and pink backgrounds go with PARKED_NOW, EXPIRING_IN_10MIN and
        // EXPIRED_WITHIN_30MIN, and MONTHLY uses its own drawables. Uncited plates are white on
        // green and monthly, and darkest gray on yellow and pink. Cited plates are red in all four
        // of these cases.
        when (ticket?.status) {
            TicketStatus.PARKED_NOW ->
                if (isSelected) {
                    rootView.setBackgroundResource(R.drawable.ticket_green_selected)

                    if (hasCitations) {
                        plateNumber.changeTextViewAppearance(
                            R.style.details_medium_red_bold_all_caps
                        )
                        underline.setBackgroundResource(R.color.app_red)
                    } else {
                        plateNumber.changeTextViewAppearance(
                            R.style.details_medium_white_bold_all_caps
                        )
                        underline.setBackgroundResource(R.color.app_white)
                    }
                } else {
                    rootView.setBackgroundResource(R.drawable.ticket_green_normal)

                    if (hasCitations) {
                        plateNumber.changeTextViewAppearance(
                            R.style.details_medium_red_bold_all_caps
                        )
                        underline.setBackgroundResource(R.color.app_red)
                    } else {
                        plateNumber.changeTextViewAppearance(
                            R.style.details_medium_white_bold_all_caps
                        )
                        underline.setBackgroundResource(R.color.app_white)
                    }
                }

            TicketStatus.EXPIRING_IN_10MIN ->
                if (isSelected) {
                    rootView.setBackgroundResource(R.drawable.ticket_yellow_selected)

                    if (hasCitations) {
                        plateNumber.changeTextViewAppearance(
                            R.style.details_medium_red_bold_all_caps
                        )
                        underline.setBackgroundResource(R.color.app_red)
                    } else {
                        plateNumber.changeTextViewAppearance(
                            R.style.details_medium_darkest_gray_bold_all_caps
                        )
                        underline.setBackgroundResource(R.color.app_darkest_gray)
                    }
                } else {
                    rootView.setBackgroundResource(R.drawable.ticket_yellow_normal)

                    if (hasCitations) {
                        plateNumber.changeTextViewAppearance(
                            R.style.details_medium_red_bold_all_caps
                        )
                        underline.setBackgroundResource(R.color.app_red)
                    } else {
                        plateNumber.changeTextViewAppearance(
                            R.style.details_medium_darkest_gray_bold_all_caps
                        )
                        underline.setBackgroundResource(R.color.app_darkest_gray)
                    }
                }

            TicketStatus.EXPIRED_WITHIN_30MIN -> if (isSelected) {
                rootView.setBackgroundResource(R.drawable.ticket_pink_selected)

                if (hasCitations) {
                    plateNumber.changeTextViewAppearance(R.style.details_medium_red_bold_all_caps)
                    underline.setBackgroundResource(R.color.app_red)
                } else {
                    plateNumber.changeTextViewAppearance(
                        R.style.details_medium_darkest_gray_bold_all_caps
                    )
                    underline.setBackgroundResource(R.color.app_darkest_gray)
                }
            } else {
                rootView.setBackgroundResource(R.drawable.ticket_pink_normal)

                if (hasCitations) {
                    plateNumber.changeTextViewAppearance(R.style.details_medium_red_bold_all_caps)
                    underline.setBackgroundResource(R.color.app_red)
                } else {
                    plateNumber.changeTextViewAppearance(
                        R.style.details_medium_darkest_gray_bold_all_caps
                    )
                    underline.setBackgroundResource(R.color.app_darkest_gray)
                }
            }

            TicketStatus.MONTHLY -> if (isSelected) {
                rootView.setBackgroundResource(R.drawable.ticket_monthly_selected)

                if (hasCitations) {
                    plateNumber.changeTextViewAppearance(R.style.details_medium_red_bold_all_caps)
                    underline.setBackgroundResource(R.color.app_red)
                } else {
                    plateNumber.changeTextViewAppearance(
                        R.style.details_medium_white_bold_all_caps
                    )
                    underline.setBackgroundResource(R.color.app_white)
                }
            } else {
                rootView.setBackgroundResource(R.drawable.ticket_monthly_normal)

                if (hasCitations) {
                    plateNumber.changeTextViewAppearance(R.style.details_medium_red_bold_all_caps)
                    underline.setBackgroundResource(R.color.app_red)
                } else {
                    plateNumber.changeTextViewAppearance(
                        R.style.details_medium_white_bold_all_caps
                    )
                    underline.setBackgroundResource(R.color.app_white)
                }
            }

            else -> {
                // Covers EXPIRED, a null status and any other status value, using red backgrounds.
                // This is the one branch where cited plates turn yellow instead of red.
                if (isSelected) {
                    rootView.setBackgroundResource(R.drawable.ticket_red_selected)

                    if (hasCitations) {
                        plateNumber.changeTextViewAppearance(
                            R.style.details_medium_yellow_bold_all_caps
                        )
                        underline.setBackgroundResource(R.color.app_yellow)
                    } else {
                        plateNumber.changeTextViewAppearance(
                            R.style.details_medium_white_bold_all_caps
                        )
                        underline.setBackgroundResource(R.color.app_white)
                    }
                } else {
                    rootView.setBackgroundResource(R.drawable.ticket_red_normal)

                    if (hasCitations) {
                        plateNumber.changeTextViewAppearance(
                            R.style.details_medium_yellow_bold_all_caps
                        )
                        underline.setBackgroundResource(R.color.app_yellow)
                    } else {
                        plateNumber.changeTextViewAppearance(
                            R.style.details_medium_white_bold_all_caps
                        )
                        underline.setBackgroundResource(R.color.app_white)
                    }
                }
            }
        }
    }

    /**
     * The isSelected argument only decides the order of spot and plate in the text. Styling reads
     * ticket.isSelected instead.
     */
    fun bindTicket(ticket: Ticket, isSelected: Boolean) {
        this.ticket = ticket

        // On this path the status is left unchanged and applyTicketStyle is not called, so the
        // underline keeps whatever colour a recycled row last had. If parkedCar is null, the
        // template prints "(null)".
        if (ticket.plate.isNullOrBlank()) {
            plateNumber.text = "(${ticket.parkedCar?.spot})"
            rootView.setBackgroundResource(R.drawable.ticket_white_dashed)
            plateNumber.changeTextViewAppearance(
                R.style.details_medium_darkest_gray_bold_all_caps
            )
        } else {
            // Status follows from the time left before checkout or the time passed since it
            ticket.status = statusOf(ticket)

            // Plate "ABC123" with spot "12" reads "(12) ABC123" when selected and "ABC123 (12)"
            // otherwise. With no spot, the plate alone is shown.
            val text = if (ticket.parkedCar?.spot.isNullOrBlank()) {
                ticket.plate
            } else {
                if (isSelected) {
                    "(${ticket.parkedCar?.spot}) ${ticket.plate}"
                } else {
                    "${ticket.plate} (${ticket.parkedCar?.spot})"
                }
            }
            plateNumber.text = text

            applyTicketStyle()
        }

        // This runs for both plate branches. INVISIBLE hides the underline but keeps its space in
        // the layout, so rows keep the same height whether or not it shows.
        underline.visibility =
            if (ticket.ticketType == Ticket.TicketType.PARKED_MONTHLY_CAR ||
                ticket.ticketType == Ticket.TicketType.MONTHLIES
            ) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
    }

    companion object {
        /**
         * Lives in the companion object so it can be called without a holder. MONTHLIES maps to
         * MONTHLY whatever the times, but PARKED_MONTHLY_CAR goes through the time checks like any
         * other type. Otherwise, a missing time means EXPIRED. Remaining time at or above
         * minutesToMillis(10) means PARKED_NOW, and remaining time from zero up to that, with zero
         * included, means EXPIRING_IN_10MIN. Once remaining time is negative, elapsed time up to
         * minutesToMillis(30) means EXPIRED_WITHIN_30MIN, and anything past that means EXPIRED.
         */
        fun statusOf(ticket: Ticket): TicketStatus {
            val remainingUntilCheckout = ticket.parkedCar?.remainingUntilCheckout
            val elapsedSinceCheckout = ticket.parkedCar?.elapsedSinceCheckout

            return if (ticket.ticketType == Ticket.TicketType.MONTHLIES) {
                    TicketStatus.MONTHLY
                } else {
                    when {
                        // Both times must be present even when only one would decide the case, so
                        // a car with remaining time but no elapsed time still counts as EXPIRED.
                        remainingUntilCheckout == null || elapsedSinceCheckout == null -> {
                            TicketStatus.EXPIRED
                        }
                        remainingUntilCheckout >= DateFormatter.companion.minutesToMillis(10) -> TicketStatus.PARKED_NOW
                        remainingUntilCheckout >= 0 -> TicketStatus.EXPIRING_IN_10MIN
                        // Reached only when the remaining time is negative, so the elapsed time is
                        // checked only after checkout has passed.
                        elapsedSinceCheckout <= DateFormatter.companion.minutesToMillis(30) -> TicketStatus.EXPIRED_WITHIN_30MIN
                        else -> TicketStatus.EXPIRED
                    }
                }
        }
    }
}
