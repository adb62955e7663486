/*
 * Builds the Star printer command bytes for one citation receipt. A single builder, created for
 * the configured printer model, receives the sections in a fixed order: optional logo, corporation
 * and citation title, header, date and time, officer and location details, vehicle fields,
 * remarks, payment instructions, optional image, footer and QR code, ending with a paper cut.
 * Alignment is state held by the builder, so each section prints under whichever alignment was
 * appended last. Null or blank text fields are left out, and long text is wrapped to
 * Layout.lineWidth.
 */
package app.printer.commands

import app.printer.R
import app.printer.layout.Layout
import app.printer.settings.PrinterSetting
import app.printer.utils.ImageProcessor
import app.printer.utils.TextFormatter
import com.starmicronics.starioextension.ICommandBuilder
import com.starmicronics.starioextension.StarIoExt
import pl.selvario.text2park.enforcer.app.util.DateFormatter
import pl.selvario.text2park.enforcer.model.ui.model.Citation
import java.util.Date
import java.util.Locale

/**
 * Holds only a companion object, so the receipt builder is called without creating an instance.
 */
internal class PrinterCommands {
    companion object {
        private val TAG = PrinterCommands::class.java.simpleName

        /**
         * beginDocument must come first and endDocument last, with every append between them;
         * getCommands then returns the finished byte stream for sending to the printer.
         */
        fun buildCitationReceipt(citation: Citation, printerSetting: PrinterSetting): ByteArray {
            val builder = StarIoExt.createCommandBuilder(printerSetting.printerModel)
            val ctx = printerSetting.context

            // start of the document
            builder.beginDocument()

            // logo
            citation.logo?.let {
                // The logo is converted with the width argument 576, the same value used for the
                // later bitmap image. If conversion yields null, the logo is dropped and printing
                // carries on.
                ImageProcessor.Converter.convert(it, 576)?.let { logo -> builder.appendBitmap(logo, false) }
            }
            // Center alignment is set after the logo, so the corporation, title, ticket string and
            // header all print centered until alignment switches to left before the date.
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center)

            // corp
            citation.corporation?.let {
                if (it.isNotBlank()) {
                    // Uppercasing uses the device's default locale, so the printed result can vary
                    // with locale rules, for example for the letter i in Turkish.
                    builder.append(("\n${it.uppercase(Locale.getDefault())}").toByteArray())
                }
            }

            // citation
            builder.appendMultiple("\n${ctx.getString(R.string.print_info_citation)}".toByteArray(), 2, 2)
            // The title just above is sent through appendMultiple with 2 and 2 as width and height
            // magnification; the ticket string here is printed at normal size.
            builder.append("\n${citation.fullTicketString}".toByteArray())

            // separator
            builder.append("\n------------------------------------------------\n".toByteArray())

            // header
            citation.header?.let {
                if (it.isNotBlank()) {
                    // The header is wrapped to the line width before it is converted to bytes.
                    builder.append(TextFormatter.Wrapper.wrap(it, Layout.lineWidth)?.toByteArray())
                }
            }

            // Every section from the date onward prints left-aligned, apart from the footer.
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left)

            // date
            val date = citation.lastIssueDate ?: Date()
            val datePre = ctx.getString(R.string.print_info_date)
            val dateStr = DateFormatter.companion.formatUsDate(date)
            val timePre = ctx.getString(R.string.print_info_time)
            val timeStr = DateFormatter.companion.formatTime(date)
            // The two 1s account for the single space after each prefix. For example, with a line
            // width of 48, 5-character prefixes, a 10-character date and an 8-character time,
            // remaining is 48-5-1-10-5-1-8 = 18 padding spaces.
            val remaining = Layout.lineWidth - datePre.length - 1 - dateStr.length - timePre.length - 1 - timeStr.length
            // Date and time share one line only when at least 4 padding spaces fit between them;
            // otherwise each goes on its own line.
            if (remaining >= 4) {
                builder.append("\n\n$datePre $dateStr${TextFormatter.spaces(remaining)}$timePre $timeStr".toByteArray())
            }
            else {
                builder.append("\n\n$datePre $dateStr".toByteArray())
                builder.append("\n$timePre $timeStr".toByteArray())
            }

            // officer
            citation.officer?.let {
                if (it.isNotBlank()) {
                    // Label and value are joined by one space and not wrapped, so a long officer
                    // name relies on the printer's own line wrap.
                    builder.append("\n${ctx.getString(R.string.print_info_officer)} ${citation.officer}".toByteArray())
                }
            }

            // area
            citation.areaName?.let {
                if (it.isNotBlank()) {
                    builder.append(TextFormatter.Wrapper.wrap("\n${ctx.getString(R.string.print_info_location)} ${citation.areaName}", Layout.lineWidth)?.toByteArray())
                }
            }
            // This newline is always appended, whether or not an area was printed, so a blank gap
            // always comes before the spot.
            builder.append("\n".toByteArray())

            // spot
            citation.spot?.let {
                if (it.isNotBlank()) {
                    // The spot line carries its own trailing newline, which adds a blank line
                    // before the violation text.
                    builder.append("\n${ctx.getString(R.string.print_info_spot)} ${citation.spot}\n".toByteArray())
                }
            }

