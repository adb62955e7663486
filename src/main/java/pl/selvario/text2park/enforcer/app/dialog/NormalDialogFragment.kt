/*
 * Builds a two-button confirm/decline dialog from an arguments bundle. create() stores the texts,
 * the label resource ids and the icon and order flags under fixed keys, and sets the listener on
 * the instance. onCreateDialog reads them back and inflates the normal or the inverse layout. Both
 * buttons call the listener and set actionTaken before dismissing, and onCancel calls
 * listener.onCancel only when no button has been pressed, so a back press or an outside tap is
 * reported as a decline.
 */
package pl.selvario.text2park.enforcer.app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.text2park.enforcer.R
import pl.selvario.text2park.enforcer.app.callback.ConfirmCallback
import pl.selvario.text2park.enforcer.app.util.insertHtml
import pl.selvario.text2park.enforcer.app.util.paintDrawable

class NormalDialogFragment : androidx.fragment.app.DialogFragment() {
    var listener: ConfirmCallback? = null
    /**
     * Set by either button, so that a later cancel does not fire the listener.
     */
    private var actionTaken: Boolean = false

    companion object Builder {
        /**
         * The warning defaults to an empty string, which hides the warning view. confirmButton and
         * declineButton are string resource ids used as labels.
         */
        fun create(title: String, content: String, warning: String = "", confirmButton: Int = R.string.button_yes, confirmButtonIconVisible: Boolean = true,
                   declineButton: Int = R.string.button_no, declineButtonIconVisible: Boolean = true, invertButtonsOrder: Boolean = false,
                    listener: ConfirmCallback? = null): NormalDialogFragment {
            val fragment = NormalDialogFragment()
            // The listener lives in a field and not in the bundle, so only the bundle values are
            // read back in onCreateDialog.
            fragment.listener = listener
            val args = Bundle()
            args.putString("Title\$NormalDialogFragment", title)
            args.putString("Content\$NormalDialogFragment", content)
            args.putString("Warning\$NormalDialogFragment", warning)
            args.putInt("ConfirmButton\$NormalDialogFragment", confirmButton)
            args.putBoolean("ConfirmButtonIconVisible\$NormalDialogFragment", confirmButtonIconVisible)
            args.putInt("DeclineButton\$NormalDialogFragment", declineButton)
            args.putBoolean("DeclineButtonIconVisible\$NormalDialogFragment", declineButtonIconVisible)
            args.putBoolean("InvertButtonsOrder\$NormalDialogFragment", invertButtonsOrder)
            fragment.arguments = args

            return fragment
        }

        val TAG: String = NormalDialogFragment::class.java.simpleName
    }

    /**
     * The DialogFragment builds its dialog before this view step, so dialog is normally present.
     * An outside tap then cancels it and reaches onCancel.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialog = this.dialog
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // dismiss() from a button does not trigger onCancel. This guard covers a cancel that comes
        // after a button has already acted.
        if (!actionTaken) {
            listener?.onCancel()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        // activity!! throws if the fragment is not attached when the dialog is built.
        val builder = androidx.appcompat.app.AlertDialog.Builder(activity!!)
        val args = arguments
        val invertButtonsOrder = args?.getBoolean("InvertButtonsOrder\$NormalDialogFragment")
        // With no arguments, invertButtonsOrder is null and the normal layout is used.
        val view = activity?.layoutInflater?.inflate(if (invertButtonsOrder == true) R.layout.dialog_normal_inverse else R.layout.dialog_normal, null)
        view?.let {
            val dialogTitle = view.findViewById<View>(R.id.dialog_title) as TextView
            dialogTitle.text = args?.getString("Title\$NormalDialogFragment")
            val dialogContent = view.findViewById<View>(R.id.dialog_content) as TextView
            val content = args?.getString("Content\$NormalDialogFragment") ?: ""
            dialogContent.insertHtml(content)

            val warning = args?.getString("Warning\$NormalDialogFragment")
            val warningView = view.findViewById<View>(R.id.dialog_warning) as TextView
            // A null or whitespace-only warning hides the view; any other text is shown as HTML.
            warningView.visibility = if (warning.isNullOrBlank()) View.GONE else View.VISIBLE
            warningView.insertHtml(warning ?: "")

            val confirmButton = view.findViewById<View>(R.id.confirm_button) as LinearLayout
            // The listener runs before actionTaken is set and before dismiss.
            confirmButton.setOnClickListener {
                listener?.onConfirm()
                actionTaken = true
                dismiss()
            }
            val confirmButtonIcon = view.findViewById<View>(R.id.confirm_button_icon) as ImageView
            // A missing key defaults to true, so the icon shows unless the flag was set to false.
            if (args?.getBoolean("ConfirmButtonIconVisible\$NormalDialogFragment", true) == true) {
                confirmButtonIcon.visibility = View.VISIBLE
                val color: Int
                // The colours swap with the order. Normally confirm is red and decline is gray;
                // when inverted, confirm is gray and decline is red.
                when (invertButtonsOrder) {
                    true -> color = R.color.app_gray
                    else -> color = R.color.app_red
                }
                confirmButtonIcon.drawable.paintDrawable(color, activity)
            } else {
                confirmButtonIcon.visibility = View.GONE
            }
            val declineButton = view.findViewById<View>(R.id.decline_button) as LinearLayout
            declineButton.setOnClickListener {
                // Declining calls the same onCancel as cancelling the dialog, so the listener
                // cannot tell the two apart.
                listener?.onCancel()
                actionTaken = true
                dismiss()
            }
            val declineButtonIcon = view.findViewById<View>(R.id.decline_button_icon) as ImageView
            if (args?.getBoolean("DeclineButtonIconVisible\$NormalDialogFragment", true) == true) {
                declineButtonIcon.visibility = View.VISIBLE
                val color: Int
                when (invertButtonsOrder) {
                    true -> color = R.color.app_red
                    else -> color = R.color.app_gray
                }
                declineButtonIcon.drawable.paintDrawable(color, activity)

            } else {
                declineButtonIcon.visibility = View.GONE
            }

            // Labels are set only when arguments exist; otherwise the layout's own text remains.
            args?.let {
                (view.findViewById<View>(R.id.confirm_button_label) as TextView).apply { setText(it.getInt("ConfirmButton\$NormalDialogFragment")) }
                (view.findViewById<View>(R.id.decline_button_label) as TextView).apply { setText(it.getInt("DeclineButton\$NormalDialogFragment")) }
            }
            // If inflation gave no view, the builder is left without one and an empty dialog is
            // created.
            builder.setView(view)
        }
        return builder.create()
    }

}
