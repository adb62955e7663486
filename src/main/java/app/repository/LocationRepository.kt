package app.repository

import android.content.Context
import android.util.Log
import app.data.provider.EntityProvider
import app.mapper.LocationMapper
import pl.selvario.text2park.enforcer.model.orm.generated.Location
import pl.selvario.text2park.enforcer.model.orm.generated.LocationDao

class LocationRepository(context: Context,
                         val areaRepository: AreaRepository,
                         private val violationRepository: ViolationRepository,
                         private val dueToRepository: DueToRepository) {

    companion object {
        private val TAG: String = LocationRepository::class.java.simpleName
    }

    private val locationDao: LocationDao? = (context.applicationContext as EntityProvider).getDaoSession()?.locationDao

    // Insert location
    fun insertLocation(locationDB: Location): Long? {
        return locationDao?.insert(locationDB)
    }

    // Get all locations
    fun getAllLocations(): MutableList<pl.selvario.text2park.enforcer.model.ui.model.Location> {
        val list = ArrayList<pl.selvario.text2park.enforcer.model.ui.model.Location>()
        locationDao?.loadAll()?.forEach{ list.add(LocationMapper.Companion.toListModel(it)) }
        return list
    }

    // Search locations
    fun searchLocations(searchQuery: String): List<pl.selvario.text2park.enforcer.model.ui.model.Location> {
        // A blank query, including whitespace only, returns every location.
        if (searchQuery.isBlank()) {
            return getAllLocations()
        }
        return locationDao?.queryBuilder()?.run {
            where(LocationDao.Properties.Name.like("%$searchQuery%"))
            list()
        }?.map { LocationMapper.Companion.toListModel(it) } ?: listOf()
    }

    // Get location
    fun getLocationEntity(locationId: Long): Location? {
        return locationDao?.load(locationId)
    }

    // Save location
    fun saveLocation(location: pl.selvario.text2park.enforcer.model.ui.model.Location): Boolean {
        var result = false
        // A null or -1 id is rejected before any transaction starts.
        if (location.locationId == null || location.locationId == -1L) {
            return false
        }

        val trans = locationDao?.database
        trans?.beginTransaction()

        try {
            // Any stored location with this id and its children are deleted first, so the save
            // replaces rather than merges.
            deleteLocationCascade(location.locationId!!)
            insertLocation(LocationMapper.Companion.toEntity(location))
            var saved = true

            // Save Areas
            location.areas?.forEach {
                // saveArea, saveContents and saveDueTo each start their own transaction on the
                // same database, nested inside this one. They catch their own exceptions and
                // return false; a nested transaction that failed makes this outer one roll back
                // at its end, so their results decide what is returned.
                saved = areaRepository.saveArea(it, location.locationId) && saved
            }

            // Save violation contents
            saved = violationRepository.saveContents(location.violations, location.locationId) && saved

            // Save due to values
            saved = dueToRepository.saveDueTo(location.dueToList, location.locationId) && saved

            trans?.setTransactionSuccessful()
            result = saved
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
        } finally {
            trans?.endTransaction()
        }

        return result
    }

    // Get location
    fun getLocation(locationId: Long): pl.selvario.text2park.enforcer.model.ui.model.Location? {
        return locationDao?.load(locationId)?.let { LocationMapper.Companion.toModel(it) }
    }

    // Get location with violations and due to values
    fun getLocationWithDetails(locationId: Long): pl.selvario.text2park.enforcer.model.ui.model.Location? {
        return getLocation(locationId)?.apply {
            // Violation contents are loaded for the location's locale.
            this.localizedViolations = violationRepository.loadContents(this.locationId, this.locale)
            this.dueToList = dueToRepository.getDueToValues(this.locationId).toMutableList()
        }
    }

    // Delete all locations
    fun deleteAllLocations(): Unit? {
        return locationDao?.deleteAll()
    }

    // Delete all data
    fun deleteAllData() {
        // Child tables are cleared before the locations that own them.
        dueToRepository.deleteAllDueTo()
        violationRepository.deleteAll()
        areaRepository.deleteAllAreas()
        deleteAllLocations()
    }

    // Delete location with its areas, violations and due to values
    fun deleteLocationCascade(locationId: Long): Unit? {
        // Each reset drops a cached relation list, so the next access reloads it. Every child is
        // deleted before the location itself. Returns null when no location has this id.
        return getLocationEntity(locationId)?.run {
            resetAreas()
            areas.forEach {
                it.delete()
            }
            resetViolations()
            violations.forEach {
                it.delete()
            }
            resetDueTos()
            dueTos.forEach {
                it.delete()
            }
            delete()
        }
    }
}
