package pl.selvario.text2park.enforcer.domain;

import e.a.l;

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

/**
 * Retrofit service for the enforcement backend; every call is a POST with a JSON body and returns
 * an observable result.
 */
public interface IRestApi {

	@POST("v1/Login/In")
	l<LogInResponse> logIn(@Body LogInRequest request);

	@POST("v1/Login/Out")
	l<BasicResponse> logOut(@Body LogOutRequest request);

	@POST("v1/Login/AreaLogOut")
	l<BasicResponse> logOutFromArea(@Body ParkingIdsRequest request);

	@POST("v1/Login/SetArea")
	l<BasicResponse> setArea(@Body SetAreaRequest request);

	@POST("v1/Citation/AddCitationForCar")
	l<CreateCitationResponse> createCitation(@Body CreateCitationRequest request);

	@POST("v1/Citation/AddPhotoForCitation")
	l<BasicResponse> addPhotoForCitation(@Body AddPhotoForCitationRequest request);

	@POST("v1/Citation/UpdateCitationForCar")
	l<BasicResponse> updateCitation(@Body UpdateCitationRequest request);

	@POST("v1/Citation/CheckCarIsParkedNow")
	l<GetCarParkedStatusResponse> getCarParkedStatus(@Body GetCarParkedStatusRequest request);

	@POST("v1/Citation/Ticket")
	l<GetCitationStatusResponse> getCitationStatus(@Body GetCitationStatusRequest request);

	@POST("v1/Citation/GetCitationCount")
	l<GetCitationCountResponse> getCitationCount(@Body GetCitationCountRequest request);

	/**
	 * Citation list uses version 2 of the endpoint while the other citation calls use version 1.
	 */
	@POST("v2/Citation/GetCitationList")
	l<GetCitationsResponse> getCitations(@Body GetCitationsRequest request);

	@POST("v1/Car/Statistics")
	l<GetStatisticsResponse> getStatistics(@Body GetStatisticsRequest request);

	@POST("v1/Car/RepeatOffenderInfo")
	l<GetRepeatOffenderStatusResponse> getRepeatOffenderStatus(@Body GetRepeatOffenderStatusRequest request);

	/**
	 * The version segment is filled into the path unescaped, so versionApi must be a plain number.
	 */
	@POST("v{versionApi}/Car/Tickets")
	l<GetTicketsResponse> getTickets(@Body GetTicketsRequest request, @Path(encoded = true, value = "versionApi") Integer versionApi);

	@POST("v1/Car/GetMonthlyDetails")
	l<MonthlyDetailsResponse> getMonthlyDetails(@Body MonthlyDetailsRequest request);

	/**
	 * SMS sending uses version 2, unlike the email call.
	 */
	@POST("v2/Car/SendSMS")
	l<BasicResponse> sendSMS(@Body SendSmsRequest request);

	@POST("v1/Car/SendMail")
	l<BasicResponse> sendEmail(@Body SendEmailRequest request);

	@POST("v1/Employee/ParkCar")
	l<BasicResponse> parkCar(@Body ParkCarRequest request);

	@POST("v1/Employee/CheckoutCar")
	l<BasicResponse> checkoutCar(@Body CheckoutCarRequest request);

	@POST("v1/Employee/HideCar")
	l<BasicResponse> hideCar(@Body HideCarRequest request);

	@POST("v1/Employee/CheckChanges")
	l<GetUpdateStatusResponse> getUpdateStatus(@Body GetUpdateStatusRequest request);

	/**
	 * Singleton marker with no members beyond its instance.
	 */
	public static final class Holder {
		static final IRestApi.Holder INSTANCE;

		private Holder() {}

		static {
			IRestApi.Holder instance = new IRestApi.Holder();
			INSTANCE = instance;
		}
	}

	/**
	 * Bridges calls to getTickets that leave out the version argument.
	 */
	public final class DefaultBridge {

		// Fills in the API version (V3) when bit 2 of the mask says it was omitted
		public static l getTickets(IRestApi api, GetTicketsRequest request, Integer versionApi, int mask, Object superMarker) {
			// Only a null marker is accepted; any other object throws at once.
			if (superMarker != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTickets");
			}
			else {
				// Bit 2 marks the second argument as omitted; for example a mask of 2 turns the
				// call into version 3, so the path becomes v3/Car/Tickets.
				if ((mask & 2) != 0) {
					versionApi = ApiVersion.V3.getValue();
				}
				// With the bit clear, the passed versionApi is used as is, even if null.
				return api.getTickets(request, versionApi);
			}
		}
	}
}
