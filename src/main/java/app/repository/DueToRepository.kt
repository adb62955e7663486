/*
 * Stores each location's due-to amounts as DueTo rows and returns them as a sorted list of
 * integers. saveDueTo replaces a location's values: inside one transaction it deletes the existing
 * rows through deleteDueToByLocation and inserts one row per amount. getDueToValues loads the
 * location's rows, sorts them with DueToComparator and returns only the amounts. A location id of
 * null or -1 counts as none, so reads return an empty list and saves return false.
 */
package app.repository

import android.content.Context
import android.util.Log
import app.data.provider.EntityProvider
import pl.selvario.text2park.enforcer.model.orm.generated.DueTo
import pl.selvario.text2park.enforcer.model.orm.generated.DueToDao

class DueToRepository(context: Context) {

    companion object {
        private val TAG: String = DueToRepository::class.java.simpleName
    }

    private val dueToDao: DueToDao? = (context.applicationContext as EntityProvider).getDaoSession()?.dueToDao

    // Delete all dueTo's
    fun deleteAllDueTo(): Unit? {
        return dueToDao?.deleteAll()
    }


    //  Delete dueTo by location id
    fun deleteDueToByLocation(locationId: Long): Unit? {
        // Every row under the location is loaded and deleted. The result is null only when the
        // DAO is missing.
        return dueToDao?.queryBuilder()?.run {
            where(DueToDao.Properties.DbParentLocation.eq(locationId))
            list()
        }?.forEach { it.delete() }

    }

    //Insert new dueTo
    fun insertDueTo(dueTo: DueTo): Long? {
        return dueToDao?.insert(dueTo)
    }

    // Get due to values by location
    fun getDueToValues(locationId: Long?): List<Int> {
        val list = ArrayList<Int>()
        if (locationId != null && locationId != -1L) {
            dueToDao?.let {
                it.queryBuilder()?.run {
                    where(DueToDao.Properties.DbParentLocation.eq(locationId))
                    // Rows come back in query order and are sorted afterwards. For example, stored
                    // amounts 30, 10, 20 are returned as [10, 20, 30].
                    list()
                }?.sortedWith(DueToComparator())?.forEach { dueTo -> list.add(dueTo.amount) }
            }
        }
        return list
    }

    // Save due to values
    fun saveDueTo(dueToValues: List<Int>?, locationId: Long?): Boolean {
        var result = false

        if (locationId != null && locationId != -1L) {
            val trans = dueToDao?.database
            trans?.beginTransaction()

            try {
                // Old rows are removed first, so the save replaces the set rather than adding to
                // it. Duplicate amounts in the input become separate rows.
                deleteDueToByLocation(locationId)

                // Amounts are inserted in reverse input order, but reads sort by amount, so the
                // order does not change what getDueToValues returns. A null list only clears the
                // location's values and still returns true.
                dueToValues?.reversed()?.forEach {
                    DueTo().run {
                        this.amount = it
                        this.locationId = locationId
                        insertDueTo(this)
                    }
                }
                trans?.setTransactionSuccessful()
                result = true
            } catch (e: Exception) {
                // The delete and any inserts are rolled back at endTransaction, and false is
                // returned.
                Log.e(TAG, Log.getStackTraceString(e))
            } finally {
                trans?.endTransaction()
            }
        }
        return result
    }

    /**
     * Due to comparator
     */
    internal class DueToComparator : Comparator<DueTo?> {
        override fun compare(d1: DueTo?, d2: DueTo?): Int {
            // Sorts ascending, so 5 comes before 20. A null element throws because of the !!
            // operator.
            return compareValues(d1!!.amount, d2!!.amount)
        }
    }
}
