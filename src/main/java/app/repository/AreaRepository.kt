/*
 * Stores, reads, searches and deletes Area rows through a DAO taken from the application's DAO
 * session, converting entities to and from the UI model with AreaMapper. Because every method goes
 * through the nullable areaDao, reads return null or an empty list when there is no session.
 * saveArea is the path for UI models: it maps the model to an entity, attaches the parent location
 * id and inserts it inside a transaction on the DAO's database.
 */
package app.repository

import android.content.Context
import android.util.Log
import app.data.provider.EntityProvider
import app.mapper.AreaMapper
import pl.selvario.text2park.enforcer.model.orm.generated.Area
import pl.selvario.text2park.enforcer.model.orm.generated.AreaDao

class AreaRepository(context: Context) {

    companion object {
        private val TAG: String = AreaRepository::class.java.simpleName
    }

    /**
     * Requires the application context to implement EntityProvider, or construction throws
     * ClassCastException. If getDaoSession() returns null, every DAO call below is skipped.
     */
    private val areaDao: AreaDao? = (context.applicationContext as EntityProvider).getDaoSession()?.areaDao

    // Insert area
    fun insertArea(areaDB: Area): Long? {
        return areaDao?.insert(areaDB)
    }


    // Get all areas
    fun getAllAreas(): List<Area>? {
        return areaDao?.loadAll()
    }


    // Search areas in location
    fun searchAreas(locationId: Long,searchQuery: String): List<pl.selvario.text2park.enforcer.model.ui.model.Area> {
        // The two conditions are joined with AND. The query text is wrapped in % wildcards, so any
        // name containing it matches, and a % or _ typed by the user also acts as a wildcard. A
        // missing DAO gives an empty list, not null.
        return areaDao?.queryBuilder()?.run {
            where(
                AreaDao.Properties.DbParentLocation.eq(locationId),
                AreaDao.Properties.Name.like("%$searchQuery%")
            )
            list()
        }?.map { AreaMapper.Companion.toModel(it) } ?: listOf()
    }

    // Get area
    fun getAreaEntity(areaId: Long): Area? {
        var area: Area? = null
        // An id of -1 counts as no area, so null is returned without a query.
        if (areaId != -1L) {
            area = areaDao?.load(areaId)
        }
        return area
    }

    // Get area
    fun getArea(areaId: Long): pl.selvario.text2park.enforcer.model.ui.model.Area? {
        // Unlike getAreaEntity, -1 is not filtered here, and a missing row gives null.
        return areaDao?.load(areaId)?.let { AreaMapper.Companion.toModel(it) }
    }

    // Save area
    fun saveArea(area: pl.selvario.text2park.enforcer.model.ui.model.Area, locationId: Long?): Boolean {
        var result = false

        // Without both an area id and a parent location, nothing is written and false is returned.
        if (area.areaId != null && locationId != null) {
            val trans = areaDao?.database
            trans?.beginTransaction()

            try {
                AreaMapper.Companion.toEntity(area).run {
                    // This overwrites whatever location id the mapper set, so the row belongs to
                    // the given location.
                    this.locationId = locationId
                    insertArea(this)
                }

                trans?.setTransactionSuccessful()
                result = true
            } catch (e: Exception) {
                // A failed insert returns false. Because setTransactionSuccessful was skipped,
                // endTransaction rolls the transaction back.
                Log.e(TAG, Log.getStackTraceString(e))
            } finally {
                trans?.endTransaction()
            }
        }

        return result
    }

    // Delete all areas
    fun deleteAllAreas(): Unit? {
        return areaDao?.deleteAll()
    }
}