            // violation
            citation.violation?.let {
                if (it.isNotBlank()) {
                    builder.append(TextFormatter.Wrapper.wrap("\n${ctx.getString(R.string.print_info_violation)} ${citation.violation}", Layout.lineWidth)?.toByteArray())
                }
            }

            // amount due
            citation.amountDue?.let {
                if (it.isNotBlank()) {
                    builder.append("\n${ctx.getString(R.string.print_info_amount_due)} ${citation.amountDue}".toByteArray())
                }
            }

            // due date
            citation.dueDate?.let {
                if (it.isNotBlank()) {
                    // The due date is stored as a string and is reformatted by formatDateString
                    // before printing.
                    builder.append("\n${ctx.getString(R.string.print_info_due_date)} ${DateFormatter.companion.formatDateString(citation.dueDate)}".toByteArray())
                }
            }

            // separator
            builder.append("\n------------------------------------------------\n".toByteArray())

            // vehicle info heading
            builder.append(TextFormatter.heading(ctx.getString(R.string.print_info_vehicle_information)).toByteArray())

            // plate
            citation.plate?.let {
                if (it.isNotBlank()) {
                    builder.append("\n${ctx.getString(R.string.print_info_licence_plate)} ${citation.plate}".toByteArray())
                }
            }

            // state
            citation.state?.let {
                if (it.isNotBlank()) {
                    builder.append("\n${ctx.getString(R.string.print_info_state)} ${citation.state}".toByteArray())
                }
            }

            // vehicle type
            citation.vehicleType?.let {
                if (it.isNotBlank()) {
                    builder.append("\n${ctx.getString(R.string.print_info_vehicle_type)} ${citation.vehicleType}".toByteArray())
                }
            }

            // make
            citation.make?.let {
                if (it.isNotBlank()) {
                    builder.append("\n${ctx.getString(R.string.print_info_make)} ${citation.make}".toByteArray())
                }
            }

            // model
            citation.model?.let {
                if (it.isNotBlank()) {
                    builder.append("\n${ctx.getString(R.string.print_info_model)} ${citation.model}".toByteArray())
                }
            }

            // color
            citation.color?.let {
                if (it.isNotBlank()) {
                    builder.append("\n${ctx.getString(R.string.print_info_color)} ${citation.color}".toByteArray())
                }
            }

            // body style
            citation.bodyStyle?.let {
                if (it.isNotBlank()) {
                    builder.append("\n${ctx.getString(R.string.print_info_body_style)} ${citation.bodyStyle}".toByteArray())
                }
            }

            // officer remarks
            citation.officerRemarks?.let {
                if (it.isNotBlank()) {
                    // Remarks start after a blank line and are wrapped together with their label.
                    builder.append(TextFormatter.Wrapper.wrap("\n\n${ctx.getString(R.string.print_info_officer_remarks)} ${citation.officerRemarks}", Layout.lineWidth)?.toByteArray())
                }
            }

            // separator
            builder.append("\n------------------------------------------------\n".toByteArray())

            // payment instructions
            citation.paymentInstruction?.let {
                if (it.isNotBlank()) {
                    // The label goes on its own line, and the instructions are wrapped below it.
                    builder.append("${ctx.getString(R.string.print_info_payment_instructions)}\n".toByteArray())
                    builder.append(TextFormatter.Wrapper.wrap(citation.paymentInstruction, Layout.lineWidth)?.toByteArray())
                }
            }

            // bitmap image
            citation.bitmapImages?.let {
                // Any non-null bitmapImages value prints at the same 576 width as the logo,
                // followed by its own separator.
                builder.appendBitmap(ImageProcessor.Converter.convert(citation.bitmapImages, 576), false)
                builder.append("\n------------------------------------------------\n".toByteArray())
            }

            // footer
            citation.footer?.let {
                if (it.isNotBlank()) {
                    // The footer is centered, then alignment goes back to left so the QR code and
                    // final feed are not affected.
                    builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center)
                    builder.append(TextFormatter.Wrapper.wrap("\n${citation.footer}", Layout.lineWidth)?.toByteArray())
                    builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left)
                }
            }

            // barcode
            citation.link?.let {
                // The QR code is printed only when both the link and the citation GUID are
                // non-blank.
                if (it.isNotBlank() && citation.citationGuid?.isNotBlank() == true) {
                    builder.append("\n\n".toByteArray())
                    // The #CITATIONGUID# placeholder in the link is replaced with the GUID. The
                    // code uses QR model 2, error correction level H, cell size 4 and absolute
                    // position 190.
                    builder.appendQrCodeWithAbsolutePosition(citation.link?.replace("#CITATIONGUID#", citation.citationGuid ?: "")?.toByteArray(), ICommandBuilder.QrCodeModel.No2, ICommandBuilder.QrCodeLevel.H, 4, 190)
                }
            }

            // Three line feeds move the last printed content past the cutter before the partial
            // cut with feed.
            builder.append("\n\n\n".toByteArray())
            builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed)

            // end of the document
            builder.endDocument()
            return builder.getCommands()
        }
    }
}
