package pl.selvario.text2park.enforcer.app.util

import android.content.Context
import java.io.File

/**
 * Photos taken for citations, kept as files in the app's private files directory.
 */
object ImageStore {

    fun save(context: Context, data: ByteArray?, fileName: String) {
        // MODE_PRIVATE replaces an existing file; null data still leaves an empty file under that
        // name.
        context.openFileOutput(fileName, Context.MODE_PRIVATE).use { out -> data?.let { out.write(it) } }
    }

    fun deleteImage(path: String): Boolean = File(path).delete()
}
