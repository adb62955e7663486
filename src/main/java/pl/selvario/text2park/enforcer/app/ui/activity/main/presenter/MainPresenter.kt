package pl.selvario.text2park.enforcer.app.ui.activity.main.presenter

import android.app.Activity
import android.os.Handler
import android.util.Log
import app.repository.LocationRepository
import app.repository.MessageRepository
import app.data.repository.PrinterConfigurationRepository
import app.cache.settings.SettingsCache
import app.printer.commands.TrackableActivity
import com.text2park.enforcer.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import pl.selvario.text2park.enforcer.app.App
import pl.selvario.text2park.enforcer.app.mvp.base.presenter.BasePresenter
import pl.selvario.text2park.enforcer.app.session.UserSessionManager
import pl.selvario.text2park.enforcer.app.ui.activity.main.view.CitationsView
import pl.selvario.text2park.enforcer.app.util.GeoUtils
import pl.selvario.text2park.enforcer.domain.IRestApi
import pl.selvario.text2park.enforcer.domain.dto.BasicResponse
import pl.selvario.text2park.enforcer.domain.dto.CheckoutCarRequest
import pl.selvario.text2park.enforcer.domain.dto.GetCitationCountRequest
import pl.selvario.text2park.enforcer.domain.dto.GetRepeatOffenderStatusRequest
import pl.selvario.text2park.enforcer.domain.dto.GetTicketsRequest
import pl.selvario.text2park.enforcer.domain.dto.GetTicketsResponse
import pl.selvario.text2park.enforcer.domain.dto.GetUpdateStatusRequest
import pl.selvario.text2park.enforcer.domain.dto.HideCarRequest
import pl.selvario.text2park.enforcer.domain.dto.LogOutRequest
import pl.selvario.text2park.enforcer.domain.dto.ParkCarRequest
import pl.selvario.text2park.enforcer.domain.dto.ParkingIdsRequest
import pl.selvario.text2park.enforcer.domain.dto.SetAreaRequest
import pl.selvario.text2park.enforcer.domain.result.ResultCode
import pl.selvario.text2park.enforcer.domain.error.ResponseHandler
import pl.selvario.text2park.enforcer.domain.exception.ApiException
import pl.selvario.text2park.enforcer.domain.exception.ResponseErrorException
import pl.selvario.text2park.enforcer.model.ui.model.Ticket
import pl.selvario.text2park.enforcer.model.ui.model.UpdateAreaResult
import pl.selvario.text2park.enforcer.model.ui.model.sort.SpotType
import retrofit2.Converter

/**
 * Presenter for the location screen (LocationActivity). Every result callback runs on the main
 * thread and first checks view.canProceed(), so nothing reaches a view that can no longer act.
 * Location and area ids use -1L to mean "none selected", and every reset writes that value back.
 */
