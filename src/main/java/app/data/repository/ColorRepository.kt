/*
 * Stores per-locale color names and hex values for a printer configuration, using the DAO from the
 * application's EntityProvider session. replaceColors swaps a configuration's colors in one
 * transaction. getColors merges colors along a locale fallback chain into a map from name to hex,
 * sorted by name.
 */
package app.data.repository

import android.content.Context
import android.util.Log
import app.mapper2.ColorMapper
import app.data.provider.EntityProvider
import pl.selvario.text2park.enforcer.model.orm.generated.Color
import pl.selvario.text2park.enforcer.model.orm.generated.ColorDao
import pl.selvario.text2park.enforcer.model.ui.model.item.Color as ColorItem

class ColorRepository(context: Context) {

    private val colorDao: ColorDao?

    init {
        colorDao = (context.applicationContext as EntityProvider).daoSession?.colorDao
    }

    fun clear() = colorDao?.deleteAll()

    fun deleteByParent(parentId: Long) = colorDao
            ?.queryBuilder()?.where(ColorDao.Properties.DbParentPrinterConfiguration.eq(parentId))
            ?.list()
            ?.forEach { it.delete() }

    fun insert(color: Color) = colorDao?.insert(color)

    /**
     * Same contract as header replacement: a null parentId or any exception returns false, and the
     * unmarked transaction leaves the old rows in place.
     */
    fun replaceColors(colors: Map<String, List<ColorItem>?>?, parentId: Long?): Boolean {
        if (parentId == null) return false
        val transaction = colorDao?.database
        transaction?.beginTransaction()
        try {
            deleteByParent(parentId)
            colors?.filterValues { it != null }?.forEach { entry ->
                entry.value?.filter { it.value != null }?.forEach {
                    insert(color = ColorMapper.Companion.toEntity(it).also { entity ->
                        entity.locale = entry.key.lowercase()
                        entity.printerConfigurationId = parentId
                    })
                }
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
     * Builds an insertion-ordered map from display name to hex, with an empty string for a missing
     * hex. Items with a blank name are dropped, and when two items share a name the later one in
     * sort order wins.
     */
    fun getColors(id: Long?, locale: String?) = queryColors(id, locale, emptyList()).asSequence()
            .sortedWith(NameComparator())
            .filter { !it.value.isNullOrBlank() }
            .associateBy( { it.value!!}, { it.hex ?: "" })

    // Collects colors for the locale, then walks the fallback chain ("<lang>_<lang>", en_EN);
    // colors already found keep their translation and only take the hex value from en_EN
    private fun queryColors(id: Long?, locale: String?, colors: List<ColorItem>): List<ColorItem> {
        // Example: de_AT has no rows, de_de holds RED as Rot, and en_en holds RED with a hex plus
        // BLUE. de_de yields [Rot]; en_EN sets Rot's hex and adds Blue, giving [Blue, Rot].
        val res = mutableListOf<ColorItem>()
        id?.let {
            if (locale.isNullOrBlank()) {
                return queryColors(id, "en_EN", emptyList())
            } else {
                colorDao?.queryBuilder()
                        ?.where(ColorDao.Properties.DbParentPrinterConfiguration.eq(id),
                                ColorDao.Properties.Locale.eq(locale.lowercase()))
                        ?.list()
                        ?.forEach { entity ->
                            val translation = colors.firstOrNull { it.key != null && it.key == entity.code }
                            if (translation != null) {
                                // A color found earlier keeps its translated text; only an en_EN
                                // row supplies its hex.
                                if (locale == "en_EN") translation.hex = entity.hex
                            } else {
                                res.add(ColorMapper.Companion.toModel(entity))
                            }
                        }
            }
            // Earlier finds go after this locale's new ones; the order does not matter because
            // getColors sorts.
            res.addAll(colors)
            val localeTab = locale.split("_")
            return if (locale.equals("en_EN", true)) {
                res
            } else if (localeTab[0].equals(localeTab.getOrNull(1), true)) {
                queryColors(id, "en_EN", res)
            } else {
                queryColors(id, "${localeTab[0]}_${localeTab[0]}", res)
            }
        }
        return res
    }

    private class NameComparator : Comparator<ColorItem> {
        /**
         * compareValues puts a null name before any non-null name.
         */
        override fun compare(color1: ColorItem, color2: ColorItem) = compareValues(color1.value, color2.value)
    }

    companion object {
        private val TAG = ColorRepository::class.java.simpleName
    }
}
