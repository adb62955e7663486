/*
 * Checks the repositories that RepositoryModule builds against Robolectric's application database.
 * One test follows a session: it saves locations, messages and the printer configuration as at log
 * in, reads them back as the search, zone and citation screens do, and wipes them as at log out.
 * The other two save the same parent twice and expect the second save to replace the first save's
 * rows, not add to them. The location repository is built on the area, violation and due-to
 * repositories, and the printer repository on nine per-list repositories, so saves and reads pass
 * through those.
 */
package app.repository

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.selvario.text2park.enforcer.app.di.RepositoryModule
import pl.selvario.text2park.enforcer.model.ui.model.Area
import pl.selvario.text2park.enforcer.model.ui.model.Location
import pl.selvario.text2park.enforcer.model.ui.model.Message
import pl.selvario.text2park.enforcer.model.ui.model.item.BodyStyle
import pl.selvario.text2park.enforcer.model.ui.model.item.Color
import pl.selvario.text2park.enforcer.model.ui.model.item.Make
import pl.selvario.text2park.enforcer.model.ui.model.item.PrinterConfiguration
import pl.selvario.text2park.enforcer.model.ui.model.item.VehicleType

@RunWith(RobolectricTestRunner::class)
class LocalDataTest {

    private val app = RuntimeEnvironment.getApplication()
    private val module = RepositoryModule()
    private val areas = module.createAreaRepository(app)
    private val violations = module.createViolationRepository(app)
    /**
     * The location repository receives the same area and violation repositories the tests query
     * directly, so areas saved with a location can be read back through areas.
     */
    private val locations = module.createLocationRepository(
        app, areas, violations, module.createDueToRepository(app))
    private val messages = module.createMessageRepository(app)
    private val printer = module.createPrinterConfigurationRepository(
        app, module.createCitationHeaderRepository(app), module.createCitationFooterRepository(app),
        module.createPaymentInstructionRepository(app), module.createStateRepository(app),
        module.createMakeRepository(app), module.createColorRepository(app),
        module.createVehicleTypeRepository(app), module.createBodyStyleRepository(app))

    /**
     * Location 10 with zone ids 100 and 101. Only the first zone's name, the pl_PL violation and
     * the due-to list vary, so saving it twice shows which parts are replaced.
     */
    private fun station(zone: String, violation: String, dueTo: List<Int>) = Location(
        10L, "Central Station", "pl_PL", "IL",
        mutableListOf(Area(100L, zone, 41.8, -87.6, "25", 1, Area.SpotRange(1, 50)),
            Area(101L, "Zone B", 41.9, -87.7, "30", 0, null)),
        mapOf("en_EN" to listOf("Expired meter"), "pl_PL" to listOf(violation)), dueTo, mutableListOf())

    /**
     * Fills a fresh configuration for one locale from whatever the printer repository currently
     * holds.
     */
    private fun printerConfiguration(locale: String = "pl_PL") =
        PrinterConfiguration().also { it.locale = locale; printer.fillPrinterConfiguration(it) }

