// Stand-in for Anko (org.jetbrains.anko), which is not served: only the members the app calls.
package org.jetbrains.anko

import android.content.Context

fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)
