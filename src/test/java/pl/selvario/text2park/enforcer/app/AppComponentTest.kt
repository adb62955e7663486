/*
 * Exercises the application's component end to end against a local HTTP server. Each test starts
 * the server, points the API base URL at it through a system property, and then takes the REST
 * client, response converter and session manager from the component. The tests cover login with a
 * ticket listing, the error mapping for a wrong PIN, the log-out broadcast after a refused call,
 * and restoring a saved session followed by a forced logout. The After step clears the property
 * and stops the server, so no later test reaches a stopped address.
 */
package pl.selvario.text2park.enforcer.app

import app.cache.settings.SettingsCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.selvario.text2park.enforcer.app.session.UserSessionManager
import pl.selvario.text2park.enforcer.domain.dto.GetCitationCountRequest
import pl.selvario.text2park.enforcer.domain.dto.GetTicketsRequest
import pl.selvario.text2park.enforcer.domain.dto.LogInRequest
import pl.selvario.text2park.enforcer.domain.error.ApiConfig
import pl.selvario.text2park.enforcer.domain.error.ResponseHandler
import pl.selvario.text2park.enforcer.domain.exception.ApiException
import pl.selvario.text2park.enforcer.domain.exception.ResponseErrorException
import pl.selvario.text2park.enforcer.domain.result.ResultCode
import pl.selvario.text2park.enforcer.model.ui.model.sort.SpotType
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class AppComponentTest {

    private val app = RuntimeEnvironment.getApplication() as App
    private val server = StandInServer(0, ApiConfig.apiKey)

    @Before
    fun pointApiConfigAtStandInServer() {
        server.start()
        // Overrides the API base URL for the whole JVM, and only after the server has started. The
        // component is asked for a client only after this line has run.
        System.setProperty("text2park.apiUrl", server.apiUrl())
    }

    @After
    fun stopServer() {
        System.clearProperty("text2park.apiUrl")
        server.stop()
    }

    @Test
    fun officerLogsInAndListsTheZonesCars() {
        val restApi = app.appComponent.restApi()

        // blockingFirst makes each Observable call synchronous, so the assertions below run only
        // after the server has answered.
        val login = restApi.logIn(LogInRequest("anna.nowak@example.com", "1234")).blockingFirst()
        // Uses the same account 10 and employee 101 that the session tests save. The plate list is
        // compared exactly as returned, so the assertion also fixes the order in which the server
        // lists the tickets.
        val tickets = restApi.getTickets(GetTicketsRequest("anna.nowak@example.com", "1234", 10, 101, 1, 11, SpotType.PLATE, "", false)).blockingFirst()

        assertEquals("Anna Nowak" to 101L, login.employeeName to login.employeeId)
        assertEquals(listOf("5DEF456", "6GHJ321", "7ABC123", "8XYZ789"), tickets.tickets.map { it.plate })
    }

    @Test
    fun wrongPinIsMappedToInvalidLogIn() {
        // A wrong PIN still comes back as a response object, not as a stream error. The test
        // therefore wraps the response in ResponseErrorException itself to drive the mapping.
        val response = app.appComponent.restApi().logIn(LogInRequest("anna.nowak@example.com", "0000")).blockingFirst()

        // mapError receives the component's responseConverter, so the mapped code depends on that
        // converter reading the server's error reply.
        assertEquals(ResultCode.INVALID_LOG_IN, ResponseHandler.mapError(ResponseErrorException(response), app.appComponent.responseConverter()))
    }

    @Test
    fun refusedCallBroadcastsLogOut() {
        // Unlike logIn, this call ends in an error. test().await() blocks until that terminal
        // event, so the broadcast has been sent before it is checked.
        app.appComponent.restApi().getCitationCount(GetCitationCountRequest("anna.nowak@example.com", "0000", 101)).test().await()
            .assertError(ApiException::class.java)

        // Robolectric records the application's broadcasts on its shadow, and the most recent one
        // must carry the log-out action.
        assertEquals("pl.selvario.text2park.enforcer.intent.action.LOG_OUT", shadowOf(app).broadcastIntents.last().action)
    }

    @Test
    fun sessionIsRestoredOnStartAndLogoutOpensLogin() {
        val session = app.appComponent.userSessionManager()
        // Saves a logged-in session for employee 101 and then sets area 11. The cached employee id
        // is then spoiled to -1, so the restore can be seen.
        session.saveLogin(true, "anna.nowak@example.com", "1234", 10, 101, "Anna Nowak", true, true, false, true)
        session.setAreaId(11)
        SettingsCache.setEmployeeId(-1)

        // The new manager is built only for what its constructor does, which is reloading
        // SettingsCache from the saved session. The instance itself is thrown away.
        UserSessionManager(app)
        assertEquals(listOf(101L, 11L), listOf(SettingsCache.getEmployeeId(), SettingsCache.getAreaId()))

        // After forceLogout the email stays cached while the PIN is blanked, and the login
        // activity is the next one started.
        session.forceLogout()
        assertFalse(session.isLoggedIn())
        assertEquals(listOf("anna.nowak@example.com", ""), listOf(SettingsCache.getEmail(), SettingsCache.getPin()))
        assertEquals("pl.selvario.text2park.enforcer.app.ui.activity.user.LoginActivity", shadowOf(app).nextStartedActivity.component!!.className)
    }
}
