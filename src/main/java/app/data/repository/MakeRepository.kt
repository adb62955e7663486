/*
 * Reads and replaces the vehicle make rows stored for each parent configuration and locale,
 * through a DAO taken from the application's session. findMakes queries one locale, then adds the
 * rows of each fallback locale down to en_EN, skipping codes it has already collected.
 * getMakeNames turns that merged list into sorted, distinct names. saveMakes removes the parent's
 * rows and writes the new ones inside one transaction.
 */
package app.data.repository

import android.content.Context
import android.util.Log
import app.data.provider.EntityProvider
import app.mapper2.MakeMapper
import pl.selvario.text2park.enforcer.model.orm.generated.MakeDao
import pl.selvario.text2park.enforcer.model.orm.generated.VehicleMake
import pl.selvario.text2park.enforcer.model.ui.model.item.Make

class MakeRepository(
        context: Context
) {

    /**
     * Null when the application has no DAO session; every method then does nothing, and saveMakes
     * still returns true when given a parent id.
     */
    private val makeDao : MakeDao?

    init {
        // The application context must implement EntityProvider, or this cast throws during
        // construction.
        val application = context.applicationContext as EntityProvider
        makeDao = application.daoSession?.makeDao
    }

    private class ContentComparator: Comparator<Make> {

        override fun compare(o1: Make, o2: Make): Int {
            // compareValues puts makes with a null value before any non-null one; getMakeNames
            // drops null and blank values after sorting.
            return compareValues(o1.value, o2.value)
        }
    }

    /**
     * Returns an empty list when parentId is null. collector carries makes found for more specific
     * locales, so a row whose code matches a collected key is left out and the more specific
     * locale wins. Unlike the payment instruction lookup, the walk goes on to en_EN even after
     * rows are found, so the result merges every level.
     */
    private fun findMakes(
            parentId: Long?,
            locale: String?,
            collector: List<Make> = emptyList()
    ): List<Make> {
        val results = mutableListOf<Make>()

        parentId?.let {
            if (locale.isNullOrBlank()) {
                // collector is not passed here; only the first call can reach this branch, because
                // every recursive call passes a non-blank locale.
                return findMakes(parentId, "en_EN")
            }

            makeDao
                    ?.queryBuilder()
                    ?.where(MakeDao.Properties.DbParentPrinterConfiguration.eq(parentId),
                            MakeDao.Properties.Locale.eq(locale.lowercase()))
                    ?.list()?.let { makes ->

                        // Skip makes whose code is already present in the collected results
                        makes.filter { make ->
                            collector.find {
                                // Collected makes with a null key never match, so they cannot hide
                                // a row.
                                it.key != null && it.key == make.code
                            } == null
                        }.forEach {
                            results.add(MakeMapper.Companion.toModel(it))
                        }
                    }

            // New rows come first and collected ones after; getMakeNames sorts, so this order does
            // not reach its result.
            results.addAll(collector)

            // Fall back from "xx_YY" to "xx_xx", and finally to "en_EN"
            locale.split("_")
                    .let {
                        // The locale is expected as "xx_YY"; a bare "xx" has no second part
                        // and goes on to "xx_xx".
                        return when {
                            // The comparison ignores case, so en_en also ends the walk after its
                            // own query.
                            locale.equals("en_EN", true) -> results
                            // Example: de_AT queries de_at, then de_de, then en_en. pl_PL matches
                            // here at once because pl equals PL ignoring case, so it goes straight
                            // to en_EN.
                            it[0].equals(it.getOrNull(1), true) -> {
                                findMakes(parentId, "en_EN", results)
                            }
                            else -> {
                                findMakes(parentId, "${it[0]}_${it[0]}", results)
                            }
                        }
                    }
        }

        return results
    }

    fun insertMake(
            make: VehicleMake
    ) = makeDao?.insert(make)

    fun getMakeNames(
            parentId: Long?,
            locale: String?
    ): List<String> {
        // distinct keeps the first of each name after sorting, so the list stays sorted and a name
        // found in several fallback locales appears once.
        return findMakes(parentId, locale)
                .sortedWith(ContentComparator())
                .filter { !it.value.isNullOrBlank() }
                .map {
                    it.value!!
                }
                .distinct()
    }

    /**
     * Loads the parent's rows and deletes them one at a time through each entity.
     */
    fun deleteByParentId(
            parentId: Long
    ) = makeDao
            ?.queryBuilder()
            ?.where(MakeDao.Properties.DbParentPrinterConfiguration.eq(parentId))
            ?.list()
            ?.forEach { it.delete() }

    fun clearSession(

    ) = makeDao?.deleteAll()

    companion object {
        private val TAG: String = MakeRepository::class.java.simpleName
    }

    fun saveMakes(
            makes: Map<String, List<Make>>?,
            parentId: Long?
    ) : Boolean {

        // A null parent id returns false before any transaction is opened.
        parentId ?: return false
        var success = true

        val database = makeDao?.database
        // database is null when makeDao is null, and the deletes and inserts below then do
        // nothing.
        database?.beginTransaction()

        try {
            deleteByParentId(parentId)

            // Each map key is a locale; makes whose value is null are skipped.
            makes?.forEach { entry ->

                entry.value?.filter { it.value != null }?.forEach {
                    val make = MakeMapper.Companion.toEntity(it)
                    // Locale is stored lowercase because findMakes queries with
                    // locale.lowercase().
                    make.locale = entry.key.lowercase()
                    make.printerConfigurationId = parentId
                    insertMake(make)
                }
            }

            // This is reached only if nothing threw. endTransaction in finally closes the
            // transaction either way, and exceptions are logged, not rethrown, so callers see only
            // false.
            database?.setTransactionSuccessful()
        }catch (exception: Exception) {
            success = false
            Log.e(TAG, Log.getStackTraceString(exception))
        } finally {
            database?.endTransaction()
        }

        return success
    }
}
