/*
 * Keeps violation texts for each location and lowercased locale. saveContents replaces every row
 * of a location in one database transaction. loadContents reads the rows back for one locale and
 * falls back through coarser locales until a level has rows. A location id of null or -1 counts as
 * no location in both.
 */
package app.repository

import android.content.Context
import android.util.Log
import app.data.provider.EntityProvider
import pl.selvario.text2park.enforcer.model.orm.generated.Violation
import pl.selvario.text2park.enforcer.model.orm.generated.ViolationDao
import java.util.Locale

class ViolationRepository(context: Context) {

    /**
     * Throws ClassCastException if the application context is not an EntityProvider. It is null
     * without a DAO session, and then each method writes and finds nothing.
     */
    private val violationDao: ViolationDao? = (context.applicationContext as EntityProvider).daoSession?.violationDao

    fun deleteAll(): Unit? {
        violationDao ?: return null
        return violationDao.deleteAll()
    }

    /**
     * Loads the location's entities and deletes each one, and returns null without a DAO.
     */
    fun deleteForLocation(locationId: Long): Unit? {
        violationDao ?: return null
        return violationDao.queryBuilder()?.run {
            where(ViolationDao.Properties.DbParentLocation.eq(locationId))
            list()?.forEach { it.delete() }
        }
    }

    fun insertViolation(violation: Violation): Long? {
        return violationDao?.insert(violation)
    }

    /**
     * Returns the texts for a location in one locale, sorted by text. A null or -1 id gives
     * an empty list. With no rows, "de_AT" retries as "de_de" and then "en_EN"; en_EN ends the
     * chain and returns the empty list.
     */
    fun loadContents(locationId: Long?, locale: String?): MutableList<String> {
        val texts = mutableListOf<String>()
        if (locationId == null || locationId == -1L)
            return texts
        if (locale.isNullOrBlank()) {
            return loadContents(locationId, "en_EN")
        }
        violationDao
            ?.queryBuilder()
            ?.apply {
                where(
                    ViolationDao.Properties.DbParentLocation.eq(locationId),
                    ViolationDao.Properties.Locale.eq(locale.lowercase(Locale.getDefault()))
                )
                // Levels are not merged, so the whole result comes from the first locale in the
                // chain that has any rows.
                list()?.sortedWith(ContentComparator())?.forEach { texts.add(it.text) }
            }
        if (texts.isEmpty()) {
            // Nothing for this locale: try "<language>_<language>", then en_EN
            val split = locale.split("_")
            // A locale without "_", such as "de", splits into one part, so getOrNull(1) is null
            // and the next try is de_de, which then goes to en_EN.
            return when {
                locale.equals("en_EN", true) -> texts
                split[0].equals(split.getOrNull(1), true) -> loadContents(locationId, "en_EN")
                else -> loadContents(locationId, "${split[0]}_${split[0]}")
            }
        }
        return texts
    }

    /**
     * Each non-null text becomes one row with the lowercased map key as its locale, and the
     * location's existing rows are deleted first in the same transaction. Returns false for a null
     * or -1 id or when a step throws, and true otherwise, even with no DAO.
     */
    fun saveContents(contents: Map<String, List<String>>?, locationId: Long?) =
        if (locationId == null || locationId == -1L) false
        else
            run {
                var result = false
                val transaction = violationDao?.database
                transaction?.beginTransaction()
                try {
                    deleteForLocation(locationId)
                    contents?.forEach { (locale, localeTexts) ->
                        localeTexts?.filterNotNull()?.forEach { text ->
                            val violation = Violation()
                            violation.locale = locale.lowercase(Locale.getDefault())
                            violation.text = text
                            violation.locationId = locationId
                            insertViolation(violation)
                        }
                    }
                    transaction?.setTransactionSuccessful()
                    result = true
                } catch (e: Exception) {
                    Log.e(TAG, Log.getStackTraceString(e))
                } finally {
                    // If setTransactionSuccessful was not reached, ending the transaction discards
                    // the delete and any inserts.
                    transaction?.endTransaction()
                }
                result
            }

    /**
     * Orders by text, with null texts first.
     */
    private class ContentComparator : Comparator<Violation> {

        override fun compare(o1: Violation, o2: Violation) = compareValues(o1.text, o2.text)
    }

    companion object {

        private val TAG = ViolationRepository::class.java.simpleName
    }
}
