package app.printer.utils

import app.printer.layout.Layout

/**
 * Lays out text on the fixed-width receipt lines.
 */
object TextFormatter {

    /**
     * A negative count gives an empty string, so heading adds no padding to text over 48
     * characters. A 10-character text gets (48 - 10) / 2 = 19 spaces.
     */
    fun spaces(count: Int): String = " ".repeat(maxOf(count, 0))

    /**
     * The text centred on a receipt line.
     */
    fun heading(text: String): String = spaces((Layout.lineWidth - text.length) / 2) + text

    object Wrapper {

        /**
         * Breaks each line of the text between words so that no line is longer than width; a longer word keeps a line
         * of its own.
         */
        fun wrap(text: String?, width: Int): String? = text?.split("\n")?.joinToString("\n") { line ->
            val wrapped = StringBuilder()
            var column = 0
            // Runs of spaces give empty words, and each keeps a single space unless the line
            // breaks there.
            for (word in line.split(" ")) {
                // Because of the column > 0 test, a word that starts a line is never moved, so an
                // overlong word still prints.
                if (column > 0 && column + 1 + word.length > width) {
                    wrapped.append('\n')
                    column = 0
                } else if (column > 0) {
                    wrapped.append(' ')
                    column++
                }
                wrapped.append(word)
                column += word.length
            }
            wrapped.toString()
        }
    }
}
