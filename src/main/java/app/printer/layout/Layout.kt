package app.printer.layout

/**
 * Receipt geometry: the characters on one line of the 576-dot receipt in the printer's font.
 */
object Layout {
    /**
     * 576 dots across 48 characters gives 12 dots per character.
     */
    const val lineWidth = 48
}
