/*
 * Drives a report screen: it looks up a car by plate, can add repeat offender citations, sends
 * email or SMS messages about a car, parks a monthly parker's car, loads stored messages and logs
 * out. Each action reads credentials and server ids from SettingsCache, shows the view's progress
 * dialog, calls IRestApi or a local repository, and handles the result on the Android main thread.
 * Handlers first check view.canProceed() and do nothing further when it is false. Network error
 * handlers turn a failure into a ResultCode through ResponseHandler.mapError and pick an error
 * string from it. loadPlateInfo can hand off to loadRepeatOffenderStatus, which then finishes the
 * display and hides the progress dialog.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.presenter

import android.util.Log
import com.text2park.enforcer.R
import app.cache.settings.SettingsCache
import app.repository.LocationRepository
import app.repository.MessageRepository
import app.data.repository.PrinterConfigurationRepository
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import pl.selvario.text2park.enforcer.app.mvp.base.presenter.BasePresenter
import pl.selvario.text2park.enforcer.app.session.UserSessionManager
import pl.selvario.text2park.enforcer.app.ui.activity.main.view.ReportView
import pl.selvario.text2park.enforcer.domain.IRestApi
import pl.selvario.text2park.enforcer.domain.dto.BasicResponse
import pl.selvario.text2park.enforcer.domain.dto.GetRepeatOffenderStatusRequest
import pl.selvario.text2park.enforcer.domain.dto.GetTicketsRequest
import pl.selvario.text2park.enforcer.domain.dto.LogOutRequest
import pl.selvario.text2park.enforcer.domain.dto.ParkCarRequest
import pl.selvario.text2park.enforcer.domain.dto.SendEmailRequest
import pl.selvario.text2park.enforcer.domain.dto.SendSmsRequest
import pl.selvario.text2park.enforcer.domain.result.ResultCode
import pl.selvario.text2park.enforcer.domain.error.ResponseHandler
import pl.selvario.text2park.enforcer.domain.exception.ApiException
import pl.selvario.text2park.enforcer.domain.exception.ResponseErrorException
import pl.selvario.text2park.enforcer.model.ui.model.Area
import pl.selvario.text2park.enforcer.model.ui.model.Message
import pl.selvario.text2park.enforcer.model.ui.model.MonthlyParker
import pl.selvario.text2park.enforcer.model.ui.model.Ticket
import pl.selvario.text2park.enforcer.model.ui.model.sort.SpotType
import retrofit2.Converter

/**
 * Presenter for a ReportView. basicResponseBodyConverter is passed to ResponseHandler.mapError in
 * the error handlers that map failures, so a failed response body can be read into a ResultCode.
 */
