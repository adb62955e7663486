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

    fun deleteForPrinterConfiguration(parentId: Long): Unit? {
        citationFooterDao ?: return null
        return citationFooterDao.queryBuilder()?.run {
            where(CitationFooterDao.Properties.DbParentPrinterConfiguration.eq(parentId))
            list()?.forEach { it.delete() }
        }
    }

    fun insertCitationFooter(citationFooter: CitationFooter): Long? {
        return citationFooterDao?.insert(citationFooter)
    }

    /**
     * Returns the first footer text from the first locale in the chain that has any rows: the
     * given locale, then "<language>_<language>", then en_EN. For "fr_BE": fr_be, then fr_fr, then
     * en_en. Returns null for a null parent id or when no level has rows.
     */
    fun getFooter(parentId: Long?, locale: String?): String? {
        val footers = mutableListOf<String>()
        if (parentId == null)
            return footers.firstOrNull()
        if (locale.isNullOrBlank()) {
            // A blank or null locale is treated as en_EN.
            return getFooter(parentId, "en_EN")
        }
        citationFooterDao
            ?.queryBuilder()
            ?.apply {
                where(
                    CitationFooterDao.Properties.DbParentPrinterConfiguration.eq(parentId),
                    CitationFooterDao.Properties.Locale.eq(locale.lowercase(Locale.getDefault()))
                )
                list()?.forEach { footers.add(it.text) }
            }
        if (footers.isEmpty()) {
            // Nothing for this locale: try "<language>_<language>", then en_EN
            val split = locale.split("_")
            return when {
                // en_EN is the end of the chain, so nothing found there means no footer.
                locale.equals("en_EN", true) -> null
                split[0].equals(split.getOrNull(1), true) -> getFooter(parentId, "en_EN")
                else -> getFooter(parentId, "${split[0]}_${split[0]}")
            }
        }
        return footers.firstOrNull()
    }

    /**
     * Keys are locales and values are footer texts, one row per entry; entries with a null text
     * are skipped. Returns false for a null parent id or on any exception.
     */
    fun saveFooters(contents: Map<String, String?>?, parentId: Long?) =
        if (parentId == null) false
        else
            run {
                var result = false
                val transaction = citationFooterDao?.database
                transaction?.beginTransaction()
                try {
                    // Old rows go first, inside the same transaction, so the saved map replaces
                    // them.
                    deleteForPrinterConfiguration(parentId)
                    contents?.filter { it.value != null }?.forEach { (locale, text) ->
                        val citationFooter = CitationFooter()
                        citationFooter.locale = locale.lowercase(Locale.getDefault())
                        citationFooter.text = text
                        citationFooter.printerConfigurationId = parentId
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
