/*
 * Retrofit declaration of the app's backend endpoints: each method POSTs a request body to a fixed
 * path and returns an RxJava Observable of the typed response. Most paths are pinned to v1 and a
 * few to v2, while the tickets call takes its version as a path segment. The default getTickets
 * overload routes through DefaultBridge, which fills in V3 when no version is given. Holder and
 * DefaultBridge are nested helpers, and only DefaultBridge holds logic.
 */
package pl.selvario.text2park.enforcer.domain;

import io.reactivex.Observable;

import pl.selvario.text2park.enforcer.domain.dto.ParkingIdsRequest;
import pl.selvario.text2park.enforcer.domain.dto.MonthlyDetailsRequest;
import pl.selvario.text2park.enforcer.domain.dto.MonthlyDetailsResponse;
import pl.selvario.text2park.enforcer.domain.dto.BasicResponse;
import pl.selvario.text2park.enforcer.domain.dto.ParkCarRequest;
import pl.selvario.text2park.enforcer.domain.dto.CheckoutCarRequest;
import pl.selvario.text2park.enforcer.domain.dto.SendEmailRequest;
import pl.selvario.text2park.enforcer.domain.dto.CreateCitationRequest;
import pl.selvario.text2park.enforcer.domain.dto.SendSmsRequest;
import pl.selvario.text2park.enforcer.domain.dto.CreateCitationResponse;
import pl.selvario.text2park.enforcer.domain.dto.SetAreaRequest;
import pl.selvario.text2park.enforcer.domain.dto.GetCarParkedStatusRequest;
import pl.selvario.text2park.enforcer.domain.dto.UpdateCitationRequest;
import pl.selvario.text2park.enforcer.domain.dto.GetCarParkedStatusResponse;
import pl.selvario.text2park.enforcer.domain.dto.GetCitationCountRequest;
import pl.selvario.text2park.enforcer.domain.dto.GetCitationCountResponse;
import pl.selvario.text2park.enforcer.domain.dto.GetCitationStatusRequest;
import pl.selvario.text2park.enforcer.domain.dto.GetCitationStatusResponse;
import pl.selvario.text2park.enforcer.domain.dto.GetCitationsRequest;
import pl.selvario.text2park.enforcer.domain.dto.GetCitationsResponse;
import pl.selvario.text2park.enforcer.domain.dto.GetRepeatOffenderStatusRequest;
import pl.selvario.text2park.enforcer.domain.dto.GetRepeatOffenderStatusResponse;
import pl.selvario.text2park.enforcer.domain.dto.GetStatisticsRequest;
import pl.selvario.text2park.enforcer.domain.dto.GetStatisticsResponse;
import pl.selvario.text2park.enforcer.domain.dto.GetTicketsRequest;
import pl.selvario.text2park.enforcer.domain.dto.GetTicketsResponse;
import pl.selvario.text2park.enforcer.domain.dto.GetUpdateStatusRequest;
import pl.selvario.text2park.enforcer.domain.dto.GetUpdateStatusResponse;
import pl.selvario.text2park.enforcer.domain.dto.HideCarRequest;
import pl.selvario.text2park.enforcer.domain.dto.LogInRequest;
import pl.selvario.text2park.enforcer.domain.dto.LogInResponse;
import pl.selvario.text2park.enforcer.domain.dto.LogOutRequest;
import pl.selvario.text2park.enforcer.domain.dto.AddPhotoForCitationRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IRestApi {

	/**
	 * Nothing is sent until the returned Observable is subscribed, and each subscription issues
	 * its own request.
	 */
	@POST("v1/Login/In")
	Observable<LogInResponse> logIn(@Body LogInRequest request);

	@POST("v1/Login/Out")
	Observable<BasicResponse> logOut(@Body LogOutRequest request);

	@POST("v1/Login/AreaLogOut")
	Observable<BasicResponse> logOutFromArea(@Body ParkingIdsRequest request);

	@POST("v1/Login/SetArea")
	Observable<BasicResponse> setArea(@Body SetAreaRequest request);

	@POST("v1/Citation/AddCitationForCar")
	Observable<CreateCitationResponse> createCitation(@Body CreateCitationRequest request);

	@POST("v1/Citation/AddPhotoForCitation")
	Observable<BasicResponse> addPhotoForCitation(@Body AddPhotoForCitationRequest request);

	@POST("v1/Citation/UpdateCitationForCar")
	Observable<BasicResponse> updateCitation(@Body UpdateCitationRequest request);

	@POST("v1/Citation/CheckCarIsParkedNow")
	Observable<GetCarParkedStatusResponse> getCarParkedStatus(@Body GetCarParkedStatusRequest request);

	@POST("v1/Citation/Ticket")
	Observable<GetCitationStatusResponse> getCitationStatus(@Body GetCitationStatusRequest request);

	@POST("v1/Citation/GetCitationCount")
	Observable<GetCitationCountResponse> getCitationCount(@Body GetCitationCountRequest request);

	/**
	 * This call is served under v2 while the other Citation calls use v1, so the version prefix is
	 * set per endpoint, not globally.
	 */
	@POST("v2/Citation/GetCitationList")
	Observable<GetCitationsResponse> getCitations(@Body GetCitationsRequest request);

	@POST("v1/Car/Statistics")
	Observable<GetStatisticsResponse> getStatistics(@Body GetStatisticsRequest request);

	@POST("v1/Car/RepeatOffenderInfo")
	Observable<GetRepeatOffenderStatusResponse> getRepeatOffenderStatus(@Body GetRepeatOffenderStatusRequest request);

	/**
	 * encoded = true inserts the value as is, so with versionApi 3 the path becomes
	 * v3/Car/Tickets. Retrofit rejects a null versionApi when the request is built, because path
	 * parameters must be non-null.
	 */
	@POST("v{versionApi}/Car/Tickets")
	Observable<GetTicketsResponse> getTickets(@Body GetTicketsRequest request, @Path(encoded = true, value = "versionApi") Integer versionApi);

	/**
	 * Calls the bridge with mask 2, meaning the version was omitted, and with null as the super
	 * marker, so the request goes to v3/Car/Tickets.
	 */
	default Observable<GetTicketsResponse> getTickets(GetTicketsRequest request) {
		return DefaultBridge.getTickets(this, request, null, 2, null);
	}

	@POST("v1/Car/GetMonthlyDetails")
	Observable<MonthlyDetailsResponse> getMonthlyDetails(@Body MonthlyDetailsRequest request);

	/**
	 * Sending an SMS uses v2, whereas sending mail uses v1.
	 */
	@POST("v2/Car/SendSMS")
	Observable<BasicResponse> sendSMS(@Body SendSmsRequest request);

	@POST("v1/Car/SendMail")
	Observable<BasicResponse> sendEmail(@Body SendEmailRequest request);

	@POST("v1/Employee/ParkCar")
	Observable<BasicResponse> parkCar(@Body ParkCarRequest request);

	@POST("v1/Employee/CheckoutCar")
	Observable<BasicResponse> checkoutCar(@Body CheckoutCarRequest request);

	@POST("v1/Employee/HideCar")
	Observable<BasicResponse> hideCar(@Body HideCarRequest request);

	@POST("v1/Employee/CheckChanges")
	Observable<GetUpdateStatusResponse> getUpdateStatus(@Body GetUpdateStatusRequest request);

	/**
	 * Holds a single instance created when the class loads; it has no members, so it carries no
	 * state.
	 */
	public static final class Holder {
		static final IRestApi.Holder INSTANCE = new IRestApi.Holder();

		private Holder() {}
	}

	public final class DefaultBridge {

		// Fills in the API version (V3) when bit 2 of the mask says it was omitted
		public static Observable getTickets(IRestApi api, GetTicketsRequest request, Integer versionApi, int mask, Object superMarker) {
			// Any non-null superMarker is refused with UnsupportedOperationException; the default
			// getTickets always passes null, so it never takes this branch.
			if (superMarker != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTickets");
			}
			else {
				// Only bit 2 is tested: mask 2 or 3 replaces versionApi with 3, while mask 0 or 1
				// keeps the caller's value, even a null one.
				if ((mask & 2) != 0) {
					versionApi = ApiVersion.V3.getValue();
				}
				// Dispatches back to the abstract two-argument getTickets on the same proxy, so
				// the call still goes through Retrofit.
				return api.getTickets(request, versionApi);
			}
		}
	}
}
