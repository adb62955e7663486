/*
 * Keeps per-locale citation header texts that belong to a printer configuration, using the DAO
 * from the application's EntityProvider session. replaceHeaders swaps a configuration's whole
 * header set inside one database transaction and stores locales lowercased. getContent reads one
 * text back and walks a locale fallback chain when nothing matches.
 */
package app.data.repository

import android.content.Context
import android.util.Log
import app.data.provider.EntityProvider
import pl.selvario.text2park.enforcer.model.orm.generated.CitationHeader
import pl.selvario.text2park.enforcer.model.orm.generated.CitationHeaderDao

class CitationHeaderRepository(context: Context) {

    companion object {
        private val TAG = CitationHeaderRepository::class.java.simpleName
    }
    /**
     * Null when the application has no DAO session; the query and write calls then return null.
     */
    private val citationHeaderDao: CitationHeaderDao?

    init {
        citationHeaderDao = (context.applicationContext as EntityProvider).daoSession?.citationHeaderDao
    }

    fun clear() = citationHeaderDao?.deleteAll()

    fun deleteByParent(parentId: Long) = citationHeaderDao
            ?.queryBuilder()?.where(CitationHeaderDao.Properties.DbParentPrinterConfiguration.eq(parentId))
            ?.list()
            ?.forEach { it.delete() }

    fun insert(citationHeader: CitationHeader) = citationHeaderDao?.insert(citationHeader)

    /**
     * Returns false for a null parentId or when any step throws; the transaction then ends without
     * being marked successful, so the delete is rolled back and the old headers stay.
     */
    fun replaceHeaders(headers: Map<String, String?>?, parentId: Long?): Boolean {
        if (parentId == null) return false
        val transaction = citationHeaderDao?.database
        transaction?.beginTransaction()
        try {
            deleteByParent(parentId)
            // Entries with a null text are skipped, so that locale ends up removed rather than
            // stored.
            headers?.filterValues { it != null }?.forEach {
                insert(citationHeader = CitationHeader().also { header ->
                    header.locale = it.key.lowercase()
                    header.text = it.value
                    header.printerConfigurationId = parentId
                })
            }
            transaction?.setTransactionSuccessful()
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
            return false
        } finally {
            transaction?.endTransaction()
        }
        return true
    }

    /**
     * Returns the first text stored for configuration id and locale, or null when id is null; a
     * null or blank locale counts as en_EN. Example: de_AT with no rows tries de_de, then en_EN,
     * and gives null only if en_EN has none either; a one-part locale such as de goes to de_de.
     */
    fun getContent(id: Long?, locale: String?): String? {
        val res = mutableListOf<String>()
        id?.let {
            if (locale.isNullOrBlank()) {
                return getContent(id, "en_EN")
            } else {
                res.addAll(citationHeaderDao?.queryBuilder()
                        ?.where(CitationHeaderDao.Properties.DbParentPrinterConfiguration.eq(id),
                                CitationHeaderDao.Properties.Locale.eq(locale.lowercase()))
                        ?.list()
                        ?.map { it.text } ?: emptyList())
            }
            if (res.isEmpty()) {
                // Fall back to "<lang>_<lang>" first, then to en_EN
                val localeTab = locale.split("_")
                return if (locale.equals("en_EN", true)) {
                    null
                } else if (localeTab[0].equals(localeTab.getOrNull(1), true)) {
                    getContent(id, "en_EN")
                } else {
                    getContent(id, "${localeTab[0]}_${localeTab[0]}")
                }
            }
        }
        return res.firstOrNull()
    }
}
