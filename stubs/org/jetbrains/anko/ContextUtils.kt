// Stand-in for Anko (org.jetbrains.anko), which is not served: only the members the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.view.View
import android.view.ViewGroup

val Activity.contentView: View?
    get() = findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
