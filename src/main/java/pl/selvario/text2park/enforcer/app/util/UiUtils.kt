/*
 * Small Kotlin extensions for Android text views, drawables and resources: color and drawable
 * lookup through ContextCompat, tinting, toasts, text appearance, HTML text and underlined text.
 * changeTextViewAppearance and insertHtml choose between the current and the deprecated platform
 * call by SDK level, and insertHtml can first run escapeSpecialCharacters on its input.
 */
package pl.selvario.text2park.enforcer.app.util

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat

fun Context.getColorFromResource(@ColorRes colorRes: Int): Int =
    ContextCompat.getColor(this, colorRes)

fun Drawable.paintDrawable(@ColorRes colorRes: Int, context: Context?): Drawable {
    // A null context gives a null color, and the overload below then returns the drawable
    // untouched.
    return paintDrawable(context?.getColorFromResource(colorRes))
}

fun Drawable.paintDrawable(color: Int?): Drawable {
    return if (color == null) {
        this
    } else {
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        this.mutate()
        this.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        this
    }
}

// Turns line breaks into HTML breaks and doubles percent signs
fun String.escapeSpecialCharacters(): String {
    val resultStr = java.lang.StringBuilder()
    for (ch in toCharArray()) {
        when (ch) {
            '\n' -> {
                resultStr.append("<br/>")
            }
            '%' -> {
                resultStr.append("%%")
            }
            else -> {
                resultStr.append(ch)
            }
        }
    }
    // The result is trimmed at both ends, but a final line break survives as <br/>. For example,
    // "5%\n" becomes "5%%<br/>".
    return resultStr.toString().trim()
}

fun Context.toast(message: CharSequence) =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

@Suppress("DEPRECATION")
fun TextView.changeTextViewAppearance(@StyleRes appearance: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        this.setTextAppearance(appearance)
    } else {
        this.setTextAppearance(this.context, appearance)
    }
}

@Suppress("DEPRECATION")
fun TextView.insertHtml(htmlContent: String, escape: Boolean = true) {
    this.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // With escape true, line breaks become HTML breaks before parsing, so they are not
        // collapsed into spaces.
        Html.fromHtml(if (escape) htmlContent.escapeSpecialCharacters() else htmlContent, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(if (escape) htmlContent.escapeSpecialCharacters() else htmlContent)
    }
}

fun TextView.setUnderlinedText(text: String) {
    // The span covers the whole text, from index 0 to its length.
    this.text = SpannableString(text).apply { setSpan(UnderlineSpan(), 0, text.length, 0) }
}

fun Context.getDrawableFromResource(@DrawableRes resource: Int): Drawable? =
    ContextCompat.getDrawable(this, resource)

fun Context.toast(@StringRes message: Int) =
    Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show()