class SendTextMessagePresenter(val view: ReportView,
                     private val restApi: IRestApi,
                     private val basicResponseBodyConverter: Converter<ResponseBody, BasicResponse>,
                     private val userSessionManager: UserSessionManager,
                     private val locationRepository: LocationRepository,
                     private val messageRepository: MessageRepository,
                     private val printerConfigurationRepository: PrinterConfigurationRepository) : BasePresenter() {

    /**
     * Shows the cached area, if there is one, and then the stored messages. An area id of -1 means
     * no area is cached, so the lookup is skipped. Both create blocks run on the io thread picked
     * by subscribeOn, and ignoreElements drops the area, so only the message list reaches the
     * subscriber.
     */
    fun loadMessages() {
        view.showProgressDialog()
        // Nothing is emitted when the timeout is the -1 sentinel or no area matches it. The message
        // list below is loaded once the area lookup completes, whether or not an area was found.
        Observable.create<Area> { subscriber ->
            if (SettingsCache.getAreaId() != -1L) {
                val area = locationRepository.areaRepository.getArea(SettingsCache.getAreaId())
                if (area != null) {
                    // doOnNext sits before observeOn, so view.onAreaLoaded is called on the io
                    // thread that runs this lookup, not on the main thread.
                    subscriber.onNext(area)
                }
            }
            subscriber.onComplete()
        }.doOnNext { area -> view.onAreaLoaded(area) }
                .ignoreElements()
                .andThen(
                    // This runs once, after the area lookup, so the message list is read once.
                    // The read happens on the io scheduler set further down.
                    Observable.create<List<Message>> { messageSubscriber ->
                        messageSubscriber.onNext(messageRepository.getAllMessages())
                        messageSubscriber.onComplete()
                    }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ messages ->
                    if (!view.canProceed()) return@subscribe
                    // The progress dialog is hidden only after the list is shown; when canProceed
                    // is false it is left as it is.
                    view.showMessages(messages)
                    view.hideProgressDialog()
                }) { error ->
                    if (error is ApiException) return@subscribe
                    // This check comes after the ApiException return, so for an ApiException
                    // neither the list nor hideProgressDialog is reached.
                    if (!view.canProceed()) return@subscribe
                    // Any other failure, such as a repository that throws, shows an empty list, so
                    // the screen still gets a list.
                    view.showMessages(ArrayList())
                    view.hideProgressDialog()
                    Log.d(TAG, Log.getStackTraceString(error))
                }
    }

    /**
     * This runs only while a start time is set; -1 means unset. On that early return, nothing is
     * shown and hideProgressDialog is not called.
     */
    private fun loadRepeatOffenderStatus(plate: String, ticket: Ticket?, monthlyParker: MonthlyParker?) {
        // -1 marks no cached server location. When called from loadPlateInfo this return is not
        // reached, because that method already returned for -1.
        if (SettingsCache.getServerLocationId() == -1L) {
            return
        }
        // Shown again here because loadPlateInfo leaves its own dialog open when it hands off to
        // this method.
        view.showProgressDialog()
        restApi.getRepeatOffenderStatus(GetRepeatOffenderStatusRequest(
                SettingsCache.getServerLocationId(),
                plate.trim())
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ repeatOffenderStatusResponse ->
                    if (!view.canProceed()) return@subscribe
                    // getSuccess() is nullable, so both false and null count as failure and are
                    // thrown as ResponseErrorException.
                    if (repeatOffenderStatusResponse.getSuccess() != true) {
                        throw ResponseErrorException(repeatOffenderStatusResponse)
                    }
                    if (ticket != null) {
                        // A missing citation list becomes an empty one. A found ticket is shown
                        // with the citations; otherwise the not-found view gets the plate, the
                        // citations and the monthly parker, which may be null.
                        view.showTicket(ticket, repeatOffenderStatusResponse.getCitations() ?: ArrayList())
                    } else {
                        view.showCarNotFound(plate, repeatOffenderStatusResponse.getCitations() ?: ArrayList(), monthlyParker)
                    }
                    view.hideProgressDialog()
                }) { error ->
                    if (error is ApiException) return@subscribe
                    if (!view.canProceed()) return@subscribe
                    when (ResponseHandler.mapError(error, basicResponseBodyConverter)) {
                        ResultCode.BAD_REQUEST, ResultCode.INTERNAL_SERVER_ERROR, ResultCode.SERVER_COMMUNICATION_ERROR -> view.showErrorDialog(R.string.error_server_connection)
                        // A socket timeout shows no dialog, but the lookup result below is still
                        // shown.
                        ResultCode.SOCKET_TIMEOUT_EXCEPTION -> {
                        }
                        ResultCode.INVALID_LOCATION -> view.showErrorDialog(R.string.error_invalid_location)
                        else -> view.showErrorDialog(R.string.error_unknown)
                    }
                    // Whatever the error, the ticket or not-found result passed in from
                    // loadPlateInfo is still shown, just with no citations.
                    if (ticket != null) {
                        view.showTicket(ticket, ArrayList())
                    } else {
                        view.showCarNotFound(plate, ArrayList(), monthlyParker)
                    }
                    view.hideProgressDialog()
                    Log.d(TAG, Log.getStackTraceString(error))
                }
    }

    /**
     * Looks up tickets for a plate in the cached server location and area. Both ids must be set
     * (not -1), or the method returns before the progress dialog is shown. The request carries
     * credentials, account and employee ids, SpotType.PLATE and the trimmed plate.
     */
    fun loadPlateInfo(plate: String) {
        if (SettingsCache.getServerLocationId() == -1L
                || SettingsCache.getServerAreaId() == -1L) {
            return
        }
        view.showProgressDialog()
        restApi.getTickets(GetTicketsRequest(
                SettingsCache.getEmail(),
                SettingsCache.getPin(),
                SettingsCache.getAccountId(),
                SettingsCache.getEmployeeId(),
                SettingsCache.getServerLocationId(),
                SettingsCache.getServerAreaId(),
                SpotType.PLATE,
                plate.trim(),
                SettingsCache.isMonthliesAndTransientsTogether()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ getTicketsResponse ->
                    if (!view.canProceed()) return@subscribe
                    // getSuccessful() is nullable, so a null flag counts as failure just as false
                    // does.
                    if (getTicketsResponse.getSuccessful() != true) {
                        throw ResponseErrorException(getTicketsResponse)
                    }
                    // Only the first ticket is used. A null or empty ticket list gives a null ticket.
                    val ticket = getTicketsResponse.getTickets()?.firstOrNull()
                    // A monthly parker counts only when its id is non-blank. An id of null, "" or
                    // "  " gives null, while an id of "M1" keeps the parker.
                    val monthlyParker = if (!getTicketsResponse.getMonthlyParker()?.getMonthlyParkerId().isNullOrBlank()) getTicketsResponse.getMonthlyParker() else null
                    // With repeat offender checks on and a non-blank plate, showing the result and
                    // hiding the dialog move to loadRepeatOffenderStatus. It gets the untrimmed
                    // plate and trims it again for its own request.
                    if (SettingsCache.isRepeatOffenderEnabled() && !plate.isBlank()) {
                        loadRepeatOffenderStatus(plate, ticket, monthlyParker)
                    } else {
                        if (ticket != null) {
                            view.showTicket(ticket, ArrayList())
                        } else {
                            view.showCarNotFound(plate, ArrayList(), monthlyParker)
                        }
                        view.hideProgressDialog()
                    }
                }) { error ->
                    if (error is ApiException) return@subscribe
                    if (!view.canProceed()) return@subscribe
                    // Login, employee, account, location and area codes each get their own
                    // message, a timeout shows none, and any other code shows the unknown-error
                    // string. No ticket or not-found view is shown on this path.
                    when (ResponseHandler.mapError(error, basicResponseBodyConverter)) {
                        ResultCode.INVALID_LOG_IN -> view.showErrorDialog(R.string.error_login)
                        ResultCode.INVALID_EMPLOYEE_ID -> view.showErrorDialog(R.string.error_invalid_employee)
                        ResultCode.INVALID_ACCOUNT_ID -> view.showErrorDialog(R.string.error_invalid_account)
                        ResultCode.INVALID_LOCATION -> view.showErrorDialog(R.string.error_invalid_location)
                        ResultCode.INVALID_AREA -> view.showErrorDialog(R.string.error_invalid_area)
                        ResultCode.BAD_REQUEST, ResultCode.INTERNAL_SERVER_ERROR, ResultCode.SERVER_COMMUNICATION_ERROR -> view.showErrorDialog(R.string.error_server_connection)
                        ResultCode.SOCKET_TIMEOUT_EXCEPTION -> {
                        }
                        else -> view.showErrorDialog(R.string.error_unknown)
                    }
                    // Hidden for every mapped code, including a timeout, once canProceed has
                    // passed.
                    view.hideProgressDialog()
                    Log.d(TAG, Log.getStackTraceString(error))
                }
    }

    /**
     * Needs a car id and a non-blank message, or it returns before the progress dialog is shown.
     * For example, carId "12" with message "  " returns at once.
     */
    fun sendEmail(carId: String?, message: String) {
        if (carId == null || message.isBlank()) {
            return
        }
        view.showProgressDialog()
        restApi.sendEmail(SendEmailRequest(
                SettingsCache.getEmail(),
                SettingsCache.getPin(),
                SettingsCache.getEmployeeId(),
                carId,
                message
        )).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ basicResponse ->
                    if (!view.canProceed()) return@subscribe
                    // A null success flag is treated like false and thrown as a failure.
                    if (basicResponse.getWasSuccessful() != true) {
                        throw ResponseErrorException(basicResponse)
                    }
                    view.onMessageSent()
                    view.hideProgressDialog()
                }) { error ->
                    if (error is ApiException) return@subscribe
                    if (!view.canProceed()) return@subscribe
                    // Adds INVALID_CAR_ID to the login and employee codes; location and area codes
                    // are not mapped here and fall to the unknown-error string.
                    when (ResponseHandler.mapError(error, basicResponseBodyConverter)) {
                        ResultCode.INVALID_LOG_IN -> view.showErrorDialog(R.string.error_login)
                        ResultCode.INVALID_EMPLOYEE_ID -> view.showErrorDialog(R.string.error_invalid_employee)
                        ResultCode.INVALID_CAR_ID -> view.showErrorDialog(R.string.error_invalid_car)
                        ResultCode.BAD_REQUEST, ResultCode.INTERNAL_SERVER_ERROR, ResultCode.SERVER_COMMUNICATION_ERROR -> view.showErrorDialog(R.string.error_server_connection)
                        ResultCode.SOCKET_TIMEOUT_EXCEPTION -> {
                        }
                        else -> view.showErrorDialog(R.string.error_unknown)
                    }
                    view.hideProgressDialog()
                    Log.d(TAG, Log.getStackTraceString(error))
                }
    }

    /**
     * && binds tighter than ||, so it returns when both ids are null or the message is blank. For
     * example, carId null, customerId "C7", message "Hi" goes ahead, while carId "12" with a blank
     * message does not.
     */
    fun sendSms(carId: String?, customerId: String?, message: String) {
        if (carId == null && customerId == null || message.isBlank()) {
            return
        }
        view.showProgressDialog()
        // Either id may be null in the request, as long as the check above let it through.
        restApi.sendSMS(SendSmsRequest(
                SettingsCache.getEmail(),
                SettingsCache.getPin(),
                SettingsCache.getEmployeeId(),
                carId,
                customerId,
                message
        )).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ basicResponse ->
                    if (!view.canProceed()) return@subscribe
                    if (basicResponse.getWasSuccessful() != true) {
                        throw ResponseErrorException(basicResponse)
                    }
                    view.onMessageSent()
                    Log.d(TAG, "SENT EMAIL")
                    view.hideProgressDialog()
                }) { error ->
                    if (error is ApiException) return@subscribe
                    if (!view.canProceed()) return@subscribe
                    // The same code-to-message mapping as sendEmail, so a customer-only message
                    // that fails with a car id error still shows the invalid car string.
                    when (ResponseHandler.mapError(error, basicResponseBodyConverter)) {
                        ResultCode.INVALID_LOG_IN -> view.showErrorDialog(R.string.error_login)
                        ResultCode.INVALID_EMPLOYEE_ID -> view.showErrorDialog(R.string.error_invalid_employee)
                        ResultCode.INVALID_CAR_ID -> view.showErrorDialog(R.string.error_invalid_car)
                        ResultCode.BAD_REQUEST, ResultCode.INTERNAL_SERVER_ERROR, ResultCode.SERVER_COMMUNICATION_ERROR -> view.showErrorDialog(R.string.error_server_connection)
                        ResultCode.SOCKET_TIMEOUT_EXCEPTION -> {
                        }
                        else -> view.showErrorDialog(R.string.error_unknown)
                    }
                    view.hideProgressDialog()
                    Log.d(TAG, Log.getStackTraceString(error))
                }
    }

    /**
     * No precondition is checked here: the cached location and area ids are sent as they are, even
     * when -1, and spot may be null.
     */
    fun parkCar(monthlyParkerId: String, dateOut: String, plate: String, spot: String?) {
        view.showProgressDialog()
        restApi.parkCar(ParkCarRequest(
                SettingsCache.getEmail(),
                SettingsCache.getPin(),
                SettingsCache.getEmployeeId(),
                SettingsCache.getServerLocationId(),
                SettingsCache.getServerAreaId(),
                monthlyParkerId,
                dateOut,
                plate,
                spot
        )).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ basicResponse ->
                    if (!view.canProceed()) return@subscribe
                    // A null or false success flag is thrown as a failure, so onCarParked is
                    // called only for a true flag.
                    if (basicResponse.getWasSuccessful() != true) {
                        throw ResponseErrorException(basicResponse)
                    }
                    // A successful park hides the park and citation buttons and reloads the plate through
                    // onCarParked.
                    view.onCarParked()
                    view.hideProgressDialog()
                }) { error ->
                    if (error is ApiException) return@subscribe
                    if (!view.canProceed()) return@subscribe
                    // Maps login, employee, location and area codes, but not INVALID_CAR_ID.
                    // Unlike the other error handlers, this one logs nothing.
                    when (ResponseHandler.mapError(error, basicResponseBodyConverter)) {
                        ResultCode.INVALID_LOG_IN -> view.showErrorDialog(R.string.error_login)
                        ResultCode.INVALID_EMPLOYEE_ID -> view.showErrorDialog(R.string.error_invalid_employee)
                        ResultCode.INVALID_LOCATION -> view.showErrorDialog(R.string.error_invalid_location)
                        ResultCode.INVALID_AREA -> view.showErrorDialog(R.string.error_invalid_area)
                        ResultCode.BAD_REQUEST, ResultCode.INTERNAL_SERVER_ERROR, ResultCode.SERVER_COMMUNICATION_ERROR -> view.showErrorDialog(R.string.error_server_connection)
                        ResultCode.SOCKET_TIMEOUT_EXCEPTION -> {
                        }
                        else -> view.showErrorDialog(R.string.error_unknown)
                    }
                    view.hideProgressDialog()
                }
    }

    /**
     * Work in the create block runs on the io thread. The server logout is started, then location
     * data, messages and printer configuration are deleted in that order, and then the Single
     * succeeds.
     */
    fun logOut() {
        Single.create<Unit> { subscriber ->
            // The server logout result is not awaited; local data is cleared regardless
            restApi.logOut(LogOutRequest(
                    SettingsCache.getEmail(),
                    SettingsCache.getPin(),
                    SettingsCache.getAccountId(),
                    SettingsCache.getEmployeeId(),
                    if (SettingsCache.getServerLocationId() != -1L) SettingsCache.getServerLocationId() else null,
                    if (SettingsCache.getServerAreaId() != -1L) SettingsCache.getServerAreaId() else null))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, { error -> Log.d(TAG, Log.getStackTraceString(error)) })
            // In the logout request above, location and area are sent as null when the cache holds
            // -1, rather than sending -1.
            locationRepository.deleteAllData()
            messageRepository.deleteAllMessages()
            printerConfigurationRepository.clearAllRepositories()
            // Reached only if all three deletes return normally; a throw skips it and ends the
            // Single with that error.
            subscriber.onSuccess(Unit)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // forceLogout runs on success and also on any non-ApiException failure, such
                    // as a delete that throws, because Single.create passes a throw from its block
                    // to onError.
                    if (!view.canProceed()) return@subscribe
                    userSessionManager.forceLogout()
                }) { error ->
                    if (error is ApiException) return@subscribe
                    if (!view.canProceed()) return@subscribe
                    userSessionManager.forceLogout()
                    Log.d(TAG, Log.getStackTraceString(error))
                }
    }

    companion object {
        /**
         * The simple class name, used as the log tag for every Log.d call here.
         */
        val TAG = SendTextMessagePresenter::class.java.simpleName
    }
}
