/*
 * Stores vehicle types per parent id, each row tagged with a lowercased locale, and reads them
 * back through a locale fallback chain. replaceVehicleTypes swaps a parent's rows in one
 * transaction, using each map key as the locale tag. getNames calls loadVehicleTypes, which
 * queries the requested locale, then a doubled-language form, then en_EN. At each step it keeps
 * only codes not already found. The merged list is sorted by display value and reduced to its
 * non-blank names.
 */
package app.data.repository

import android.content.Context
import android.util.Log
import app.data.provider.EntityProvider
import app.mapper2.VehicleTypeMapper
import pl.selvario.text2park.enforcer.model.orm.generated.VehicleType
import pl.selvario.text2park.enforcer.model.orm.generated.VehicleTypeDao
import pl.selvario.text2park.enforcer.model.ui.model.item.VehicleType as VehicleTypeItem
import java.util.Locale

class VehicleTypeRepository(context: Context) {

    private val dao: VehicleTypeDao?

    init {
        // The application context must implement EntityProvider or this cast throws.
        val daoSession = (context.applicationContext
                as EntityProvider).getDaoSession()

        dao = daoSession?.vehicleTypeDao
    }

    companion object {
        private val tag = VehicleTypeRepository::class.java.simpleName
    }

    /**
     * Each step queries one locale, prepends newly found types to the excluded ones, and recurses
     * with the combined list. For "de_AT" it queries "de_at", then "de_de", then "en_en". For
     * "pl_PL" it goes straight to en_EN, because both parts match ignoring case. A bare "pl"
     * splits to one part, so it tries "pl_pl" next. A null parent returns the empty list.
     */
    private fun loadVehicleTypes(
            parent: Long?,
            locale: String?,
            excluded: List<VehicleTypeItem> = emptyList()
    ): List<VehicleTypeItem> {
        val list = mutableListOf<VehicleTypeItem>()
        parent?.let {
            if (locale.isNullOrBlank()) {
                // A blank locale restarts at the end of the chain, with no exclusions.
                return loadVehicleTypes(parent, "en_EN")
            }
            dao?.queryBuilder()?.apply {
                where(
                        VehicleTypeDao
                                .Properties
                                .DbParentPrinterConfiguration.eq(parent),
                        VehicleTypeDao
                                .Properties
                                .Locale.eq(locale.lowercase(Locale.getDefault()))
                )
            }?.list()?.filter { vehicleType ->
                // skip types already present in the results of a more specific locale
                !excluded.any {
                    // Excluded items with a null key never hide a row.
                    it.key != null && it.key == vehicleType.code
                }
            }?.forEach {
                list.add(VehicleTypeMapper.Companion.toModel(it))
            }
            list.addAll(excluded)
            val locales = locale.split("_")
            // en_EN is the last locale in the chain, and it has already been queried at this
            // point.
            if (locale.equals("en_EN", ignoreCase = true))
                return list
            if (locales[0].equals(locales.getOrNull(1), true))
                return loadVehicleTypes(parent, "en_EN", list)
            // try again with the first locale part
            return loadVehicleTypes(parent, "${locales[0]}_${locales[0]}", list)
        }
        return list
    }

    fun deleteAll() = dao?.deleteAll()

    /**
     * Deletes entity by entity; returns null when there is no DAO.
     */
    fun deleteByParent(parent: Long) =
        dao?.let {
            it.queryBuilder()?.apply {
                where(
                        VehicleTypeDao.Properties.DbParentPrinterConfiguration.eq(parent)
                )
            }?.list()?.let {
                for (vehicleType in it) {
                    vehicleType.delete()
                }
            }
        }

    fun insert(vehicleType: VehicleType) = dao?.insert(vehicleType)

    fun getNames(parent: Long?, locale: String?): List<String> {
        // loadVehicleTypes yields the list, sorted by value. Blank or null values are dropped
        // before the !! unwraps them.
        return loadVehicleTypes(parent, locale).sortedWith(VehicleTypeComparator()).filter { !it.value.isNullOrBlank() }.map { it.value!! }.toList()
    }

    /**
     * compareValues orders null values first.
     */
    private class VehicleTypeComparator : Comparator<VehicleTypeItem> {
        override fun compare(
                o1: VehicleTypeItem,
                o2: VehicleTypeItem
        ) = compareValues(
                o1.value,
                o2.value
        )
    }

    fun replaceVehicleTypes(
            data: Map<String, List<VehicleTypeItem>?>?,
            parent: Long?
    ): Boolean {
        // No transaction is opened for a null parent.
        if (parent == null) return false
        val database = dao?.database
        database?.beginTransaction()
        try {
            deleteByParent(parent)
            data?.forEach { (locale, vehicleTypes) ->
                vehicleTypes?.filter { it.value != null }?.forEach {
                    insert(
                            VehicleTypeMapper.Companion.toEntity(
                                    it
                            ).apply {
                                // Each entity is tagged with the lowercased map key, and
                                // printerConfigurationId is set to the parent id.
                                this.locale = locale.lowercase(Locale.getDefault())
                                printerConfigurationId = parent
                            }
                    )
                }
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
