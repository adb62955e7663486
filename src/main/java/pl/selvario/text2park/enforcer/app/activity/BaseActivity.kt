/*
 * Provides a shared activity base that holds back dialogs while the activity is paused and shows
 * them on resume, and handles an invalid refresh token by forcing a logout. Every dialog goes
 * through handleDialog: while paused it is queued in pendingDialogs, otherwise it is shown at once
 * and tracked in currentDialog. onPause and onResume flip the paused flag, unregister and register
 * the LogoutReceiver, and onResume drains the queue. The repositories and session manager are
 * lateinit and are filled by injection in onCreate, so nothing may use them before that call.
 */
package pl.selvario.text2park.enforcer.app.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NavUtils
import androidx.fragment.app.DialogFragment
import app.repository.LocationRepository
import app.repository.MessageRepository
import app.data.repository.PrinterConfigurationRepository
import lib.core.common.base.app.dialog.request.DialogRequest
import app.printer.commands.TrackableActivity
import com.text2park.enforcer.R
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.contentView
import pl.selvario.text2park.enforcer.app.App
import pl.selvario.text2park.enforcer.app.session.UserSessionManager
import pl.selvario.text2park.enforcer.app.mvp.base.view.BaseView
import pl.selvario.text2park.enforcer.app.dialog.CustomProgressDialog
import pl.selvario.text2park.enforcer.app.dialog.InfoDialogFragment
import pl.selvario.text2park.enforcer.app.receiver.LogoutReceiver
import pl.selvario.text2park.enforcer.app.util.KeyboardHelper
import pl.selvario.text2park.enforcer.app.callback.ClickCallback
import pl.selvario.text2park.enforcer.app.util.toast

/**
 * Base activity with dialog queueing and refresh token expired handling.
 */
abstract class BaseActivity : AppCompatActivity(), BaseView, ClickCallback, TrackableActivity {

    companion object {
        val TAG = BaseActivity::class.java.simpleName
    }

    lateinit var userSessionManager: UserSessionManager
    lateinit var printerConfigurationRepository: PrinterConfigurationRepository
    lateinit var locationRepository: LocationRepository
    lateinit var messageRepository: MessageRepository
    private var logoutReceiver: LogoutReceiver? = null
    private var progressDialog: CustomProgressDialog? = null
    private var currentDialog: DialogRequest? = null
    /**
     * Starts true, so any dialog requested before the first onResume is queued rather than shown.
     */
    private var paused: Boolean = true
    /**
     * Only requests made while paused land here; onResume empties it.
     */
    private val pendingDialogs = mutableListOf<DialogRequest>()

    override fun onPrinterConnected() {}

    override fun onPrinterPending() {}

    override fun onPrinterDisconnected() {}

