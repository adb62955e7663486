package pl.selvario.text2park.enforcer.app.ui.activity.main

import android.util.Log
import app.printer.commands.PrinterResult
import app.printer.commands.PrinterResultCallback
import com.text2park.enforcer.R
import pl.selvario.text2park.enforcer.app.callback.ConfirmCallback
import pl.selvario.text2park.enforcer.model.ui.model.Citation

class IssueCitationActivity {
    class StringComparator : Comparator<String?> {

        override fun compare(p0: String?, p1: String?) = compareValues(p0, p1)
    }

    inner class PrinterCallback(private val citation: Citation) : PrinterResultCallback {
        override fun onResult(
            dataSent: Boolean,
            printerResult: PrinterResult
        ) {
            // Progress is hidden first, on success and on failure alike.
            dismissProgress()
            if (printerResult == PrinterResult.Success) {
                // Only a Success result finishes the screen; every other result leaves it open
                // behind the retry dialog.
                onFinishRequested(true)
            } else {
                // The dialog is shown before the error is logged; the message id is used only for
                // the log.
                showPrintFailedDialog(PrinterDialogListener())
                val messageId =
                    when (printerResult) {
                        PrinterResult.ErrorOpenPort -> R.string.error_printer_offline
                        PrinterResult.ErrorBeginCheckedBlock ->
                            R.string.error_printer_offline_begin_checked_block
                        PrinterResult.ErrorEndCheckedBlock ->
                            R.string.error_printer_offline_end_checked_block
                        PrinterResult.ErrorReadPort -> R.string.error_printer_offline_read_port
                        PrinterResult.ErrorWritePort ->
                            R.string.error_printer_offline_write_port
                        else -> R.string.error_unknown
                    }
                Log.e(getTag(), getString(messageId))
            }
        }

        inner class PrinterDialogListener : ConfirmCallback {
            override fun onConfirm() {
                // Confirming retries by issuing the same citation again.
                issueCitation(citation)
            }

            override fun onCancel() {
                // Cancelling the retry shows the progress view again.
                setProgressVisible()
            }
        }
    }
}
