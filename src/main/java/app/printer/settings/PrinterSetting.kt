package app.printer.settings

import android.content.Context
import com.starmicronics.starioextension.StarIoExt

/**
 * The printer a search found, saved in shared preferences; a new instance reads what the last save wrote.
 */
class PrinterSetting(val context: Context) {

    /**
     * MODE_PRIVATE keeps the file to this app. Every instance that opens "printer_setting" sees
     * the same values.
     */
    private val preferences = context.getSharedPreferences("printer_setting", Context.MODE_PRIVATE)

    /**
     * Null until a save has stored a port name.
     */
    val portName: String?
        get() = preferences.getString("port_name", null)

    /**
     * The app's printers are portable Bluetooth receipt printers.
     */
    val portSettings: String
        get() = "portable"

    val printerModel: StarIoExt.Emulation
        get() = StarIoExt.Emulation.StarPRNT

    fun save(portName: String?, macAddress: String?, modelName: String?, openCashDrawer: Boolean, pulseWidth: Int, multiByteEncoding: Boolean) {
        // apply updates the in-memory values at once and writes to disk later, so a new instance
        // in this process reads them straight away.
        preferences.edit()
            .putString("port_name", portName)
            .putString("mac_address", macAddress)
            .putString("model_name", modelName)
            .putBoolean("open_cash_drawer", openCashDrawer)
            .putInt("pulse_width", pulseWidth)
            .putBoolean("multi_byte_encoding", multiByteEncoding)
            .apply()
    }
}