    /**
     * Does nothing when no parent activity is declared; otherwise CLEAR_TOP replaces all existing
     * flags and NEW_TASK is then added on top.
     */
    protected fun navigateUp() {
        val upIntent = NavUtils.getParentActivityIntent(this)
        if (upIntent != null) {
            upIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        upIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        if (upIntent != null) {
            NavUtils.navigateUpTo(this, upIntent)
        }

    }

    protected open fun hideKeyboard() {
        KeyboardHelper.companion.hideKeyboard(this, contentView)
    }

    protected open fun setupListeners() {}

    override fun getContext(): Context = this

    open fun initViews() {}

    override fun showMessage(messageId: Int) {
        toast(messageId)
    }

    open fun showMessage(message: CharSequence) {
        toast(message)
    }

    /**
     * Only replaceable queued requests are dropped; the new request is always added, whatever its
     * own flag. Example: queue [A replaceable, B not] plus C gives [B, C]. When resumed, a
     * non-replaceable current dialog stays open and the new one is shown over it.
     */
    fun handleDialog(dialogFragment: DialogFragment, dialogTag: String, replaceable: Boolean = true) {
        val request = DialogRequest(dialogFragment, dialogTag, replaceable)
        // While paused the dialog is queued; queued replaceable dialogs are dropped
        if (paused) {
            pendingDialogs.removeAll { it.replaceable }
            pendingDialogs.add(request)
        } else {
            // A null currentDialog or a null replaceable result counts as not replaceable.
            if (currentDialog?.fragment != null && currentDialog?.replaceable ?: false) {
                currentDialog!!.fragment.dismiss()
            }
            // Only the most recent request is tracked, so an older dialog left showing can no
            // longer be dismissed from here.
            currentDialog = request
            request.fragment.show(supportFragmentManager, request.tag)
        }
    }

    override fun showProgressDialog() {
        progressDialog?.show()
    }

    override fun showErrorDialog(messageId: Int) {
        handleDialog(
            dialogFragment = InfoDialogFragment.companion.newInstance(getString(R.string.problem_occurred),
                getString(messageId), R.string.button_ok, true, null),
            dialogTag = InfoDialogFragment.getTAG()
        )
    }

    override fun hideProgressDialog() {
        progressDialog?.dismiss()
    }

    /**
     * True only while the activity is neither finishing nor destroyed.
     */
    override fun canProceed(): Boolean {
        return !this.isFinishing && !this.isDestroyed
    }

    override fun onError() {
        finish()
    }

    /**
     * Shown when the refresh token is rejected; the dialog cannot be cancelled, so leaving it
     * means pressing the log-in button.
     */
    override fun onClick() {
        val title = getString(R.string.warning)
        val content = getString(R.string.error_refresh_access_token)
        val dialogFragment = InfoDialogFragment.companion.newInstance(title, content, R.string.button_log_in, false, object : ClickCallback {
                override fun onClick() {
                    Log.d(TAG, "User logged out due to refreshToken being invalid")
                    // The deletions run on the IO scheduler and nothing waits for them, so
                    // forceLogout and finish run straight away, possibly before the data is gone.
                    Observable.create<Any> { subscriber ->
                        locationRepository.deleteAllData()
                        messageRepository.deleteAllMessages()
                        printerConfigurationRepository.clearAllRepositories()
                        subscriber.onComplete()
                    }.subscribeOn(Schedulers.io()).subscribe()

                    userSessionManager.forceLogout()
                    this@BaseActivity.finish()
                }
            })
        dialogFragment.isCancelable = false
        handleDialog(
            dialogFragment = dialogFragment,
            dialogTag = InfoDialogFragment.getTAG()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (applicationContext as App).appComponent.inject(this)
        logoutReceiver = LogoutReceiver(this, this)
        progressDialog = CustomProgressDialog(this)
    }


    override fun onDestroy() {
        // Dismisses the progress dialog only if it is still showing when the activity is
        // destroyed.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                KeyboardHelper.companion.hideKeyboard(this)
                navigateUp()
                true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // The logout receiver is registered only between onResume and onPause.
        logoutReceiver?.unregister()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        logoutReceiver?.register()
        paused = false

        // A current dialog is dismissed only if it is still showing and is replaceable. After
        // that, every pending request is shown in queue order, so currentDialog ends up as the
        // last one. Example: queue [B, C] shows both, and currentDialog becomes C.
        if (pendingDialogs.isNotEmpty()) {
            if (currentDialog != null
                    && currentDialog!!.fragment != null
                    && currentDialog!!.fragment.dialog != null
                    && currentDialog!!.fragment.dialog!!.isShowing) {

                if (currentDialog!!.replaceable) {
                    currentDialog!!.fragment.dismiss()
                }
            }
            for (dialogRequest in pendingDialogs) {
                currentDialog = dialogRequest
                currentDialog!!.fragment.show(supportFragmentManager, currentDialog!!.tag)
            }
            // Clearing after the loop stops the same requests from being shown again on the next
            // resume.
            pendingDialogs.clear()
        }
    }
}
