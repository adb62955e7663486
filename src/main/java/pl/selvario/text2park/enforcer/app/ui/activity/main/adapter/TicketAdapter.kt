/*
 * Keeps the caller's ticket list by reference and rebuilds the shown list, items, only in filter.
 * Every change of filter tile, search text, sort flag or spot range ends in filter, which redraws
 * the whole grid. Selection lives on the Ticket objects themselves, so it survives refiltering.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.text2park.enforcer.R
import pl.selvario.text2park.enforcer.app.callback.ValueCallback
import pl.selvario.text2park.enforcer.app.ui.activity.main.LocationActivity
import pl.selvario.text2park.enforcer.app.ui.activity.main.views.holders.TicketViewHolder
import pl.selvario.text2park.enforcer.model.ui.model.ParkedCar
import pl.selvario.text2park.enforcer.model.ui.model.Ticket
import pl.selvario.text2park.enforcer.model.ui.model.sort.TicketFilter
import pl.selvario.text2park.enforcer.model.ui.model.sort.TicketStatus

/**
 * Grid of the zone's tickets. It shows the activity's own list, narrowed by the filter tile and the
 * typed plate text; the empty-spots filter shows the spots of the range that no ticket holds.
 */
class TicketAdapter(
    private val tickets: MutableList<Ticket>,
    numericSort: Boolean,
    private var spotRange: Pair<Int, Int>?,
    private val listener: ValueCallback<Ticket>
) : RecyclerView.Adapter<TicketViewHolder>() {

    /**
     * The tickets currently shown; position indexes refer to this list, not to tickets.
     */
    private var items: List<Ticket> = emptyList()

    private var ticketFilter = TicketFilter.SHOW_ALL_TICKETS

    /**
     * Last search text, reused when the sort flag or the spot range changes.
     */
    private var search = ""

    /** Orders the tickets as the server numbered them (by spot when sorting by spot). */
    var isNumericSortActive = numericSort
        set(value) {
            field = value
            filter(search)
        }

    /**
     * A null range makes the empty-spots filter show nothing.
     */
    fun setSpotRange(range: Pair<Int, Int>?) {
        spotRange = range
        filter(search)
    }

    fun updateFilter(filter: TicketFilter, search: String) {
        ticketFilter = filter
        filter(search)
    }

    /** A plate search makes no sense among empty spots. */
    fun isSearchAllowed() = ticketFilter != TicketFilter.SHOW_EMPTY_SPOTS

    /**
     * Looks only among shown items, so it returns null when the selected ticket is filtered out.
     */
    fun getSelectedTicket(): Ticket? = items.firstOrNull { it.isSelected }

    fun filter(search: String) {
        this.search = search
        items = if (ticketFilter == TicketFilter.SHOW_EMPTY_SPOTS) {
            emptySpots()
        } else {
            // The match is a case-sensitive substring test. A blank or all-space search matches
            // every ticket, while a non-blank one drops tickets with a null plate.
            val shown = tickets.filter { matches(it) && (search.isBlank() || it.plate?.contains(search) == true) }
            // Without numeric sort, the shown tickets keep the order of tickets.
            if (isNumericSortActive) shown.sortedWith(LocationActivity.LocationComparator()) else shown
        }
        notifyDataSetChanged()
    }

    private fun matches(ticket: Ticket) = when (ticketFilter) {
        TicketFilter.SHOW_SOON_EXPIRING_TICKETS -> TicketViewHolder.statusOf(ticket) == TicketStatus.EXPIRING_IN_10MIN
        TicketFilter.SHOW_JUST_EXPIRED_TICKETS -> TicketViewHolder.statusOf(ticket) == TicketStatus.EXPIRED_WITHIN_30MIN
        TicketFilter.SHOW_LONG_EXPIRED_TICKETS -> TicketViewHolder.statusOf(ticket) == TicketStatus.EXPIRED
        TicketFilter.SHOW_MONTHLIES -> TicketViewHolder.statusOf(ticket) == TicketStatus.MONTHLY
        else -> true
    }

    private fun emptySpots(): List<Ticket> {
        // Spots are compared as decimal strings after trimming. For a range 3 to 6 with tickets at
        // "4" and " 5 ", taken is {"4","5"}, so placeholders for "3" and "6" are returned in
        // ascending order. A spot stored as "05" does not count as taken for 5, and a range whose
        // first value exceeds its second yields no spots.
        val range = spotRange ?: return emptyList()
        val taken = tickets.mapNotNull { it.parkedCar?.spot?.trim() }.toSet()
        // The placeholder tickets are created anew on each call and never added to tickets.
        return (range.first..range.second).map { it.toString() }.filter { it !in taken }.map { spot ->
            Ticket(true, "", 0, 0, "", "", null, 0, "", Ticket.TicketType.PARKED_CAR.value,
                ParkedCar(null, spot, "", "", "", 0L, ""), 0, "", "", TicketStatus.PARKED_NOW, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TicketViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_ticket_item, parent, false))

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        val ticket = items[position]
        // Binds the selected look from the ticket's own flag, so redraws after refiltering keep
        // it.
        holder.bindTicket(ticket, ticket.isSelected)
        holder.itemView.setOnClickListener {
            // One ticket is selected at a time; a second tap on it clears the selection.
            val select = !ticket.isSelected
            // Clears every ticket in the full list, hidden ones included, before setting the
            // tapped one.
            tickets.forEach { it.isSelected = false }
            ticket.isSelected = select
            notifyDataSetChanged()
            // Called after both select and unselect; the receiver must check isSelected to know
            // which happened.
            listener.onValue(ticket)
        }
    }

    override fun getItemCount() = items.size
}
