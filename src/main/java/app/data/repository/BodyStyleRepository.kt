/*
 * Stores and reads body style rows for one printer configuration, keyed by a lowercased locale.
 * The DAO is taken from the application's session once, and each method returns null, empty or
 * does nothing when it is missing. saveBodyStyles replaces a configuration's rows in one
 * transaction. getNames uses loadBodyStyles to walk a locale fallback chain and merge every level
 * into one sorted list of distinct names.
 */
package app.data.repository

import android.content.Context
import android.util.Log
import app.data.provider.EntityProvider
import app.mapper2.BodyStyleMapper
import pl.selvario.text2park.enforcer.model.orm.generated.BodyStyle
import pl.selvario.text2park.enforcer.model.orm.generated.BodyStyleDao
import java.util.Locale

class BodyStyleRepository(context: Context) {

    /**
     * Throws ClassCastException if the application context is not an EntityProvider, and is null
     * when the provider has no DAO session.
     */
    private val bodyStyleDao: BodyStyleDao? = (context.applicationContext as EntityProvider).daoSession?.bodyStyleDao

    fun deleteAll(): Unit? {
        bodyStyleDao ?: return null
        return bodyStyleDao.deleteAll()
    }

    /**
     * Loads the matching entities and deletes them one by one, and returns null without a DAO.
     */
    fun deleteForPrinterConfiguration(parentId: Long): Unit? {
        bodyStyleDao ?: return null
        return bodyStyleDao.queryBuilder()?.run {
            where(BodyStyleDao.Properties.DbParentPrinterConfiguration.eq(parentId))
            list()?.forEach { it.delete() }
        }
    }

    fun insertBodyStyle(bodyStyle: BodyStyle): Long? {
        return bodyStyleDao?.insert(bodyStyle)
    }

    /**
     * Recursively collects styles from the given locale, then "<language>_<language>", then en_EN,
     * passing the entries found so far in bodyStyles. For "fr_BE" it queries fr_be, then fr_fr,
     * then en_en. A row is dropped when its code equals the key of an earlier entry, so the more
     * specific locale wins.
     */
    private fun loadBodyStyles(
        parentId: Long?,
        locale: String?,
        bodyStyles: List<pl.selvario.text2park.enforcer.model.ui.model.item.BodyStyle> = emptyList()
    ): MutableList<pl.selvario.text2park.enforcer.model.ui.model.item.BodyStyle> {
        val results = mutableListOf<pl.selvario.text2park.enforcer.model.ui.model.item.BodyStyle>()
        if (parentId == null)
            return results
        if (locale.isNullOrBlank()) {
            return loadBodyStyles(parentId, "en_EN")
        }
        bodyStyleDao
            ?.queryBuilder()
            ?.apply {
                where(
                    BodyStyleDao.Properties.DbParentPrinterConfiguration.eq(parentId),
                    BodyStyleDao.Properties.Locale.eq(locale.lowercase(Locale.getDefault()))
                )
                // Entries already found for a more specific locale win over the ones loaded here
                list()?.filter { row -> bodyStyles.none { it.key != null && it.key == row.code } }?.forEach { results.add(BodyStyleMapper.Companion.toModel(it)) }
            }
        // Earlier levels are appended after this level's rows, so the list is not in fallback
        // order; getNames sorts it anyway.
        results.addAll(bodyStyles)
        // Continue with "<language>_<language>", then en_EN
        val split = locale.split("_")
        return when {
            locale.equals("en_EN", true) -> results
            split[0].equals(split.getOrNull(1), true) -> loadBodyStyles(parentId, "en_EN", results)
            else -> loadBodyStyles(parentId, "${split[0]}_${split[0]}", results)
        }
    }

    /**
     * Sorts the merged styles by value with nulls first, then drops null and blank values and
     * keeps one copy of each repeated name.
     */
    fun getNames(parentId: Long?, locale: String?) = loadBodyStyles(parentId, locale)
        .sortedWith(NameComparator())
        .mapNotNull { it.value }
        .filter { it.isNotBlank() }
        .distinct()

    /**
     * Returns false for a null parent id or when any step throws. Styles with a null value are
     * skipped, and each saved row takes the lowercased map key as its locale. Without a DAO
     * nothing is written, yet the result is true.
     */
    fun saveBodyStyles(
        contents: Map<String, List<pl.selvario.text2park.enforcer.model.ui.model.item.BodyStyle>>?,
        parentId: Long?
    ) =
        if (parentId == null) false
        else
            run {
                var result = false
                val transaction = bodyStyleDao?.database
                transaction?.beginTransaction()
                try {
                    // Existing rows for the configuration are deleted first, in the same
                    // transaction as the inserts.
                    deleteForPrinterConfiguration(parentId)
                    contents?.forEach { (locale, styles) ->
                        styles?.filter { it.value != null }?.forEach {
                            val bodyStyle = BodyStyleMapper.Companion.toEntity(it)
                            bodyStyle.locale = locale.lowercase(Locale.getDefault())
                            bodyStyle.printerConfigurationId = parentId
                            insertBodyStyle(bodyStyle)
                        }
                    }
                    transaction?.setTransactionSuccessful()
                    result = true
                } catch (e: Exception) {
                    Log.e(TAG, Log.getStackTraceString(e))
                } finally {
                    // Unless setTransactionSuccessful ran, ending the transaction discards the
                    // delete and the inserts.
                    transaction?.endTransaction()
                }
                result
            }

    private class NameComparator : Comparator<pl.selvario.text2park.enforcer.model.ui.model.item.BodyStyle> {

        override fun compare(
            o1: pl.selvario.text2park.enforcer.model.ui.model.item.BodyStyle,
            o2: pl.selvario.text2park.enforcer.model.ui.model.item.BodyStyle
        ) = compareValues(o1.value, o2.value)
    }

    companion object {

        private val TAG = BodyStyleRepository::class.java.simpleName
    }
}
