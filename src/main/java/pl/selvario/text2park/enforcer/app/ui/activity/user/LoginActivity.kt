/*
 * Runs the login screen. It injects a presenter, wires up the email and pin fields, checks what
 * was typed and passes the trimmed credentials to the presenter. The presenter then calls back
 * through the UserView methods to open the location screen, fill the version footer or show the
 * version dialog. Field checks stay silent until the first press of the login button, and from
 * then on every edit runs them again. A global layout listener is added in onResume and removed in
 * onPause, and it hides the title and footer while the soft keyboard takes up screen space.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.user

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.text2park.enforcer.R

import app.cache.settings.SettingsCache

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_login.*

import org.jetbrains.anko.contentView
import org.jetbrains.anko.dimen

import pl.selvario.text2park.enforcer.app.App
import pl.selvario.text2park.enforcer.app.activity.BaseActivity
import pl.selvario.text2park.enforcer.app.dialog.InfoDialogFragment
import pl.selvario.text2park.enforcer.app.di.component.LoginActivityComponent
import pl.selvario.text2park.enforcer.app.di.view.module.screen.UserViewModule
import pl.selvario.text2park.enforcer.app.ui.activity.main.LocationActivity
import pl.selvario.text2park.enforcer.app.ui.activity.user.presenter.LoginPresenter
import pl.selvario.text2park.enforcer.app.ui.activity.user.contract.UserView
import pl.selvario.text2park.enforcer.app.util.KeyboardHelper
import pl.selvario.text2park.enforcer.app.util.VersionFooter
import pl.selvario.text2park.enforcer.app.util.getDrawableFromResource
import pl.selvario.text2park.enforcer.app.util.paintDrawable

class LoginActivity : BaseActivity(), UserView {

    @Inject
    lateinit var loginPresenter: LoginPresenter

    /**
     * Starts false and becomes true on the first login button press. No code sets it back, so from
     * then on every text change in either field reruns validateForm.
     */
    private var pendingLogin = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Injection runs before setupViews, because setupLogo's touch listener and onDestroy use
        // the lateinit loginPresenter, which would throw if read before it is set.
        LoginActivityComponent.builder()
                .appComponent((applicationContext as App).appComponent)
                .loginModule(UserViewModule(this))
                .build().injectMembers(this)
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any version info scheduled from a logo press so it cannot run after the activity
        // is gone.
        loginPresenter.cancelVersionInfo()
    }

    override fun onPause() {
        super.onPause()
        // Paired with the add in onResume, so the listener is attached only while the activity is
        // resumed and is never added twice.
        main_container.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    override fun onResume() {
        super.onResume()
        main_container.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun showVersionFooter() {
        VersionFooter.companion.setVersionFooter(findViewById(R.id.footer_text))
    }

    override fun showLocationScreen() {
        startActivity(Intent(this, LocationActivity::class.java))
        // Finishing removes the login screen from the back stack, so pressing back on the location
        // screen does not return here.
        finish()
    }

    fun setupViews() {
        KeyboardHelper.companion.setupHideKeyboard(contentView, this)
        ViewCompat.setElevation(findViewById(R.id.login_button), resources.getDimensionPixelSize(R.dimen.elevation_1_dip).toFloat())
        login_button_icon.drawable.paintDrawable(R.color.app_darkest_gray, applicationContext)
        setupLogo()
        val views: List<EditText> = listOf(email, pin)
        views.forEach {
            with(it) {
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (s == null || s.isEmpty()) {
                            // Null or empty text removes every compound drawable, which hides the
                            // clear icon.
                            it.setCompoundDrawables(null, null, null, null)
                        } else {
                            // The clear icon goes in the right slot. setCompoundDrawables uses the
                            // drawable's own bounds, so the bounds must be set explicitly here, or
                            // the icon would not be sized.
                            it.setCompoundDrawables(null, null, this@LoginActivity.getDrawableFromResource(R.drawable.ic_clear_black)
                                    ?.apply {
                                        bounds = Rect(0, 0,
                                                this@LoginActivity.dimen(R.dimen.edit_text_clear_icon_width),
                                                this@LoginActivity.dimen(R.dimen.edit_text_clear_icon_height))
                                        this.paintDrawable(R.color.app_darkest_gray, this@LoginActivity)
                                    }, null)
                        }
                        // Checks run live only after a login attempt, so a fresh form shows no
                        // errors while the user types.
                        if (pendingLogin) validateForm()
                    }
                })
                setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        // Index 2 of compoundDrawables is the right drawable, the one set by the
                        // text watcher above.
                        val drawable = it.compoundDrawables[2]
                        if (drawable != null) {
                            // The tap zone runs from iconStart to the field's right edge. For
                            // example, a width of 300, an icon width of 24 and a margin of 16 give
                            // 260, so a release at x ≥ 260 clears the text.
                            val iconStart = it.width - drawable.bounds.width() - this@LoginActivity.resources.getDimensionPixelSize(R.dimen.edit_text_clear_button_margin)
                            if (event.x >= iconStart) {
                                it.setText("")
                            }
                        }
                    }
                    // Returning false leaves the event to the EditText, so focus and cursor
                    // placement still work after the clear check.
                    false
                }
            }
        }

        // With a saved login e-mail the email field is prefilled with it, and focus moves straight
        // to the pin.
        val targetView = if (SettingsCache.email?.isNotBlank() == true) {
            email.setText(SettingsCache.email)
            R.id.pin
        } else {
            R.id.email
        }
        findViewById<EditText>(targetView).requestFocus()
        pin.typeface = Typeface.DEFAULT
        // A PasswordTransformationMethod masks the pin characters on screen.
        pin.transformationMethod = PasswordTransformationMethod()

        login_button.setOnClickListener {
            // The flag is set before attemptLogin, so even a failed check leaves later edits
            // re-validating the form.
            pendingLogin = true
            KeyboardHelper.companion.hideKeyboard(this@LoginActivity)
            attemptLogin()
        }
    }

    private fun setupLogo() {

        with(logo) {
            visibility = View.VISIBLE
            // A press schedules the version info in the presenter, and lifting or cancelling the
            // touch cancels it, so only a held press lets it run. Returning true keeps the logo
            // receiving the later events of the gesture.
            setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        loginPresenter.scheduleVersionInfo()
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                        loginPresenter.cancelVersionInfo()
                    }
                }
                true
            }
        }
        // The footer is filled once during setup, after the logo is made visible.
        showVersionFooter()
    }

    /**
     * Checks each field without stopping at the first failure, so both input layouts can show
     * errors at the same time. It returns true only when the email is non-blank and matches
     * Patterns.EMAIL_ADDRESS, and the pin is non-blank. Valid fields have their error cleared and
     * error display turned off.
     */
    private fun validateForm(): Boolean {
        var valid = true
        if (email.text.toString().isBlank()) {
            email_input_layout.isErrorEnabled = true
            email_input_layout.error = getString(R.string.validator_email_empty)
            valid = false
        } else {
            if (!Patterns.EMAIL_ADDRESS.matcher(email.text.toString()).matches()) {
                email_input_layout.isErrorEnabled = true
                email_input_layout.error = getString(R.string.validator_email_valid)
                valid = false
            } else {
                email_input_layout.error = null
                email_input_layout.isErrorEnabled = false
            }
        }
        if (pin.text.toString().isBlank()) {
            pin_input_layout.isErrorEnabled = true
            pin_input_layout.error = getString(R.string.validator_pin_empty)
            valid = false
        } else {
            pin_input_layout.error = null
            pin_input_layout.isErrorEnabled = false
        }
        return valid
    }

    // Hides the title and footer while the soft keyboard takes up screen space
    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val navigationBarHeight: Int
            // getIdentifier returns 0 when no such resource exists, so a missing bar counts as
            // height 0.
            val navigationBarResId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            // Navigation bar height
            navigationBarHeight = if (navigationBarResId > 0) {
                resources.getDimensionPixelSize(navigationBarResId)
            } else {
                0
            }
            val statusBarResId = resources.getIdentifier("status_bar_height", "dimen", "android")
            // Status bar height
            val statusBarHeight = if (statusBarResId > 0) {
                resources.getDimensionPixelSize(statusBarResId)
            } else {
                0
            }
            // Visible frame without status bar
            val visibleFrame = Rect()
            window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
            // Height not covered by the bars and the visible frame
            val heightDiff = main_container.rootView.height - (statusBarHeight + navigationBarHeight + visibleFrame.height())
            if (heightDiff <= 0) {
                // keyboard is hidden - show title and footer
                if (findViewById<TextView>(R.id.page_title).visibility == View.GONE && findViewById<View>(R.id.footer).visibility == View.GONE) {
                    findViewById<TextView>(R.id.page_title).visibility = View.VISIBLE
                    findViewById<View>(R.id.footer).animate()
                            .alpha(1.0f)
                            .setDuration(500)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationStart(animation: Animator) {
                                    super.onAnimationStart(animation)
                                    // Visibility is set when the animation starts, so the footer
                                    // fades in from the zero alpha set when it was hidden.
                                    findViewById<View>(R.id.footer).visibility = View.VISIBLE
                                }
                            })
                }
            } else {
                // keyboard is visible - hide title and footer
                findViewById<TextView>(R.id.page_title).visibility = View.GONE
                findViewById<View>(R.id.footer).visibility = View.GONE
                // Alpha is reset to 0 so the next fade-in starts from fully transparent.
                findViewById<View>(R.id.footer).alpha = 0f
            }
        }
    }

    private fun attemptLogin() {
        val password = pin.text.toString().trim()
        val email = email.text.toString().trim()
        // When the presenter reports that the input was handled as a server-switch command,
        // neither validation nor login runs.
        if (loginPresenter.switchServerIfCommand(email, password)) return
        if (validateForm()) {
            // The presenter receives the trimmed values and the remember-me state. The navigation
            // that follows comes back through showLocationScreen.
            loginPresenter.login(email, password, remember_me_checkbox.isChecked)
        }
    }

    override fun showVersionInfo() {
        // Builds an InfoDialogFragment with a title, a message formatted from info_apk_name, and
        // an OK button, and passes it to handleDialog under the fragment's tag.
        handleDialog(InfoDialogFragment.companion.newInstance(getString(R.string.info_apk_version_name), getString(R.string.info_apk_name, "1.3", 67.toString()), R.string.button_ok, true, null), InfoDialogFragment.getTAG())
    }

    companion object {
        private val TAG = LoginActivity::class.java.simpleName
    }
}