    @Test
    fun loginSavesWhatSearchAndCitationScreensReadAndLogoutWipesIt() {
        // as SessionSaver does at log in
        locations.deleteAllData()
        messages.deleteAllMessages()
        // Location 10 is given due-to values out of order, 20, 5, 10, so that the sorted read
        // below can be checked.
        assertTrue(locations.saveLocation(station("Zone A", "Brak biletu", listOf(20, 5, 10))))
        assertTrue(locations.saveLocation(Location(11L, "Airport", "en_EN", "IL",
            mutableListOf(Area(110L, "Lot C", 42.0, -87.9, "10", 0, null)),
            mapOf("en_EN" to listOf("Fire lane")), listOf(15), mutableListOf())))
        assertTrue(messages.saveMessage(Message(1L, "Late", "Driver is late")))
        assertTrue(printer.savePrinterConfiguration("City Parking", "http://logo", "http://pay/#CITATIONGUID#",
            mapOf("en_EN" to "Header", "pl_PL" to "Nagłówek"), mapOf("en_EN" to "Footer"),
            mapOf("en_EN" to "Pay online"), mapOf("IL" to "Illinois"),
            mapOf("en_EN" to listOf(Make("F", "Ford"), Make("O", "Opel")), "pl_PL" to listOf(Make("O", "Opel PL"))),
            mapOf("en_EN" to listOf(Color("R", "Red", "#FF0000")), "pl_PL" to listOf(Color("R", "Czerwony", ""))),
            mapOf("en_EN" to listOf(VehicleType("C", "Car"))), mapOf("en_EN" to listOf(BodyStyle("S", "Sedan")))))

        // search screens
        assertEquals(listOf("Airport"), locations.searchLocations("air").map { it.name })
        // Areas are compared by name in saved order: Zone A (id 100), then Zone B (id 101).
        assertEquals(listOf("Zone A", "Zone B"), locations.getAllLocations().first { it.locationId == 10L }.areas.map { it.name })
        // The search for "b" is expected to match only Zone B, whose id is 101.
        assertEquals(listOf(101L), areas.searchAreas(10L, "b").map { it.areaId })
        // choosing a zone
        assertEquals(2, locations.getLocationEntity(10L)!!.areas.size)
        // The range saved as SpotRange(1, 50) is expected back as the pair (1, 50).
        assertEquals(Pair(1, 50), areas.getArea(100L)!!.spotRangeBounds)
        assertEquals(listOf("Late"), messages.getAllMessages().map { it.title })
        // citation pickers
        val details = locations.getLocationWithDetails(10L)!!
        assertEquals("pl_PL", details.locale)
        assertEquals(listOf("Brak biletu"), details.localizedViolations)
        // Saved as 20, 5, 10 and expected back in ascending order.
        assertEquals(listOf(5, 10, 20), details.dueToList)
        // a locale of the language alone, "pl", falls back as "pl_PL" does
        assertEquals(listOf("Brak biletu"), violations.loadContents(10L, "pl"))
        // Both locales expect the same result. Entries missing for pl_PL are expected to come from
        // en_EN: the footer, the payment text, Ford and the car type. The empty pl_PL colour code
        // is also expected to take "#FF0000" from the en_EN colour with the same code "R".
        for (locale in listOf("pl_PL", "pl")) printerConfiguration(locale).run {
            assertEquals(listOf("City Parking", "Nagłówek", "Footer", "Pay online"),
                listOf(corporation, citationHeader, citationFooter, paymentInstruction))
            // The state code saved as "IL" is expected back as the lowercase key "il".
            assertEquals(mapOf("il" to "Illinois"), states)
            assertEquals(listOf("Ford", "Opel PL"), makes)
            assertEquals(mapOf("Czerwony" to "#FF0000"), colors)
            assertEquals(listOf(listOf("Car"), listOf("Sedan")), listOf(vehicleTypes, bodyStyles))
        }

        // as log out does
        locations.deleteAllData()
        messages.deleteAllMessages()
        printer.clearAllRepositories()
        // After the wipe every list read is expected to be empty, and the location detail read is
        // expected to return null.
        assertTrue(locations.getAllLocations().isEmpty() && areas.getAllAreas()!!.isEmpty() && messages.getAllMessages().isEmpty())
        assertNull(locations.getLocationWithDetails(10L))
        // A cleared configuration is expected to give an empty corporation string, not null.
        assertEquals("", printerConfiguration().corporation)
    }

    @Test
    fun savingALocationAgainReplacesItsZonesViolationsAndDueTo() {
        assertTrue(locations.saveLocation(station("Zone A", "Brak biletu", listOf(20, 5))))
        // Same location id 10 and zone id 100, now with a new zone name, violation and due-to
        // list.
        assertTrue(locations.saveLocation(station("Zone A2", "Zły postój", listOf(7))))

        // single() also checks that the second save replaced location 10 instead of adding a
        // second location.
        assertEquals(listOf("Zone A2", "Zone B"), locations.getAllLocations().single().areas.map { it.name })
        val details = locations.getLocationWithDetails(10L)!!
        assertEquals(listOf("Zły postój"), details.localizedViolations)
        assertEquals(listOf(7), details.dueToList)

        // a zone whose id is stored under another location fails, the whole save rolls back and says so
        assertFalse(locations.saveLocation(Location(11L, "Airport", "en_EN", "IL",
            mutableListOf(Area(100L, "Lot C", 42.0, -87.9, "10", 0, null)), mapOf(), listOf(15), mutableListOf())))
        // Only location 10 remains, so the failed save stored nothing for location 11.
        assertEquals(listOf(10L), locations.getAllLocations().map { it.locationId })
    }

    @Test
    fun savingAParentsListsAgainReplacesThem() {
        val headers = module.createCitationHeaderRepository(app)
        val states = module.createStateRepository(app)
        val colors = module.createColorRepository(app)
        val types = module.createVehicleTypeRepository(app)
        val styles = module.createBodyStyleRepository(app)
        val dueTos = module.createDueToRepository(app)
        // Two rounds under the same parent ids, 1 and 10; after the second round only the i = 1
        // values should remain.
        for (i in 0..1) {
            assertTrue(headers.replaceHeaders(mapOf("en_EN" to "Header $i"), 1L) && states.replaceStates(mapOf("S$i" to "State $i"), 1L) &&
                colors.replaceColors(mapOf("en_EN" to listOf(Color("R$i", "Red $i", "#FF0000"))), 1L) &&
                types.replaceVehicleTypes(mapOf("en_EN" to listOf(VehicleType("C$i", "Car $i"))), 1L) &&
                styles.saveBodyStyles(mapOf("en_EN" to listOf(BodyStyle("S$i", "Sedan $i"))), 1L) && dueTos.saveDueTo(listOf(5 + i), 10L))
        }

        // The expected values come from round 1: "S1" is read back as "s1", and due-to 5 + 1 gives
        // 6.
        assertEquals(listOf("Header 1", mapOf("s1" to "State 1"), mapOf("Red 1" to "#FF0000"), listOf("Car 1"), listOf("Sedan 1"), listOf(6)),
            listOf(headers.getContent(1L, "en_EN"), states.getStateMap(1L), colors.getColors(1L, "en_EN"), types.getNames(1L, "en_EN"),
                styles.getNames(1L, "en_EN"), dueTos.getDueToValues(10L)))
    }
}
