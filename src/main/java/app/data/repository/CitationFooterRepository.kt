package app.data.repository

import android.content.Context
import android.util.Log
import app.data.provider.EntityProvider
import pl.selvario.text2park.enforcer.model.orm.generated.CitationFooter
import pl.selvario.text2park.enforcer.model.orm.generated.CitationFooterDao
import java.util.Locale

class CitationFooterRepository(context: Context) {

    private val citationFooterDao: CitationFooterDao? = (context.applicationContext as EntityProvider).daoSession?.citationFooterDao

    fun deleteAll(): Unit? {
        citationFooterDao ?: return null
        return citationFooterDao.deleteAll()
    }

    fun deleteForPrinterConfiguration(printerConfiguration: Long): Unit? {
        citationFooterDao ?: return null
        return citationFooterDao.queryBuilder()?.run {
            where(CitationFooterDao.Properties.DbParentPrinterConfiguration.eq(printerConfiguration))
            list()?.forEach { it.delete() }
        }
    }

    fun insertCitationFooter(citationFooter: CitationFooter): Long? {
        return citationFooterDao?.insert(citationFooter)
    }

    /**
     * Returns the first footer text from the first locale in the chain that has any rows: the
     * given locale, then "<language>_<language>", then en_EN. For "fr_BE": fr_be, then fr_fr, then
     * en_en. Returns null for a null location or when no level has rows.
     */
    fun getFooter(location: Long?, locale: String?): String? {
        val l = mutableListOf<String>()
        if (location == null)
            return l.firstOrNull()
        if (locale.isNullOrBlank()) {
            // A blank or null locale is treated as en_EN.
            return getFooter(location, "en_EN")
        }
        citationFooterDao
            ?.queryBuilder()
            ?.apply {
                where(
                    CitationFooterDao.Properties.DbParentPrinterConfiguration.eq(location),
                    CitationFooterDao.Properties.Locale.eq(locale.lowercase(Locale.getDefault()))
                )
                list()?.forEach { l.add(it.text) }
            }
        if (l.isEmpty()) {
            // Nothing for this locale: try "<language>_<language>", then en_EN
            val split = locale.split("_")
            return when {
                // en_EN is the end of the chain, so nothing found there means no footer.
                locale.equals("en_EN", true) -> null
                split[0].equals(split.getOrNull(1), true) -> getFooter(location, "en_EN")
                else -> getFooter(location, "${split[0]}_${split[0]}")
            }
        }
        return l.firstOrNull()
    }

    /**
     * Keys are locales and values are footer texts, one row per entry; entries with a null text
     * are skipped. Returns false for a null location or on any exception.
     */
    fun saveFooters(contents: Map<String, String?>?, location: Long?) =
        if (location == null) false
        else
            run {
                var result = false
                val transaction = citationFooterDao?.database
                transaction?.beginTransaction()
                try {
                    // Old rows go first, inside the same transaction, so the saved map replaces
                    // them.
                    deleteForPrinterConfiguration(location)
                    contents?.filter { it.value != null }?.forEach { (t, u) ->
                        val citationFooter = CitationFooter()
                        citationFooter.name = t.lowercase(Locale.getDefault())
                        citationFooter.text = u
                        citationFooter.sortOrder = location
                        insertCitationFooter(citationFooter)
                    }
                    transaction?.setTransactionSuccessful()
                    result = true
                } catch (e: Exception) {
                    Log.e(TAG, Log.getStackTraceString(e))
                } finally {
                    transaction?.endTransaction()
                }
                result
            }

    companion object {

        private val TAG = CitationFooterRepository::class.java.simpleName
    }
}
