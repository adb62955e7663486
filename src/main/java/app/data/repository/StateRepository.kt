/*
 * Stores, per parent id, a set of states as code/name rows through the State DAO. replaceStates
 * deletes a parent's rows and inserts the new map inside one database transaction, lowercasing
 * each code. getStateMap reads those rows back as a code-to-name map in name order. When the
 * provider gives no DAO session, each call does nothing and returns null, an empty map, or true
 * from replaceStates.
 */
package app.data.repository

import android.content.Context
import android.util.Log
import app.data.provider.EntityProvider
import pl.selvario.text2park.enforcer.model.orm.generated.State
import pl.selvario.text2park.enforcer.model.orm.generated.StateDao
import java.util.Locale

class StateRepository(context: Context) {

    /**
     * The application context must implement EntityProvider or this cast throws when the
     * repository is built.
     */
    private val dao: StateDao? =
        (context.applicationContext as
                EntityProvider).getDaoSession()?.stateDao

    companion object {
        private val tag = StateRepository::class.java.simpleName
    }

    fun deleteAll() = dao?.deleteAll()

    /**
     * Loads the parent's rows and calls delete() on each entity one by one; returns null when
     * there is no DAO.
     */
    fun deleteByParent(parent: Long) =
        dao?.let {
            it.queryBuilder()?.apply {
                where(
                        StateDao
                                .Properties
                                .DbParentPrinterConfiguration.eq(parent)
                )
            }?.list()?.let {
                for (state in it) {
                    state.delete()
                }
            }
        }

    fun insert(state: State) = dao?.insert(state)

    /**
     * A null parent or DAO yields an empty map. mutableMapOf keeps insertion order, so entries
     * iterate in name order. If two rows share a code, the later one in name order overwrites the
     * earlier.
     */
    fun getStateMap(parent: Long?): MutableMap<String, String> {
        val stateMap = mutableMapOf<String, String>()
        parent?.let { parId ->
            dao?.queryBuilder()?.let {
                it.where(
                        StateDao
                                .Properties
                                .DbParentPrinterConfiguration.eq(parId)
                )

                it.list()?.sortedWith(StateComparator())
                        ?.forEach {
                            stateMap[it.code] = it.name
                        }
            }
        }
        return stateMap
    }

    /**
     * compareValues places null names before all others.
     */
    private class StateComparator : Comparator<State> {
        override fun compare(
                lhs: State, rhs: State
        ) = compareValues(
                lhs.name,
                rhs.name
        )
    }

    fun replaceStates(
            data: Map<String, String?>?,
            parent: Long?
    ): Boolean {
        // Returns before any transaction is opened, so nothing is deleted.
        if (parent == null) return false

        val database = dao?.database
        database?.beginTransaction()
        try {
            deleteByParent(parent)
            data?.filter {
                it.key != null && it.value != null
            }?.forEach {
                insert(
                        State().apply {
                            // Codes are stored lowercased with the default locale, so "CA" becomes
                            // "ca".
                            code = it.key
                                    ?.lowercase(Locale.getDefault())
                            name = it.value
                            printerConfigurationId = parent
                        }
                )
            }
            database?.setTransactionSuccessful()
        } catch (e: Exception) {
            Log.e(tag, Log.getStackTraceString(e))
            return false
        } finally {
            database?.endTransaction()
        }
        return true
    }
}
