// The view accessors that the Kotlin Android Extensions plugin generated from layout activity_location (the plugin
// can't be had here): one property per view that the code reads.
package kotlinx.android.synthetic.main.activity_location

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.text2park.enforcer.R

/**
 * Each of these getters runs findViewById again on every read and keeps nothing, so a view is
 * found only once the layout holding its id is the activity's content. The names clash with those
 * in activity_login, and the import decides which package's main_container or logo a file gets:
 * View here, LinearLayout there.
 */
val Activity.main_container: View get() = findViewById(R.id.main_container)
val Activity.footer: View get() = findViewById(R.id.footer)
val Activity.footer_text: TextView get() = findViewById(R.id.footer_text)
val Activity.legend: View get() = findViewById(R.id.legend)
val Activity.info_container: View get() = findViewById(R.id.info_container)
val Activity.ticket_details: View get() = findViewById(R.id.ticket_details)
/**
 * The declared type is the type findViewById is asked for, so a view of another class under this
 * id makes the read throw ClassCastException.
 */
val Activity.logo: ImageView get() = findViewById(R.id.logo)
val Activity.printer_status: ImageView get() = findViewById(R.id.printer_status)
val Activity.server_connection_status: ImageView get() = findViewById(R.id.server_connection_status)
val Activity.citations_button: View get() = findViewById(R.id.citations_button)
/**
 * The label is a TextView and so exposes its text, while the button around it is read only as a
 * View, which offers clicks and visibility.
 */
val Activity.citations_button_label: TextView get() = findViewById(R.id.citations_button_label)
val Activity.settings_button: View get() = findViewById(R.id.settings_button)
val Activity.progress_bar: View get() = findViewById(R.id.progress_bar)
/**
 * search_view, location_manual and zone_manual are EditText, so their text is an Editable, while
 * location_auto and zone_auto below are plain TextView.
 */
val Activity.search_view: EditText get() = findViewById(R.id.search_view)
val Activity.search_button: View get() = findViewById(R.id.search_button)
val Activity.location_manual: EditText get() = findViewById(R.id.location_manual)
val Activity.zone_manual: EditText get() = findViewById(R.id.zone_manual)
val Activity.location_auto: TextView get() = findViewById(R.id.location_auto)
val Activity.zone_auto: TextView get() = findViewById(R.id.zone_auto)
val Activity.location_auto_error: View get() = findViewById(R.id.location_auto_error)
val Activity.zone_auto_error: View get() = findViewById(R.id.zone_auto_error)
val Activity.location_disabled_error: TextView get() = findViewById(R.id.location_disabled_error)
/**
 * CompoundButton covers any checkable widget the layout uses, such as a switch or check box, and
 * gives isChecked and a checked-change listener.
 */
val Activity.enable_auto_location: CompoundButton get() = findViewById(R.id.enable_auto_location)
val Activity.sort_by_spot: CompoundButton get() = findViewById(R.id.sort_by_spot)
val Activity.sort_by_spot_container: View get() = findViewById(R.id.sort_by_spot_container)
/**
 * The filter rows are read only as View, so any widget class in the layout fits, but only click
 * and visibility calls are available without a cast.
 */
val Activity.tickets_legend: View get() = findViewById(R.id.tickets_legend)
val Activity.show_all_tickets_filter: View get() = findViewById(R.id.show_all_tickets_filter)
val Activity.show_soon_expiring_tickets_filter: View get() = findViewById(R.id.show_soon_expiring_tickets_filter)
val Activity.show_just_expired_tickets_filter: View get() = findViewById(R.id.show_just_expired_tickets_filter)
val Activity.show_long_expired_tickets_filter: View get() = findViewById(R.id.show_long_expired_tickets_filter)
val Activity.show_empty_spots_filter: View get() = findViewById(R.id.show_empty_spots_filter)
val Activity.show_monthly_tickets_filter: View get() = findViewById(R.id.show_monthly_tickets_filter)
val Activity.tickets_container: View get() = findViewById(R.id.tickets_container)
/**
 * The layout must use the androidx RecyclerView class, or this read fails with ClassCastException.
 */
val Activity.tickets_recycler_view: RecyclerView get() = findViewById(R.id.tickets_recycler_view)
val Activity.tickets_empty_view_container: View get() = findViewById(R.id.tickets_empty_view_container)
val Activity.tickets_empty_view: TextView get() = findViewById(R.id.tickets_empty_view)
val Activity.empty_result_issue_citation_button: View get() = findViewById(R.id.empty_result_issue_citation_button)
val Activity.empty_result_park_car_button: View get() = findViewById(R.id.empty_result_park_car_button)
/**
 * From here to last_citation_time each field is a TextView, so its content is set through setText
 * or the text property.
 */
val Activity.car_not_found_last_citation_id: TextView get() = findViewById(R.id.car_not_found_last_citation_id)
val Activity.car_not_found_last_citation_time: TextView get() = findViewById(R.id.car_not_found_last_citation_time)
val Activity.plate_number: TextView get() = findViewById(R.id.plate_number)
val Activity.parking_amount: TextView get() = findViewById(R.id.parking_amount)
val Activity.spot_number: TextView get() = findViewById(R.id.spot_number)
val Activity.expiration_time: TextView get() = findViewById(R.id.expiration_time)
val Activity.parking_time: TextView get() = findViewById(R.id.parking_time)
val Activity.parking_time_start: TextView get() = findViewById(R.id.parking_time_start)
val Activity.citation_count: TextView get() = findViewById(R.id.citation_count)
val Activity.last_citation_id: TextView get() = findViewById(R.id.last_citation_id)
val Activity.last_citation_time: TextView get() = findViewById(R.id.last_citation_time)
/**
 * The action buttons are bare View reads; a new button needs an id in activity_location and a line
 * here before code can reach it this way.
 */
val Activity.text_customer_button: View get() = findViewById(R.id.text_customer_button)
val Activity.email_customer_button: View get() = findViewById(R.id.email_customer_button)
val Activity.checkout_spot_button: View get() = findViewById(R.id.checkout_spot_button)
val Activity.hide_car_button: View get() = findViewById(R.id.hide_car_button)
val Activity.issue_citation_button: View get() = findViewById(R.id.issue_citation_button)
