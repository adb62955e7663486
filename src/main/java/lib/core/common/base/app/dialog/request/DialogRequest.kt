package lib.core.common.base.app.dialog.request

import androidx.fragment.app.DialogFragment

/**
 * A dialog waiting to be shown by BaseActivity; a replaceable one gives way to the next request.
 */
data class DialogRequest(val fragment: DialogFragment, val tag: String, val replaceable: Boolean)
