package app.printer.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint

/**
 * Prepares the pictures printed on a citation receipt: the logo and the citation photos.
 */
class ImageProcessor {

    /**
     * For example, 1200×800 at width 576 gives 800 * 576 / 1200 = 384 rows. Integer division drops
     * any fraction, and the height is kept at 1 or more.
     */
    object Converter {

        /**
         * The bitmap scaled to the given width (the printer's 576 dots), keeping its proportions.
         */
        fun convert(bitmap: Bitmap?, width: Int): Bitmap? =
            bitmap?.let { Bitmap.createScaledBitmap(it, width, maxOf(it.height * width / it.width, 1), true) }
    }

    class ImageOps {

        /**
         * BitmapFactory returns null when the file is missing or can't be decoded.
         */
        fun loadBitmap(path: String): Bitmap? = BitmapFactory.decodeFile(path)

        /**
         * The second photo placed to the right of the first, on white.
         */
        fun mergeBitmaps(first: Bitmap, second: Bitmap): Bitmap {
            // For 400×300 and 200×500 the result is 600×500, with both photos aligned at the top.
            val merged = Bitmap.createBitmap(first.width + second.width, maxOf(first.height, second.height), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(merged)
            // The canvas is filled white first, so the strip below the shorter photo prints blank
            // instead of transparent.
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(first, 0f, 0f, null)
            canvas.drawBitmap(second, first.width.toFloat(), 0f, null)
            return merged
        }

        /**
         * Turned a quarter clockwise, so a portrait photo lies across the receipt.
         */
        fun rotate(bitmap: Bitmap): Bitmap =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(90f) }, true)

        /**
         * Scaled so that its longer side is bound pixels.
         */
        fun scaleBitmap(bitmap: Bitmap, bound: Int): Bitmap {
            // For 1000×500 and bound 576 the scale is 0.576, giving 576×288. A smaller bitmap is
            // scaled up the same way.
            val scale = bound.toFloat() / maxOf(bitmap.width, bitmap.height)
            // Each side is kept at 1 or more, since createScaledBitmap rejects a zero size.
            return Bitmap.createScaledBitmap(bitmap, maxOf((bitmap.width * scale).toInt(), 1), maxOf((bitmap.height * scale).toInt(), 1), true)
        }

        /**
         * A grey copy on white, as the one-colour receipt printer prints it.
         */
        fun convertForPrinting(bitmap: Bitmap?): Bitmap? = bitmap?.let {
            // Because the white fill lies underneath, transparent source pixels come out white in
            // the copy.
            val grey = Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(grey)
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(it, 0f, 0f, Paint().apply { colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) }) })
            grey
        }
    }

    companion object {
        @JvmField
        val imageOps = ImageOps()
    }
}
