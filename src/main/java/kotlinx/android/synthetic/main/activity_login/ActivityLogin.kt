// The view accessors that the Kotlin Android Extensions plugin generated from layout activity_login (the plugin
// can't be had here): one property per view that the code reads.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout
import com.text2park.enforcer.R

/**
 * main_container and logo share their names with the activity_location package, but main_container
 * is typed LinearLayout here.
 */
val Activity.main_container: LinearLayout get() = findViewById(R.id.main_container)
val Activity.logo: ImageView get() = findViewById(R.id.logo)
val Activity.email_input_layout: TextInputLayout get() = findViewById(R.id.email_input_layout)
val Activity.email: EditText get() = findViewById(R.id.email)
val Activity.pin_input_layout: TextInputLayout get() = findViewById(R.id.pin_input_layout)
val Activity.pin: EditText get() = findViewById(R.id.pin)
val Activity.remember_me_checkbox: CheckBox get() = findViewById(R.id.remember_me_checkbox)
/**
 * Typed LinearLayout, not Button. Changing the view class for this id in the layout means changing
 * this type too.
 */
val Activity.login_button: LinearLayout get() = findViewById(R.id.login_button)
val Activity.login_button_icon: ImageView get() = findViewById(R.id.login_button_icon)