class MainPresenter(
    val view: CitationsView,
    private val restApi: IRestApi,
    private val basicResponseBodyConverter: Converter<ResponseBody, BasicResponse>,
    private val userSessionManager: UserSessionManager,
    private val locationRepository: LocationRepository,
    private val messageRepository: MessageRepository,
    private val printerConfigurationRepository: PrinterConfigurationRepository,
) : BasePresenter() {

    /**
     * Guards fetchTickets when it is called with resetter = false, so only one such load runs at a
     * time. It is set back to false on both the success path and the error path of fetchTickets,
     * and in filterTickets. A path that returns without reaching one of those leaves it set and
     * blocks later non-reset loads.
     */
    private var loading = false
    private var resetRunnable: Runnable? = null
    private var searchRunnable: Runnable? = null
    private var loadDisposable: Disposable? = null
    private var sortDisposable: Disposable? = null
    private var repeatOffenderDisposable: Disposable? = null
    private val handler: Handler = Handler()
    /**
     * Holds the last full ticket list. It is replaced only by an unfiltered or new load, and later
     * loads add to it through mergeTickets, so it only grows until forceRefresh clears it.
     */
    private var cachedResponse: GetTicketsResponse? = null

    fun dispose() {
        loading = false
        loadDisposable?.dispose()
        loadDisposable = null
        //Remove any search that is scheduled. We are resetting.
        stopTicketsRefresh()
        //Hide Dialog
        view.hideProgressDialog()
    }

    fun selectZone(areaId: Long) {
        view.showProgressDialog()
        // An id of -1L clears the area without a lookup. The empty area name and null location
        // name tell the view that the area was lost.
        if (areaId == -1L) {
            userSessionManager.setAreaId(-1L)
            //Indicate we lost the location and areas of the current area.
            view.showArea(UpdateAreaResult(null, "", false, null))
            //Update
            view.hideProgressDialog()
        } else {
            Single.create<UpdateAreaResult> { subscriber ->
                //get the current area
                val currentArea = locationRepository.areaRepository.getAreaEntity(areaId)
                val result = if (currentArea != null) {
                    var spotRange: Pair<Int?, Int?>? = null
                    userSessionManager.setAreaId(currentArea.areaId)
                    val areaName = currentArea.name ?: ""
                    val areaSpot = currentArea.isSpotEnabled ?: false
                    val validSpotSorting = areaSpot && currentArea.spotRangeMin != null && currentArea.spotRangeMax != null
                    if (validSpotSorting) {
                        spotRange = Pair(currentArea.spotRangeMin, currentArea.spotRangeMax)
                    }
                    // True only when a location is selected (locationId is not -1L) and the area
                    // belongs to that same location. In that case locationName is left null below,
                    // so the result carries no location change.
                    val changeLocation = SettingsCache.locationId != -1L && currentArea.locationId == SettingsCache.locationId
                    val locationName: String?
                    if (!changeLocation) {
                        //This is a new location.
                        userSessionManager.setLocationId(currentArea.locationId ?: -1L)
                        //Load the location details for the current area;
                        val currentLocation = currentArea.location
                        locationName = currentLocation.name ?: ""
                    } else {
                        locationName = null
                    }
                    UpdateAreaResult(locationName, areaName, areaSpot, spotRange)
                } else {
                    userSessionManager.setAreaId(-1L)
                    UpdateAreaResult(null, "", false, null)
                }
                subscriber.onSuccess(result)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A result that arrives after the view is gone is dropped, so nothing is
                    // dismissed or shown.
                    if (!view.canProceed()) return@subscribe
                    //Update
                    view.hideProgressDialog()
                    view.showArea(it)
                }) { throwable ->
                    //If we already logged out then we cannot continue
                    if (throwable is ApiException || !view.canProceed()) return@subscribe

                    //Update
                    view.hideProgressDialog()
                    Log.d(TAG, Log.getStackTraceString(throwable))
                }
        }
    }

    fun setArea(locationId: Long, areaId: Long) {
        userSessionManager.setLocationId(locationId)
        userSessionManager.setAreaId(areaId)
    }

    /**
     * Only the latest search runs. Each call cancels the pending one, so rapid calls run only the
     * last one after its delay.
     */
    fun scheduleTicketsRefresh(delay: Long, sortMode: SpotType, plateSearch: String) {
        //Remove any search that is scheduled. We do not want to load more then 1.
        stopTicketsRefresh()
        // Runs as a non-reset load, so it is skipped while another load is in progress.
        searchRunnable = Runnable { fetchTickets(resetter = false, sortMode = sortMode, plateSearch = plateSearch) }
        //Schedule Load
        handler.postDelayed(searchRunnable!!, delay)
    }

    fun selectNearestArea(currentLatitude: Double?, currentLongitude: Double?) {
        // With either coordinate missing, both ids are cleared at once and no area lookup is made.
        if (currentLatitude == null || currentLongitude == null) {
            userSessionManager.setLocationId(-1L)
            userSessionManager.setAreaId(-1L)
            view.onAreaCleared()
            //Update
            view.hideProgressDialog()
            return
        }
        Single.create<UpdateAreaResult> { subscriber ->
            val allAreas = locationRepository.areaRepository.getAllAreas()
            // An empty or null area table clears the selection instead of failing.
            if (allAreas.isNullOrEmpty()) {
                userSessionManager.setLocationId(-1L)
                userSessionManager.setAreaId(-1L)
                subscriber.onSuccess(UpdateAreaResult(null, null, false, null))
            } else {
                // SettingsCache.areaId is looked up as the stored area id.
                val currentArea = locationRepository.areaRepository.getAreaEntity(SettingsCache.areaId)
                var nearestArea = currentArea
                var minimumDistance: Double? = null
                //Only areas within a distance of 0.3 are considered in range
                val inRangeOfCurrentArea =
                    currentArea != null && GeoUtils.companion.haversineDistance(currentLatitude, currentLongitude, currentArea.latitude, currentArea.longitude) <= 0.3

                // When the stored area is still in range, no search is made, so a nearer area
                // never replaces it.
                if (!inRangeOfCurrentArea) {
                    // Areas without coordinates are skipped, so they can never be chosen here.
                    allAreas.filter { it.latitude != null && it.longitude != null }.forEach {
                        val distance = GeoUtils.companion.haversineDistance(currentLatitude, currentLongitude, it.latitude, it.longitude)
                        if (distance <= 0.3) {
                            if (minimumDistance == null || minimumDistance!! > distance) {
                                minimumDistance = distance
                                nearestArea = it
                            }
                        }
                    }
                }

                // The three cases that end in success. The current area is in range; or there is
                // no stored area and none is in range (nearestArea stays null); or a candidate
                // within 0.3 was found. The remaining case is a stored area that is out of range
                // with no candidate in range, which goes to onError.
                if (inRangeOfCurrentArea || nearestArea == null || minimumDistance != null) {
                    // No stored area and nothing in range: the selection is cleared. Both names in
                    // the result are null, which the subscriber treats as a cue to clear
                    // citations.
                    if (nearestArea == null) {
                        userSessionManager.setLocationId(-1L)
                        userSessionManager.setAreaId(-1L)
                        subscriber.onSuccess(UpdateAreaResult(null, null, false, null))
                    } else {
                        val locationName = nearestArea?.location?.name ?: ""
                        val areaName = nearestArea!!.name ?: ""
                        val areaSpot = nearestArea!!.isSpotEnabled ?: false
                        val validSpotSorting = areaSpot && nearestArea!!.spotRangeMin != null && nearestArea!!.spotRangeMax != null
                        val spotRange = if (validSpotSorting) Pair(nearestArea!!.spotRangeMin, nearestArea!!.spotRangeMax) else null
                        // Select location
                        userSessionManager.setLocationId(nearestArea!!.locationId)
                        // Select area
                        userSessionManager.setAreaId(nearestArea!!.areaId)
                        subscriber.onSuccess(UpdateAreaResult(locationName, areaName, areaSpot, spotRange))
                    }
                } else {
                    // The plain Throwable only routes this case to the error consumer, which
                    // schedules the delayed reset.
                    subscriber.onError(Throwable())
                }
            }
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (!view.canProceed()) return@subscribe
                //Stop any rest scheduled
                stopAreaUpdates()
                //Update
                view.hideProgressDialog()
                // Both names are null only in the "no area" results built above. Every other
                // result carries at least an area name.
                if (it.locationName == null && it.areaName == null) {
                    view.onAreaCleared()
                } else {
                    //Show any location change
                    view.showArea(it)
                }
            }) { throwable ->
                //If we already logged out then we cannot continue
                if (throwable is ApiException) return@subscribe
                if (!view.canProceed()) return@subscribe

                // Only one reset is pending at a time. Repeated failures do not push it back, so
                // it fires 300000 ms (5 minutes) after the first failure unless a success cancels
                // it.
                if (resetRunnable == null) {
                    resetRunnable = createResetTask()
                    //Clear location and area after five minutes
                    handler.postDelayed(resetRunnable!!, 300000L)
                }
                //Update
                view.hideProgressDialog()
                Log.d(TAG, Log.getStackTraceString(throwable))
            }
    }

    /**
     * Used by the delayed reset in selectNearestArea. It clears the same state as the
     * null-coordinate branch.
     */
    private fun createResetTask(): Runnable {
        return Runnable {
            //Clear out location, area and citations on failure
            userSessionManager.setLocationId(-1L)
            userSessionManager.setAreaId(-1L)
            view.onAreaCleared()
        }
    }

    fun resume(lastTimeStamp: String?) {
        val poll = GetUpdateStatusRequest(
            SettingsCache.email,
            SettingsCache.pin,
            SettingsCache.employeeId,
            SettingsCache.serverLocationId,
            SettingsCache.serverAreaId,
            lastTimeStamp
        )
        //Poll for updates
        restApi.getUpdateStatus(poll)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (!view.canProceed()) return@subscribe
                if (response.successful != true) throw ResponseErrorException(response)

                // The citation count is fetched only when the response asks for it. The timestamp
                // is updated on every successful poll.
                if (response.shouldUpdateCitationCount()) {
                    //Load Citation Count
                    loadCitationCount()
                }
                //Update Timestamp for next poll
                view.updateLastTimeStamp(response.currentTimestamp)
                //Update the server connection icon
                view.showServerOnline()
            }) { error ->
                if (error is ApiException || !view.canProceed()) return@subscribe

                // Only session and selection errors reach the view here. Other poll failures are
                // only logged, so a failed poll does not show a generic error.
                when (ResponseHandler.mapError(error, basicResponseBodyConverter)) {
                    ResultCode.INVALID_LOCATION -> view.showErrorDialog(R.string.error_invalid_location)
                    ResultCode.INVALID_AREA -> view.showErrorDialog(R.string.error_invalid_area)
                    ResultCode.INVALID_EMPLOYEE_ID -> view.showErrorDialog(R.string.error_invalid_employee)
                    ResultCode.INVALID_LOG_IN -> view.showErrorDialog(R.string.error_login)
                    else -> {}
                }
                //Update the server connection icon
                view.showServerOffline()
                Log.d(TAG, Log.getStackTraceString(error))
            }
    }

    fun parkCar(monthlyParkerId: String, dateOut: String, plate: String, spot: String?) {
        view.showProgressDialog()
        // The arguments are positional: four SettingsCache values, then the lot and parker
        // details. Keep their order in step with the ParkCarRequest constructor.
        val park = ParkCarRequest(SettingsCache.email, SettingsCache.pin, SettingsCache.employeeId, SettingsCache.serverLocationId, SettingsCache.serverAreaId, monthlyParkerId, dateOut, plate, spot)
        restApi.parkCar(park)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (!view.canProceed()) return@subscribe
                if (response.wasSuccessful != true) throw ResponseErrorException(response)

                view.onCarParked()
                //Update
                view.hideProgressDialog()
            }) { error ->
                if (error is ApiException || !view.canProceed()) return@subscribe

                when (ResponseHandler.mapError(error, basicResponseBodyConverter)) {
                    ResultCode.INVALID_LOCATION -> view.showErrorDialog(R.string.error_invalid_location)
                    ResultCode.INVALID_AREA -> view.showErrorDialog(R.string.error_invalid_area)
                    ResultCode.INVALID_EMPLOYEE_ID -> view.showErrorDialog(R.string.error_invalid_employee)
                    ResultCode.INVALID_LOG_IN -> view.showErrorDialog(R.string.error_login)
                    ResultCode.BAD_REQUEST, ResultCode.INTERNAL_SERVER_ERROR, ResultCode.SERVER_COMMUNICATION_ERROR -> view.showErrorDialog(R.string.error_server_connection)
                    // Timeouts show no message, but the loading icon is still removed and the view
                    // updated below.
                    ResultCode.SOCKET_TIMEOUT_EXCEPTION -> {} // DO NOTHING
                    else -> view.showErrorDialog(R.string.error_unknown)
                }
                //Update the server connection icon
                view.showServerOffline()
                //Update
                view.hideProgressDialog()
            }
    }

    fun checkoutSpot(ticket: Ticket) {
        view.showProgressDialog()
        // A ticket without a parked car sends an empty id.
        val parkedCarId = ticket.parkedCar?.carId ?: ""
        restApi.checkoutCar(CheckoutCarRequest(SettingsCache.email, SettingsCache.pin, SettingsCache.employeeId, parkedCarId))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (!view.canProceed()) return@subscribe
                if (response.wasSuccessful != true) throw ResponseErrorException(response)
                view.onSpotCheckedOut(ticket)
                //Update
                view.hideProgressDialog()
            }) { error ->
                if (error is ApiException || !view.canProceed()) return@subscribe

                when (ResponseHandler.mapError(error, basicResponseBodyConverter)) {
                    ResultCode.INVALID_EMPLOYEE_ID -> view.showErrorDialog(R.string.error_invalid_employee)
                    ResultCode.INVALID_LOG_IN -> view.showErrorDialog(R.string.error_login)
                    ResultCode.BAD_REQUEST, ResultCode.INTERNAL_SERVER_ERROR, ResultCode.SERVER_COMMUNICATION_ERROR -> view.showErrorDialog(R.string.error_server_connection)
                    ResultCode.SOCKET_TIMEOUT_EXCEPTION -> {} // DO NOTHING
                    else -> view.showErrorDialog(R.string.error_unknown)
                }
                //Update the server connection icon
                view.showServerOffline()
                //Update
                view.hideProgressDialog()
            }
    }

    fun search(sortMode: SpotType, plateSearch: String) {
        // A search needs both a location (serverLocationId) and an area (serverAreaId). With either one at
        // -1L, nothing happens.
        if (SettingsCache.serverLocationId == -1L || SettingsCache.serverAreaId == -1L) {
            //Nothing to do.
            return
        }
        view.showProgressDialog()
        //Close any on-going search
        sortDisposable?.dispose()
        sortDisposable = restApi.getTickets(GetTicketsRequest(SettingsCache.email, SettingsCache.pin, SettingsCache.accountId, SettingsCache.employeeId, SettingsCache.serverLocationId, SettingsCache.serverAreaId, sortMode, plateSearch.trim(), SettingsCache.isMonthliesAndTransientsTogether()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (!view.canProceed()) return@subscribe
                if (response.successful != true) throw ResponseErrorException(response)
                // Only the first matching ticket is shown, or null if none match.
                val ticket = response.tickets?.firstOrNull()
                //Load Repeat Offenders
                if (SettingsCache.isRepeatOffenderEnabled() && !plateSearch.isBlank()) {
                    checkRepeatOffender(plateSearch, ticket)
                } else {
                    view.showSearchResult(plateSearch, ticket, arrayListOf())
                    //Update
                    view.hideProgressDialog()
                }
            }) { error ->
                if (error is ApiException || !view.canProceed()) return@subscribe

                when (ResponseHandler.mapError(error, basicResponseBodyConverter)) {
                    ResultCode.INVALID_LOCATION -> view.showErrorDialog(R.string.error_invalid_location)
                    ResultCode.INVALID_AREA -> view.showErrorDialog(R.string.error_invalid_area)
                    ResultCode.INVALID_EMPLOYEE_ID -> view.showErrorDialog(R.string.error_invalid_employee)
                    ResultCode.INVALID_ACCOUNT_ID -> view.showErrorDialog(R.string.error_invalid_account)
                    ResultCode.INVALID_LOG_IN -> view.showErrorDialog(R.string.error_login)
                    ResultCode.BAD_REQUEST, ResultCode.INTERNAL_SERVER_ERROR, ResultCode.SERVER_COMMUNICATION_ERROR -> view.showErrorDialog(R.string.error_server_connection)
                    ResultCode.SOCKET_TIMEOUT_EXCEPTION -> {} // DO NOTHING
                    else -> view.showErrorDialog(R.string.error_unknown)
                }
                //Update the server connection icon
                view.showServerOffline()
                view.enableSearchButton()
                //Update
                view.hideProgressDialog()
                Log.d(TAG, Log.getStackTraceString(error))
            }
    }

    fun setMonthliesAndTransientsTogether(hasMonthliesAndTransients: Boolean) {
        userSessionManager.setMonthliesAndTransientsTogether(hasMonthliesAndTransients)
    }

    /**
     * The activity becomes the listener of the application's printer manager, so the activity must
     * belong to App.
     */
    fun setPrinterEnabled(isPrinterEnabled: Boolean, activity: Activity) {
        userSessionManager.setPrinterEnabled(isPrinterEnabled)
        val app = activity.applicationContext as App
        app.printerManager.setListener(activity as TrackableActivity)
        view.updatePrinterStatusVisibility()
    }

    /**
     * Defaults: sort by plate, no plate filter, always fetch. With resetter = true, the
     * in-progress and selection checks are skipped and any running load is disposed.
     */
    fun fetchTickets(resetter: Boolean, sortMode: SpotType = SpotType.PLATE, plateSearch: String = "", restoreFoundTicket: Boolean = false, forceRefresh: Boolean = false, isNew: Boolean = false) {
        //Remove any search that is scheduled. We do not want to load more then 1.
        stopTicketsRefresh()
        if (resetter) {
            //Close any on-going load
            loadDisposable?.dispose()
            //Time to reload.
        } else {
            //Already loading
            if (loading) return
            //Don't load with out selecting a location and area
            if (SettingsCache.serverLocationId == -1L || SettingsCache.serverAreaId == -1L) {
                view.showLastCitation(null)
                //Remove loading icon
                view.hideLoadingAndClearTickets()
                //Update
                view.hideProgressDialog()
                //Nothing other actions to do.
                return
            }
        }
        //Loading List of Citations
        loading = true
        //Determine how to load tickets
        if (forceRefresh) {
            cachedResponse = null
        } else {
            // Restoring a found ticket reuses the cache without a network call, but only when a
            // cached ticket's plate contains the search text. Otherwise it falls through to a
            // fetch.
            if (restoreFoundTicket) {
                // hasPlate returns null when nothing is cached, which does not equal true.
                if (hasPlate(plateSearch) == true) {
                    cachedResponse?.let { response -> filterTickets(response, plateSearch) }
                    return
                }
            }
        }
        //Fetch any citations
        loadDisposable = restApi.getTickets(GetTicketsRequest(SettingsCache.email, SettingsCache.pin, SettingsCache.accountId, SettingsCache.employeeId, SettingsCache.serverLocationId, SettingsCache.serverAreaId, sortMode, if (isNew) "" else plateSearch.trim(), SettingsCache.isMonthliesAndTransientsTogether()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (!view.canProceed()) return@subscribe
                if (response.successful != true) throw ResponseErrorException(response)
                //Update Cache for efficient searching
                if (plateSearch.isEmpty() || isNew) cachedResponse = response
                //Add New Tickets.
                mergeTickets(response)
                //Update last citation
                view.showLastCitation(response.citationCar)
                //Update Citation List
                val mergedTickets = cachedResponse?.tickets
                // A monthly parker is passed on only when its id is not blank. Otherwise null is
                // passed.
                val monthlyParker = if (response.monthlyParker?.monthlyParkerId?.isNullOrBlank() == false) response.monthlyParker else null
                view.showTickets(mergedTickets, response.showSpot, monthlyParker)
                //Update
                view.hideProgressDialog()
                //Update the server connection icon
                view.showServerOnline()
                //Turn off Loading Icon
                loading = false
            }) { error ->
                //If we already logged out then we cannot continue
                if (error is ApiException || !view.canProceed()) return@subscribe
                when (ResponseHandler.mapError(error, basicResponseBodyConverter)) {
                    ResultCode.INVALID_LOCATION -> view.showErrorDialog(R.string.error_invalid_location)
                    ResultCode.INVALID_AREA -> view.showErrorDialog(R.string.error_invalid_area)
                    ResultCode.INVALID_EMPLOYEE_ID -> view.showErrorDialog(R.string.error_invalid_employee)
                    ResultCode.INVALID_ACCOUNT_ID -> view.showErrorDialog(R.string.error_invalid_account)
                    ResultCode.INVALID_LOG_IN -> view.showErrorDialog(R.string.error_login)
                    else -> {}
                }
                // On failure, the shown citation is cleared and every loading indicator is turned
                // off.
                view.showLastCitation(null)
                //Try again later
                view.scheduleTicketsRefresh()
                //Update the server connection icon
                view.showServerOffline()
                //Update
                view.hideProgressDialog()
                Log.d(TAG, Log.getStackTraceString(error))
                //All done loading
                loading = false
            }
    }

    /**
     * Only searches and repeat-offender lookups are cancelled here. A ticket load is disposed only
     * by reset or by a reset load.
     */
    fun cancelSearch() {
        sortDisposable?.dispose()
        sortDisposable = null
        repeatOffenderDisposable?.dispose()
        repeatOffenderDisposable = null
    }

    /**
     * Case-sensitive substring match on plates. Returns null when there is no cache or the cache
     * has no ticket list.
     */
    private fun hasPlate(searchTerm: String): Boolean? {
        return cachedResponse?.tickets?.any { it.plate?.contains(searchTerm) == true }
    }

    /**
     * Returns true only when a location and area are selected and they differ from the active
     * server selection (serverLocationId, serverAreaId, isAutoLocation). In that case the server is told
     * about the new area. When no selection exists but an active one does, the server is logged
     * out of the active one and false is returned.
     */
    fun hasAreaChanged(isTransmitting: Boolean): Boolean {
        if (SettingsCache.locationId != -1L && SettingsCache.areaId != -1L && (SettingsCache.serverLocationId != SettingsCache.locationId || SettingsCache.serverAreaId != SettingsCache.areaId || SettingsCache.isAutoLocation() != isTransmitting)) {
            //Remember when the user switched areas
            userSessionManager.setServerSelection(isTransmitting, SettingsCache.locationId, SettingsCache.areaId)
            //set Area
            val setArea = SetAreaRequest(SettingsCache.email, SettingsCache.pin, SettingsCache.accountId, SettingsCache.employeeId, SettingsCache.serverLocationId, SettingsCache.serverAreaId)
            restApi.setArea(setArea)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (!view.canProceed()) return@subscribe
                    //User is in new location and area.
                    Log.d(TAG, "User area switched. Location: " + SettingsCache.serverLocationId + ", Area: " + SettingsCache.serverAreaId)
                }) { throwable ->
                    //If we already logged out then we cannot continue
                    if (throwable is ApiException || !view.canProceed()) return@subscribe
                    Log.d(TAG, Log.getStackTraceString(throwable))
                }
            return true
        } else if (SettingsCache.locationId == -1L || SettingsCache.areaId == -1L) {
            //Haven't selected location and area
            if (SettingsCache.serverLocationId != -1L && SettingsCache.serverAreaId != -1L) {
                //Logout from any location and area when no selection is made
                val logOutFromArea = ParkingIdsRequest(SettingsCache.email, SettingsCache.pin, SettingsCache.accountId, SettingsCache.employeeId, SettingsCache.serverLocationId, SettingsCache.serverAreaId)
                restApi.logOutFromArea(logOutFromArea)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (!view.canProceed()) return@subscribe
                        //User has logged out.
                        Log.d(TAG, "User logged out from area.")
                    }) { throwable ->
                        //If we already logged out then we cannot continue
                        if (throwable is ApiException || !view.canProceed()) return@subscribe
                        Log.d(TAG, Log.getStackTraceString(throwable))
                    }
                //Erase any used location and area
                userSessionManager.setServerSelection(true, -1L, -1L)
            }
        }
        return false
    }

    /**
     * An id of -1L clears both ids. The empty names here, unlike the null location in selectZone,
     * mean both details were lost.
     */
    fun selectLocation(locationId: Long) {
        view.showProgressDialog()
        if (locationId == -1L) {
            userSessionManager.setLocationId(-1L)
            userSessionManager.setAreaId(-1L)
            //Indicate we lost the location and area details
            view.showArea(UpdateAreaResult("", "", false, null))
            view.hideProgressDialog()
        } else {
            Single.create<UpdateAreaResult> { subscriber ->
                val currentLocation = locationRepository.getLocationEntity(locationId)
                var locationName: String
                var areaName: String
                var spotEnabled: Boolean
                var spotRange: Pair<Int?, Int?>? = null
                if (currentLocation != null) {
                    userSessionManager.setLocationId(currentLocation.locationId)
                    locationName = currentLocation.name ?: ""
                    // Runs before currentLocation.areas is read.
                    currentLocation.resetAreas()
                    //Load area
                    val currentAreas = currentLocation.areas
                    // A location with exactly one area selects that area automatically. With zero
                    // or several areas, the stored area is kept only if it belongs to this
                    // location.
                    if (currentAreas.size == 1) {
                        val singleArea = currentAreas.single()
                        areaName = singleArea.name ?: ""
                        spotEnabled = singleArea.isSpotEnabled ?: false
                        if (spotEnabled && singleArea.spotRangeMin != null && singleArea.spotRangeMax != null) {
                            spotRange = Pair(singleArea.spotRangeMin, singleArea.spotRangeMax)
                        }
                        //Update Area IF needed.
                        if (singleArea.areaId == null || SettingsCache.areaId != singleArea.areaId) {
                            userSessionManager.setAreaId(singleArea.areaId)
                        }
                    } else if (SettingsCache.areaId != -1L) {
                        val area = locationRepository.areaRepository.getAreaEntity(SettingsCache.areaId)
                        if (area != null) {
                            //Check if the old area is the new location
                            if (area.locationId == null || area.locationId != SettingsCache.locationId) {
                                areaName = ""
                                spotEnabled = false
                                // Select area
                                userSessionManager.setAreaId(-1L)
                            } else {
                                areaName = area.name ?: ""
                                spotEnabled = area.isSpotEnabled ?: false
                                if (spotEnabled && area.spotRangeMin != null && area.spotRangeMax != null) {
                                    spotRange = Pair(area.spotRangeMin, area.spotRangeMax)
                                }
                            }
                        } else {
                            areaName = ""
                            spotEnabled = false
                            // Select area
                            userSessionManager.setAreaId(-1L)
                        }
                    } else {
                        areaName = ""
                        spotEnabled = false
                    }
                } else {
                    userSessionManager.setLocationId(-1L)
                    userSessionManager.setAreaId(-1L)
                    locationName = ""
                    areaName = ""
                    spotEnabled = false
                }
                subscriber.onSuccess(UpdateAreaResult(locationName, areaName, spotEnabled, spotRange))
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!view.canProceed()) return@subscribe
                    //Update
                    view.hideProgressDialog()
                    view.showArea(it)
                }) { throwable ->
                    //If we already logged out then we cannot continue
                    if (throwable is ApiException || !view.canProceed()) return@subscribe

                    //Update
                    view.hideProgressDialog()
                    Log.d(TAG, Log.getStackTraceString(throwable))
                }
        }
    }

    fun hideCar(ticket: Ticket) {
        view.showProgressDialog()
        val parkedCarId = ticket.parkedCar?.carId ?: ""
        restApi.hideCar(HideCarRequest(SettingsCache.email, SettingsCache.pin, SettingsCache.employeeId, parkedCarId))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (!view.canProceed()) return@subscribe
                if (response.wasSuccessful != true) throw ResponseErrorException(response)
                view.onCarHidden(ticket)
                //Update
                view.hideProgressDialog()
            }) { error ->
                if (error is ApiException || !view.canProceed()) return@subscribe
                when (ResponseHandler.mapError(error, basicResponseBodyConverter)) {
                    ResultCode.INVALID_EMPLOYEE_ID -> view.showErrorDialog(R.string.error_invalid_employee)
                    ResultCode.INVALID_LOG_IN -> view.showErrorDialog(R.string.error_login)
                    ResultCode.BAD_REQUEST, ResultCode.INTERNAL_SERVER_ERROR, ResultCode.SERVER_COMMUNICATION_ERROR -> view.showErrorDialog(R.string.error_server_connection)
                    ResultCode.SOCKET_TIMEOUT_EXCEPTION -> {} // DO NOTHING
                    else -> view.showErrorDialog(R.string.error_unknown)
                }
                //Update the server connection icon
                view.showServerOffline()
                //Update
                view.hideProgressDialog()
            }
    }

    fun onManualLocation() {
        view.showProgressDialog()
        // Both ids must be -1L for the early exit. A location without an area still goes through
        // the lookup.
        if (SettingsCache.locationId == -1L && SettingsCache.areaId == -1L) {
            //Indicate we lost the location and area details
            view.showArea(UpdateAreaResult("", "", false, null))
            view.hideProgressDialog()
        } else {
            Single.create<UpdateAreaResult> { subscriber ->
                var locationName: String
                var areaName: String
                var spotEnabled: Boolean
                var spotRange: Pair<Int?, Int?>? = null
                // A missing location record leaves an empty location name and does not clear the
                // location id.
                if (SettingsCache.locationId != -1L) {
                    //Load the location details for the selected area
                    val currentLocation = locationRepository.getLocationEntity(SettingsCache.locationId)
                    locationName = currentLocation?.name ?: ""
                    if (SettingsCache.areaId != -1L) {
                        val area = locationRepository.areaRepository.getAreaEntity(SettingsCache.areaId)
                        if (area != null) {
                            //Check if the old area is the new location
                            if (area.locationId != SettingsCache.locationId) {
                                areaName = ""
                                spotEnabled = false
                                // Select area
                                userSessionManager.setAreaId(-1L)
                            } else {
                                areaName = area.name ?: ""
                                spotEnabled = area.isSpotEnabled ?: false
                                if (spotEnabled && area.spotRangeMin != null && area.spotRangeMax != null) {
                                    spotRange = Pair(area.spotRangeMin, area.spotRangeMax)
                                }
                            }
                        } else {
                            areaName = ""
                            spotEnabled = false
                            // Select area
                            userSessionManager.setAreaId(-1L)
                        }
                    } else {
                        areaName = ""
                        spotEnabled = false
                    }
                } else {
                    // An area without a location is cleared.
                    if (SettingsCache.areaId != -1L) {
                        // Select area
                        userSessionManager.setAreaId(-1L)
                    }
                    areaName = ""
                    spotEnabled = false
                    locationName = ""
                }
                subscriber.onSuccess(UpdateAreaResult(locationName, areaName, spotEnabled, spotRange))
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!view.canProceed()) return@subscribe
                    //Update
                    view.hideProgressDialog()
                    view.showArea(it)
                }) { throwable ->
                    //If we already logged out then we cannot continue
                    if (throwable is ApiException || !view.canProceed()) return@subscribe

                    //Update
                    view.hideProgressDialog()
                    Log.d(TAG, Log.getStackTraceString(throwable))
                }
        }
    }

    fun logOut() {
        // Runs on the io scheduler. The server logout is started but not awaited. Local location,
        // message and printer data are deleted even if the request fails.
        Single.create<Unit> { subscriber ->
            //Let server know we are logging out
            val logOut = LogOutRequest(
                                       SettingsCache.email,
                                       SettingsCache.pin,
                                       SettingsCache.accountId,
                                       SettingsCache.employeeId,
                                       locationId = if (SettingsCache.serverLocationId != -1L) SettingsCache.serverLocationId else null,
                                       areaId = if (SettingsCache.serverAreaId != -1L) SettingsCache.serverAreaId else null)
            restApi.logOut(logOut)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { throwable -> Log.d(TAG, Log.getStackTraceString(throwable)) })
            //Erase all Area and Locations
            locationRepository.deleteAllData()
            messageRepository.deleteAllMessages()
            printerConfigurationRepository.clearAllRepositories()
            subscriber.onSuccess(Unit)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (!view.canProceed()) return@subscribe
                // The session is cleared on both success and failure, unless the view is gone or
                // the failure is an ApiException.
                userSessionManager.forceLogout()
            }) { throwable ->
                //If we already logged out then we cannot continue
                if (throwable is ApiException || !view.canProceed()) return@subscribe
                //clear user session
                userSessionManager.forceLogout()
                Log.d(TAG, Log.getStackTraceString(throwable))
            }
    }

    /**
     * Runs only when both a location and an area are active. The server selection is cleared right
     * away, without waiting for the response.
     */
    fun resetArea() {
        //Close current area
        if (SettingsCache.serverLocationId != -1L && SettingsCache.serverAreaId != -1L) {
            val logOutFromArea = ParkingIdsRequest(SettingsCache.email, SettingsCache.pin, SettingsCache.accountId, SettingsCache.employeeId, SettingsCache.serverLocationId, SettingsCache.serverAreaId)
            restApi.logOutFromArea(logOutFromArea)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (!view.canProceed()) return@subscribe
                    //User has logged out.
                    Log.d(TAG, "User logged out from area.")
                }) { throwable ->
                    //If we already logged out then we cannot continue
                    if (throwable is ApiException || !view.canProceed()) return@subscribe
                    Log.d(TAG, Log.getStackTraceString(throwable))
                }
            userSessionManager.setServerSelection(true, -1L, -1L)
        }
    }

    fun cancelLogoPress() {
        logoPressRunnable?.let { handler.removeCallbacks(it) }
        logoPressRunnable = null
    }

    fun stopAreaUpdates() {
        resetRunnable?.let { handler.removeCallbacks(it) }
        resetRunnable = null
    }

    fun stopTicketsRefresh() {
        searchRunnable?.let { handler.removeCallbacks(it) }
        searchRunnable = null
    }

    /**
     * Returns true when the session had already ended. The caller then takes the view's error
     * route and should stop its own work.
     */
    fun isLoggedOut(): Boolean {
        if (!userSessionManager.isLoggedIn()) {
            //Just clear user session.
            userSessionManager.logout()
            //Start over.
            view.onError()
            return true
        }
        return false
    }

    private var logoPressRunnable: Runnable? = null

    /**
     * Only one refresh is pending at a time. It fires after 1000 ms and stays set after firing, so
     * later calls do nothing until cancelLogoPress is called.
     */
    fun startLogoPress() {
        if (logoPressRunnable == null) {
            logoPressRunnable = Runnable {
                view.showVersionInfo()
            }
            //Schedule
            handler.postDelayed(logoPressRunnable!!, 1000)
        }
    }

    /**
     * Requires a location (serverLocationId). Only the latest lookup reports back, because any earlier
     * one is disposed first.
     */
    private fun checkRepeatOffender(plate: String, ticket: Ticket?) {
        if (SettingsCache.serverLocationId == -1L) return
        view.showProgressDialog()
        val repeatOffenderRequest = GetRepeatOffenderStatusRequest(SettingsCache.serverLocationId, plate.trim())
        //Close any on-going repeat offender search
        repeatOffenderDisposable?.dispose()
        repeatOffenderDisposable = restApi.getRepeatOffenderStatus(repeatOffenderRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (!view.canProceed()) return@subscribe
                // A missing citation list is shown as empty.
                if (response.success != true) throw ResponseErrorException(response)
                //Update
                val citationList = response.citations ?: arrayListOf()
                view.showSearchResult(plate, ticket, citationList)
                //Update
                view.hideProgressDialog()
            }) { error ->
                if (error is ApiException || !view.canProceed()) return@subscribe

                when (ResponseHandler.mapError(error, basicResponseBodyConverter)) {
                    ResultCode.INVALID_LOCATION -> view.showErrorDialog(R.string.error_invalid_location)
                    ResultCode.BAD_REQUEST, ResultCode.INTERNAL_SERVER_ERROR, ResultCode.SERVER_COMMUNICATION_ERROR -> view.showErrorDialog(R.string.error_server_connection)
                    ResultCode.SOCKET_TIMEOUT_EXCEPTION -> {} // DO NOTHING
                    else -> view.showErrorDialog(R.string.error_unknown)
                }
                //Update the server connection icon
                view.showServerOffline()
                //Show without repeated offenders.
                view.showSearchResult(plate, ticket, arrayListOf())
                //Update
                view.hideProgressDialog()
                Log.d(TAG, Log.getStackTraceString(error))
            }
    }

    /**
     * Tickets are matched by parked car id. A new ticket is added only when no cached ticket
     * shares its id, and tickets whose ids are both null count as a match. Nothing is added when
     * there is no cache.
     */
    private fun mergeTickets(response: GetTicketsResponse?) {
        response?.tickets?.forEach { newTicket ->
            val similarTickets = cachedResponse?.tickets?.filter { ticket -> ticket.parkedCar?.carId == newTicket.parkedCar?.carId }
            if (similarTickets.isNullOrEmpty())
                cachedResponse?.tickets?.add(newTicket)
        }
    }

    /**
     * An empty search term keeps every ticket. Otherwise this is the same case-sensitive substring
     * match on plates as hasPlate.
     */
    private fun filterTickets(response: GetTicketsResponse, searchTerm: String) {
        val filteredTickets = response.tickets?.filter { ticket ->
            if (searchTerm.isEmpty()) true else ticket.plate?.contains(searchTerm) == true
        }
        // The view check comes after filtering and before any view update. When it fails, loading
        // is not reset.
        if (!view.canProceed()) return
        //Update last citation
        view.showLastCitation(response.citationCar)
        //Update Citation List
        val monthlyParker = if (response.monthlyParker?.monthlyParkerId?.isNullOrBlank() == false) response.monthlyParker else null
        view.showTickets(filteredTickets, response.showSpot, monthlyParker)
        //Update
        view.hideProgressDialog()
        //Update the server connection icon
        view.showServerOnline()
        //Turn off Loading Icon
        loading = false
    }

    /**
     * On failure, the count and the last poll timestamp are both reset, so the view no longer
     * shows stale values.
     */
    private fun loadCitationCount() {
        //Fetch Citation count
        restApi.getCitationCount(GetCitationCountRequest(SettingsCache.email, SettingsCache.pin, SettingsCache.employeeId))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            { response ->
                if (!view.canProceed()) return@subscribe
                if (response.wasSuccessful != true) throw ResponseErrorException(response)
                view.updateCitationsCount(response.citationCount)
                //Update the server connection icon
                view.showServerOnline()
            }
        ) { error ->
            //If we already logged out then we cannot continue
            if (error is ApiException || !view.canProceed()) return@subscribe

            when (ResponseHandler.mapError(error, basicResponseBodyConverter)) {
                ResultCode.INVALID_EMPLOYEE_ID -> view.showErrorDialog(R.string.error_invalid_employee)
                ResultCode.INVALID_LOG_IN -> view.showErrorDialog(R.string.error_login)
                else -> {}
            }
            //Update the server connection icon
            view.showServerOffline()
            //Indicate we failed to fetch the citation count.
            view.updateCitationsCount(null)
            //Indicate we no longer have updates from the server.
            view.updateLastTimeStamp(null)
            Log.d(TAG, Log.getStackTraceString(error))
        }
    }

    companion object {

        private val TAG = MainPresenter::class.java.simpleName
    }
}
