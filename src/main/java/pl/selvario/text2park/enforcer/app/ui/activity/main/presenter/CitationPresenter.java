/*
 * Drives the citation screen. It checks whether a plate is parked or was already cited, creates a
 * citation, and then updates it with the vehicle details and uploads its photos. It also prints a
 * citation with a logo and merged photos, loads monthly details and the printer configuration, and
 * logs the officer out. Requests carry the email, PIN and ids read from SettingsCache, and results
 * are observed on the Android main thread, where most handlers check view.canProceed() before
 * touching the view. Errors pass through ResponseHandler.mapError to a ResultCode, which picks the
 * error dialog text. Printing flows loadImageAndPrint → mergeImagesAndPrint → loadBitmapAndPrint →
 * printCitation.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.text2park.enforcer.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jetbrains.anko.AsyncKt;

import app.repository.LocationRepository;
import app.repository.MessageRepository;
import app.data.repository.PrinterConfigurationRepository;
import app.cache.settings.SettingsCache;
import app.printer.commands.PrinterCommands;
import app.printer.commands.PrinterConnection;
import app.printer.commands.PrinterResult;
import app.printer.commands.PrinterResultCallback;
import app.printer.utils.ImageProcessor;

import pl.selvario.text2park.enforcer.app.mvp.base.presenter.BasePresenter;
import pl.selvario.text2park.enforcer.app.session.UserSessionManager;
import pl.selvario.text2park.enforcer.app.ui.activity.main.view.DialogUtils;
import pl.selvario.text2park.enforcer.app.util.ImageStore;
import pl.selvario.text2park.enforcer.domain.IMediaRestApi;
import pl.selvario.text2park.enforcer.domain.IRestApi;
import pl.selvario.text2park.enforcer.domain.dto.AddPhotoForCitationRequest;
import pl.selvario.text2park.enforcer.domain.dto.BasicResponse;
import pl.selvario.text2park.enforcer.domain.dto.CreateCitationRequest;
import pl.selvario.text2park.enforcer.domain.dto.CreateCitationResponse;
import pl.selvario.text2park.enforcer.domain.dto.GetCarParkedStatusRequest;
import pl.selvario.text2park.enforcer.domain.dto.GetCarParkedStatusResponse;
import pl.selvario.text2park.enforcer.domain.dto.GetCitationStatusRequest;
import pl.selvario.text2park.enforcer.domain.dto.GetCitationStatusResponse;
import pl.selvario.text2park.enforcer.domain.dto.ImageUploadResponse;
import pl.selvario.text2park.enforcer.domain.dto.LogOutRequest;
import pl.selvario.text2park.enforcer.domain.dto.MonthlyDetailsRequest;
import pl.selvario.text2park.enforcer.domain.dto.MonthlyDetailsResponse;
import pl.selvario.text2park.enforcer.domain.dto.UpdateCitationRequest;
import pl.selvario.text2park.enforcer.domain.result.ResultCode;
import pl.selvario.text2park.enforcer.domain.error.ResponseHandler;
import pl.selvario.text2park.enforcer.domain.exception.ApiException;
import pl.selvario.text2park.enforcer.domain.exception.ResponseErrorException;
import pl.selvario.text2park.enforcer.model.ui.model.Citation;
import pl.selvario.text2park.enforcer.model.ui.model.CitationDetails;
import pl.selvario.text2park.enforcer.model.ui.model.CitationUpdateDetails;
import pl.selvario.text2park.enforcer.model.ui.model.Location;
import pl.selvario.text2park.enforcer.model.ui.model.item.PrinterConfiguration;

import retrofit2.Converter;

public final class CitationPresenter extends BasePresenter {


	/**
	 * Tag for every Log.d call in this class, also returned by Companion.getTag().
	 */
	private final static String TAG = CitationPresenter.class.getSimpleName();

	/**
	 * Receives every UI call; canProceed() is checked after asynchronous results so a view that
	 * can no longer be updated is left alone.
	 */
	private final DialogUtils                  view;
	private final IRestApi                     restApi;
	private final IMediaRestApi                mediaRestApi;
	/**
	 * Handed to ResponseHandler.mapError so an HTTP error body can be read as a BasicResponse when
	 * choosing a ResultCode.
	 */
	private final Converter<ResponseBody, BasicResponse> responseConverter;
	private final UserSessionManager           userSessionManager;
	private final LocationRepository           locationRepository;
	private final MessageRepository            messageRepository;
	private final PrinterConfigurationRepository printerConfigurationRepository;

	/**
	 * Holds only the latest parked-status subscription, so a new check can cancel the previous one
	 * and an older reply cannot overwrite a newer result.
	 */
	private Disposable carStatusDisposable;
	/**
	 * Kept in a field because Picasso holds targets weakly; without this reference the Target
	 * could be collected before the logo arrives. Cleared once loading ends either way.
	 */
	private Target imageTarget;

	public CitationPresenter(DialogUtils view, IRestApi restApi, IMediaRestApi mediaRestApi,
	                         Converter<ResponseBody, BasicResponse> responseBodyConverter,
	                         UserSessionManager userSessionManager,
	                         LocationRepository locationRepository,
	                         MessageRepository messageRepository,
	                         PrinterConfigurationRepository printerConfigurationRepository) {
		this.view = view;
		this.restApi = restApi;
		this.mediaRestApi = mediaRestApi;
		this.responseConverter = responseBodyConverter;
		this.userSessionManager = userSessionManager;
		this.locationRepository = locationRepository;
		this.messageRepository = messageRepository;
		this.printerConfigurationRepository = printerConfigurationRepository;
	}

	public final DialogUtils getView() {
		return view;
	}

	/**
	 * Asks the server whether the plate is currently parked and shows the answer with its spot, or
	 * an error dialog chosen from the mapped ResultCode.
	 */
	public void checkCarParkedStatus(final String plate) {
		// Returns silently, with no progress dialog, when the location or the area id is -1, or
		// when the plate is empty or only whitespace.
		if (SettingsCache.Companion.getServerLocationId() == -1L ||
				SettingsCache.Companion.getServerAreaId() == -1L) {
			return;
		}

		if (StringsKt.isBlank(plate)) {
			return;
		}

		view.showProgressDialog();
		// Cancels any request still in flight, so only the response for the most recent plate
		// reaches the view.
		if (carStatusDisposable != null) {
			carStatusDisposable.dispose();
		}
		carStatusDisposable = restApi.getCarParkedStatus(new GetCarParkedStatusRequest(
				SettingsCache.Companion.getEmail(),
				SettingsCache.Companion.getPin(),
				SettingsCache.Companion.getServerLocationId(),
				SettingsCache.Companion.getServerAreaId(), plate))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<GetCarParkedStatusResponse>() {
					@Override
					public void accept(GetCarParkedStatusResponse response) throws Exception {
						// When the view can no longer proceed, the response is dropped and the
						// progress dialog is not touched.
						if (!view.canProceed()) {
							return;
						}

						// An exception thrown from this consumer makes RxJava route it to the
						// error consumer below, where it is mapped like any network failure.
						if (!Boolean.TRUE.equals(response.getWasSuccessful())) {
							throw new ResponseErrorException(response);
						}
						// Only the exact value 1 means parked; null, 0 or any other number shows
						// as not parked. A null spot is shown as "".
						boolean parked = response.getParked() != null && response.getParked() == 1;

						view.showCarParkedStatus(parked, response.getSpot() == null ? "" : response.getSpot());
						view.hideProgressDialog();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable error) {
						// ApiException stops here, before any dialog, log or hideProgressDialog
						// call.
						if (error instanceof ApiException) {
							return;
						}

						if (!view.canProceed()) {
							return;
						}

						// SOCKET_TIMEOUT_EXCEPTION shows no dialog but still hides the progress
						// dialog. BAD_REQUEST, INTERNAL_SERVER_ERROR and
						// SERVER_COMMUNICATION_ERROR share one message, and every code not listed
						// falls to error_unknown.
						ResultCode resultCode = ResponseHandler.Companion.mapError(error, responseConverter);
						switch (resultCode) {
							case INVALID_AREA:
								view.showErrorDialog(R.string.error_invalid_area);
								break;
							case INVALID_LOCATION:
								view.showErrorDialog(R.string.error_invalid_location);
								break;
							case INVALID_LOG_IN:
								view.showErrorDialog(R.string.error_login);
								break;
							case SOCKET_TIMEOUT_EXCEPTION:
								break;
							case BAD_REQUEST:
							case INTERNAL_SERVER_ERROR:
							case SERVER_COMMUNICATION_ERROR:
								view.showErrorDialog(R.string.error_server_connection);
								break;

							default:
								view.showErrorDialog(R.string.error_unknown);
								break;
						}
						view.hideProgressDialog();
						Log.d(TAG, Log.getStackTraceString(error));

					}
				});
	}


	/**
	 * Checks whether the plate already has a citation today. It then either goes straight to
	 * createCitation or asks the view to confirm, passing every form field along so either path
	 * can finish the citation.
	 */
	public void checkCitationStatus(final String plate, final boolean renewalCar, final String spot,
	                                final String citationDate, final String violation,
	                                final String dueDate, final String state, final String make, final String model,
	                                final String vehicleType, final String bodyStyle, final String color, final String officerRemarks,
	                                final boolean printAfter, final List<String> images) {

		// Same guards as checkCarParkedStatus; the int literal -1 widens to long, so it matches
		// the -1L sentinel.
		if (SettingsCache.Companion.getServerLocationId() == -1 ||
				SettingsCache.Companion.getServerAreaId() == -1) {
			return;
		}

		if (StringsKt.isBlank(plate)) {
			return;
		}

		// Alias of this; citationPresenter.view and citationPresenter.restApi are the same fields
		// used elsewhere.
		final CitationPresenter citationPresenter = CitationPresenter.this;
		citationPresenter.view.showProgressDialog();
		citationPresenter.restApi.getCitationStatus(
				new GetCitationStatusRequest(
						SettingsCache.Companion.getEmail(),
						SettingsCache.Companion.getPin(),
						SettingsCache.Companion.getServerLocationId(),
						SettingsCache.Companion.getServerAreaId(), plate))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<GetCitationStatusResponse>() {
					@Override
					public void accept(GetCitationStatusResponse response) {
						if (!view.canProceed()) {
							return;
						}
						 if (!Boolean.TRUE.equals(response.getSuccess())) {
							 throw new ResponseErrorException(response);
						 }

						 // Examples: lastCitationId null leads to create even when isCitedToday is
						 // true. An id with isCitedToday false also leads to create. Only an id
						 // together with isCitedToday true shows the dialog. On the create path
						 // the progress dialog stays up, because createCitation shows it again and
						 // the chain hides it later.
						 if (response.getLastCitationId() == null || !response.isCitedToday()) {
							 createCitation(response.getCarId(), plate, renewalCar, spot, citationDate, violation, dueDate,
									 state, make, model, vehicleType, bodyStyle, color, officerRemarks, printAfter, images);
						 } else {
							 view.showCitedTodayDialog(response.getCarId(), plate, renewalCar, spot, citationDate,
									 violation, dueDate, state, make, model, vehicleType, bodyStyle, color,
									 officerRemarks, printAfter);
							 view.hideProgressDialog();
						 }
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable error) {
						if (error instanceof ApiException) {
							return;
						}

						if (!view.canProceed()) {
							return;
						}

						// Same mapping as in checkCarParkedStatus; the cited-today dialog path
						// never reaches here unless the view call itself throws.
						ResultCode resultCode = ResponseHandler.Companion.mapError(error, responseConverter);
						switch (resultCode) {
							case INVALID_AREA:
								view.showErrorDialog(R.string.error_invalid_area);
								break;
							case INVALID_LOCATION:
								view.showErrorDialog(R.string.error_invalid_location);
								break;
							case INVALID_LOG_IN:
								view.showErrorDialog(R.string.error_login);
								break;
							case SOCKET_TIMEOUT_EXCEPTION:
								break;
							case BAD_REQUEST:
							case INTERNAL_SERVER_ERROR:
							case SERVER_COMMUNICATION_ERROR:
								view.showErrorDialog(R.string.error_server_connection);
								break;

							default:
								view.showErrorDialog(R.string.error_unknown);
								break;
						}
						view.hideProgressDialog();
						Log.d(TAG, Log.getStackTraceString(error));

					}
				});
	}

	/**
	 * Runs one chain: create the citation, post a UI step and send the update through
	 * CitationUpdateMapper, then upload each image and attach it through uploadCitationImages.
	 * Image files are deleted here only when the view can no longer proceed.
	 */
	public void createCitation(final String carId, final String plate, final boolean renewalCar, final String spot,
	                           final String citationDate, final String violation, final String dueDate,
	                           final String state, final String make, final String model, final String vehicleType,
	                           final String bodyStyle, final String color, final String officerRemarks,
	                           final boolean printAfter, final List<String> images) {
		if (SettingsCache.Companion.getServerLocationId() == -1 ||
				SettingsCache.Companion.getServerAreaId() == -1) {
			return;
		}

		if (StringsKt.isBlank(plate)) {
			return;
		}

		view.showProgressDialog();
		// Actions are disabled before the request, and nothing in this class sets them back to
		// enabled.
		view.setActionsEnabled(false);
		// The create request carries only the location, area, car id, plate and spot. The other
		// form fields wait in CitationUpdateMapper for the update request that follows.
		restApi.createCitation(new CreateCitationRequest(
				SettingsCache.Companion.getEmail(),
				SettingsCache.Companion.getPin(),
				SettingsCache.Companion.getAccountId(),
				SettingsCache.Companion.getEmployeeId(),
				new CitationDetails(
				SettingsCache.Companion.getServerLocationId(),
				SettingsCache.Companion.getServerAreaId(),
				carId, plate, spot)))
				.flatMap(new CitationUpdateMapper(this, printAfter, plate, spot, citationDate,
						violation, dueDate, state, make, model, vehicleType, bodyStyle, color,
						officerRemarks, renewalCar, images))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<BasicResponse>() {
					@Override
					public void accept(BasicResponse basicResponse) {
						// Each value is the response of one addPhotoForCitation call, so this runs
						// once per image. With an empty image list nothing is emitted and only the
						// completion action below runs.
						if (!Boolean.TRUE.equals(basicResponse.getWasSuccessful())) {
							throw new ResponseErrorException(basicResponse);
						}
						Log.d(TAG, "Citation updated successfully");
						if (view.canProceed()) {
							view.finishCitationUpdate(true);
						}
					}
				},
				new Consumer<Throwable>() {
					@Override
					public void accept(Throwable error) {
						// Any failure along the chain lands here, whether from create, update, an
						// upload or a rejected photo response. finishCitationUpdate(true) is
						// called when the view can proceed; otherwise the images are deleted right
						// away.
						Log.d(TAG, Log.getStackTraceString(error));

						if (view.canProceed()) {
							view.finishCitationUpdate(true);
						} else {
							deleteImageFiles(images);
						}

						// ApiException ends handling after the finish or delete step above, with
						// no error dialog.
						if (error instanceof ApiException) {
							return;
						}

						if (!view.canProceed()) {
							return;
						}

						// Extends the shared mapping with the employee, account and car id codes
						// that the create and update requests can return.
						ResultCode resultCode = ResponseHandler.Companion.mapError(error, responseConverter);
						switch (resultCode) {
							case INVALID_AREA:
								view.showErrorDialog(R.string.error_invalid_area);
								break;
							case INVALID_LOCATION:
								view.showErrorDialog(R.string.error_invalid_location);
								break;
							case INVALID_EMPLOYEE_ID:
								view.showErrorDialog(R.string.error_invalid_employee);
								break;
							case INVALID_ACCOUNT_ID:
								view.showErrorDialog(R.string.error_invalid_account);
								break;
							case INVALID_LOG_IN:
								view.showErrorDialog(R.string.error_login);
								break;
							case INVALID_CAR_ID:
								view.showErrorDialog(R.string.error_invalid_car);
								break;
							case SOCKET_TIMEOUT_EXCEPTION:
								break;
							case BAD_REQUEST:
							case INTERNAL_SERVER_ERROR:
							case SERVER_COMMUNICATION_ERROR:
								view.showErrorDialog(R.string.error_server_connection);
								break;

							default:
								view.showErrorDialog(R.string.error_unknown);
								break;
						}

					}
				},
				new Action() {
					@Override
					public void run() {
						// Every upload has ended here, so no request still streams the files.
						if (!view.canProceed()) {
							deleteImageFiles(images);
						}
					}
			});

	}

	/**
	 * Removes each stored image by path through ImageStore; an empty list does nothing.
	 */
	public void deleteImageFiles(List<String> imagesPath) {
		for (String path : imagesPath) {
			ImageStore.INSTANCE.deleteImage(path);
		}
	}

	/**
	 * Loads the logo through Picasso into imageTarget and then continues to mergeImagesAndPrint.
	 * This happens whether the load succeeded or failed; a failed load leaves the citation's logo
	 * unset.
	 */
	public void loadImageAndPrint(String logoUrl, final Citation citation, final List<String> images,
	                              final PrinterResultCallback callback) {
		view.showPrintingProgress();
		imageTarget = new Target() {
			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				// Copies the bitmap with its own config and mutability, so the citation holds its
				// own instance rather than the one Picasso delivered.
				citation.setLogo(bitmap != null ? bitmap.copy(bitmap.getConfig(), bitmap.isMutable()) : null);
				mergeImagesAndPrint(citation, images, callback);
				imageTarget = null;
			}

			@Override
			public void onPrepareLoad(Drawable drawable) {
			}

			@Override
			public void onBitmapFailed(Exception e, Drawable drawable) {
				mergeImagesAndPrint(citation, images, callback);
				imageTarget = null;
			}
		};
		// A blank or empty URL falls back to the bundled logo_nodpi drawable.
		if (StringsKt.isBlank(logoUrl)) {
			Picasso.get().load(R.drawable.logo_nodpi).into(imageTarget);
		} else {
			Picasso.get().load(logoUrl).into(imageTarget);
		}

	}

	/**
	 * Loads every image path as a bitmap, fits them into one image for the receipt, and hands off
	 * to the conversion step; with no images it prints straight away.
	 */
	public void mergeImagesAndPrint(Citation citation, List<String> images, final PrinterResultCallback callback) {
		List<Bitmap> bitmaps = new ArrayList<>();

		imageTarget = null;

		//load images for print
		for (String path : images) {
			bitmaps.add(ImageProcessor.imageOps.loadBitmap(path));
		}

		//merge image if there are more than one
		if (!bitmaps.isEmpty() && bitmaps.size() > 1) {
			Bitmap mergeBitmap = bitmaps.get(0);
			for (int i = 1, size = bitmaps.size(); i < size; ++i) {
				mergeBitmap = ImageProcessor.imageOps.mergeBitmaps(mergeBitmap, bitmaps.get(i));
			}

			citation.setBitmapImages(ImageProcessor.imageOps.scaleBitmap(mergeBitmap, 500));
		} else if (!bitmaps.isEmpty() && bitmaps.size() == 1) {
			//rotate if not wider than tall
			if (bitmaps.get(0).getHeight() >= bitmaps.get(0).getWidth()) {
				bitmaps.set(0, ImageProcessor.imageOps.rotate(bitmaps.get(0)));
			}
			citation.setBitmapImages(ImageProcessor.imageOps.scaleBitmap(bitmaps.get(0), 500));
		} else {
			// no image selected
			printCitation(citation, callback);
			return;
		}

		//convert bitmap and print
		loadBitmapAndPrint(citation, callback);
	}


	/**
	 * Uses the shared PrinterConnection instance. When there is none, the callback gets false with
	 * ErrorOpenPort; otherwise the receipt built from the citation and the printer's settings is
	 * sent, and the callback receives the printer's result.
	 */
	private void printCitation(Citation citation, PrinterResultCallback callback) {
		//print commands

		final PrinterConnection printerConnection = PrinterConnection.Companion.getInstance();

		if (printerConnection != null) {
			printerConnection.sendCommands(
					PrinterCommands.Companion.buildCitationReceipt(citation, printerConnection.getPrinterSetting()),
					callback);

		} else {
			callback.onResult(false, PrinterResult.ErrorOpenPort);
		}


	}

	/**
	 * Runs convertForPrinting on the computation scheduler, so printCitation is called from that
	 * background thread, not from the main thread. A null conversion result completes without
	 * printing and without invoking the callback.
	 */
	private void loadBitmapAndPrint(final Citation citation, final PrinterResultCallback callback) {
		Observable.create(new ObservableOnSubscribe<Unit>() {
			@Override
			public void subscribe(ObservableEmitter<Unit> emitter) {
				Bitmap imagesBitmap = ImageProcessor.imageOps.convertForPrinting(citation.getBitmapImages());
				if (imagesBitmap != null) {
					citation.setBitmapImages(imagesBitmap);
					printCitation(citation, callback);
				}
				emitter.onComplete();
			}
		}).subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						IgnoreResultConsumer.INSTANCE,
						new Consumer<Throwable>() {
			@Override
			public void accept(Throwable error) {
				// Errors are only logged, and only when they are not ApiException and the view can
				// proceed; the print callback is not told.
				if (error instanceof ApiException) {
					return;
				}

				if (!view.canProceed()) {
					return;
				}

				Log.d(TAG, Log.getStackTraceString(error));
			}
        });
	}

	/**
	 * Requests monthly details for the group and shows available hours and whether the customer
	 * can park. Only the location and area guard applies; the group id is not checked.
	 */
	public void loadMonthlyDetails(final String monthlyGroupID) {
		if (SettingsCache.Companion.getServerLocationId() == -1L ||
				SettingsCache.Companion.getServerAreaId() == -1L) {
			return;
		}

		view.showProgressDialog();
		restApi.getMonthlyDetails(
                new MonthlyDetailsRequest(
                        SettingsCache.Companion.getEmail(),
                        SettingsCache.Companion.getPin(),
                        monthlyGroupID, 1)).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<MonthlyDetailsResponse>() {
					@Override
					public void accept(MonthlyDetailsResponse response) {
						// Unlike the other success handlers, this one does not check
						// view.canProceed() before updating the view.
						view.showMonthlyDetails(response.getAvailableHours(), response.getCustomerCanPark());
						view.hideProgressDialog();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable error) {
						if (error instanceof ApiException) {
							return;
						}

						if (!view.canProceed()) {
							return;
						}

						// A failure hides the progress dialog and logs, with no error dialog.
						view.hideProgressDialog();
						Log.d(TAG, Log.getStackTraceString(error));

					}
				});
	}

	/**
	 * On an io thread, it sends the logout request without waiting for it, clears the local
	 * location, message and printer data, and then emits once so forceLogout runs on the main
	 * thread.
	 */
	public void logOut() {
		Observable.create(new ObservableOnSubscribe<Unit>() {
			@Override
			public void subscribe(ObservableEmitter<Unit> emitter) {
				// A -1 location or area id is sent as null. The inner subscription is not kept,
				// and its result is ignored or only logged, so local data is cleared whatever the
				// server answers.
				restApi.logOut(
						new LogOutRequest(SettingsCache.Companion.getEmail(),
								SettingsCache.Companion.getPin(),
								SettingsCache.Companion.getAccountId(),
								SettingsCache.Companion.getEmployeeId(),
								SettingsCache.Companion.getServerLocationId() == -1L ? null :
										Long.valueOf(SettingsCache.Companion.getServerLocationId()),
								SettingsCache.Companion.getServerAreaId() == -1L ? null :
										Long.valueOf(SettingsCache.Companion.getServerAreaId()))).observeOn(AndroidSchedulers.mainThread()).subscribe(NoOpResultConsumer.INSTANCE, LogErrorConsumer.INSTANCE);
				locationRepository.deleteAllData();
				messageRepository.deleteAllMessages();
				printerConfigurationRepository.clearAllRepositories();
				emitter.onNext(Unit.INSTANCE);
				emitter.onComplete();
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) {
						if (!view.canProceed()) {
							return;
						}
						// The session is ended only if the view can still proceed.
						userSessionManager.forceLogout();
                    }
                }, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable error) {
						if (error instanceof ApiException) {
							return;
						}

						if (!view.canProceed()) {
							return;
						}
						// A failure while clearing local data still forces logout, unless it is an
						// ApiException or the view cannot proceed.
						userSessionManager.forceLogout();
						Log.d(TAG, Log.getStackTraceString(error));

					}
				});
	}

	/**
	 * Assembles a PrinterConfiguration on an io thread from the stored location and area for the
	 * current ids. It lets printerConfigurationRepository fill in the rest, then shows the result
	 * on the main thread.
	 */
	public void loadPrinterConfiguration() {
		view.showProgressDialog();

		Observable.create(new ObservableOnSubscribe<PrinterConfiguration>() {
			@Override
			public void subscribe(ObservableEmitter<PrinterConfiguration> emitter) {
				PrinterConfiguration configuration = new PrinterConfiguration();
				configuration.setLocation(locationRepository.getLocationWithDetails(SettingsCache.Companion.getServerLocationId()));
				configuration.setArea(locationRepository.getAreaRepository().getArea(SettingsCache.Companion.getServerAreaId()));
				final Location location = configuration.getLocation();
				String locale = location != null ? location.getLocale() : null;
				// Example: with no stored location, or a location whose locale is null, the locale
				// becomes "en_EN".
				configuration.setLocale(locale != null ? locale : "en_EN");
				printerConfigurationRepository.fillPrinterConfiguration(configuration);

				emitter.onNext(configuration);
				emitter.onComplete();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PrinterConfiguration>() {
			@Override
			public void accept(PrinterConfiguration configuration) {
				if (!view.canProceed()) {
					return;
				}
				view.showPrinterConfiguration(configuration);
				view.hideProgressDialog();
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable error) {
				if (error instanceof ApiException) {
					return;
				}

				if (!view.canProceed()) {
					return;
				}

				// On failure the view is given a null configuration before the error dialog, so it
				// has no configuration to show.
				view.showPrinterConfiguration(null);
				view.showErrorDialog(R.string.error_invalid_printer_configuration);
				view.hideProgressDialog();
				Log.d(TAG, Log.getStackTraceString(error));

			}
		});


	}

	/**
	 * This action completes the create step on the UI thread. It either prints the new citation
	 * with its id and date (using "" when null) or marks the citation saved.
	 */
	private static class CitationUpdateResultAction extends Lambda<Unit> implements Function1<Context, Unit> {

		/**
		 * Response of the create request; supplies the id, date and GUID for printing.
		 */
		final CreateCitationResponse citationResponse;
        final CitationUpdateMapper mapper;

		/**
		 * super(1) gives the Kotlin Lambda an arity of one, matching the Context parameter of
		 * invoke.
		 */
		CitationUpdateResultAction(CitationUpdateMapper mapper, CreateCitationResponse citationResponse) {
		    super(1);
            this.mapper = mapper;
			this.citationResponse = citationResponse;
		}

		/**
		 * Runs on the UI thread as soon as the create succeeds, while the update and uploads are
		 * still pending. finishCitationUpdate(false) and hiding the progress dialog therefore
		 * happen before those steps finish. The GUID is passed exactly as returned.
		 */
		@Override
		public Unit invoke(Context ctx) {

			mapper.presenter.view.finishCitationUpdate(false);
			mapper.presenter.view.hideProgressDialog();

			if (mapper.printAfter) {
				mapper.presenter.view.printNewCitation(
						citationResponse.getCitationId() != null ? citationResponse.getCitationId() : "",
						citationResponse.getCitationDateUtc() != null ? citationResponse.getCitationDateUtc() : "",
						citationResponse.getCitationGuid(),
						mapper.carPlate,
						mapper.spot,
						mapper.citationDate,
						mapper.violation,
						mapper.dueDate,
						mapper.state,
						mapper.make,
						mapper.model,
						mapper.vehicleType,
						mapper.bodyStyle,
						mapper.color,
						mapper.officerRemarks
				);
			} else {
				mapper.presenter.view.setCitationSaved(true);
			}
			return Unit.INSTANCE;
		}
	}

	/**
	 * Starts the image uploads after the update request answers. The update response's content is
	 * not inspected, so uploads follow even a response whose success flag is false; only an error
	 * from the update stops them.
	 */
	private static class ImageUploadMapper implements Function<BasicResponse, Observable<BasicResponse>> {

		final CitationUpdateMapper mapper;
        final CreateCitationResponse citationResponse;

		ImageUploadMapper(CitationUpdateMapper mapper, CreateCitationResponse response) {
			this.mapper = mapper;
			this.citationResponse = response;
		}

		@Override
		public Observable<BasicResponse> apply(BasicResponse basicResponse) {
		    return mapper.presenter.uploadCitationImages(
		            citationResponse.getCarId() != null ? citationResponse.getCarId() : "",
                    mapper.images);
		}
	}

	/**
	 * Carries the form fields captured when createCitation was called into the steps that run
	 * after the create response arrives.
	 */
	private static class CitationUpdateMapper implements Function<CreateCitationResponse, Observable<BasicResponse>> {

        final CitationPresenter presenter;
		final boolean printAfter;
        final String carPlate;
        final String spot;
        final String citationDate;
		final String violation;
        final String dueDate;
        final String state;
        final String make;
        final String model;
        final String vehicleType;
        final String bodyStyle;
        final String color;
        final String officerRemarks;
		/**
		 * Holds the renewalCar argument and is sent as the flag in CitationUpdateDetails.
		 */
		final boolean rentalCar;
        final List<String> images;

		CitationUpdateMapper(CitationPresenter presenter, boolean printAfter, String plate, String spot,
                             String citationDate, String violation, String dueDate, String state,
                             String make, String model, String vehicleType, String bodyStyle,
                             String color, String officerRemarks, boolean renewalCar, List<String> images) {
		    this.presenter = presenter;
			this.printAfter = printAfter;
			this.carPlate = plate;
			this.spot = spot;
			this.citationDate = citationDate;
			this.violation = violation;
			this.dueDate = dueDate;
			this.state = state;
			this.make = make;
			this.model = model;
			this.vehicleType = vehicleType;
			this.bodyStyle = bodyStyle;
			this.color = color;
			this.officerRemarks = officerRemarks;
			this.rentalCar = renewalCar;
			this.images = images;
		}

		@Override
		public Observable<BasicResponse> apply(final CreateCitationResponse citationResponse) {

			// A failed create ends the chain in createCitation's error consumer, before the UI step
			// and the update request.
			if (!Boolean.TRUE.equals(citationResponse.getWasSuccessful())) {
				throw new ResponseErrorException(citationResponse);
			}

			Context ctx = presenter.view.getContext();
			if (ctx != null) {
				// A null context skips the UI step entirely, yet the update and the image uploads
				// still run. Such a citation is stored without finishCitationUpdate(false) or ever
				// being printed.
				AsyncKt.runOnUiThread(ctx, new CitationUpdateResultAction(this, citationResponse));
			}


			// The update uses the car id from the create response, or "" when null. Chaining the
			// uploads here means downstream only sees addPhotoForCitation responses.
			return presenter.restApi.updateCitation(new UpdateCitationRequest(
					SettingsCache.Companion.getEmail(),
					SettingsCache.Companion.getPin(),
					SettingsCache.Companion.getAccountId(),
					SettingsCache.Companion.getEmployeeId(),
					new CitationUpdateDetails(citationResponse.getCarId() != null ?
							citationResponse.getCarId() : "",
					rentalCar, violation, dueDate, state, make, model,
					vehicleType, bodyStyle, color, officerRemarks))).flatMap(
							new ImageUploadMapper(this, citationResponse)
			);

		}
	}

    /**
     * Ignores the server's answer to the logout request started inside logOut.
     */
    private enum NoOpResultConsumer implements Consumer<BasicResponse> {

        INSTANCE;

        @Override
        public void accept(BasicResponse s) {

        }
    }

	/**
	 * Logs failures of the logout request; they do not affect the local clearing or forceLogout.
	 */
	private enum LogErrorConsumer implements Consumer<Throwable> {
		INSTANCE;


		@Override
		public void accept(Throwable error) {
			Log.d(TAG, Log.getStackTraceString(error));
		}
	}

	/**
	 * Subscriber for loadBitmapAndPrint, whose source never emits a value.
	 */
	private enum IgnoreResultConsumer implements Consumer<Unit> {
		INSTANCE;

		@Override
		public void accept(Unit unit) {

		}
	}

    /**
     * For each path, uploads the file as multipart to the media API, then links the returned file
     * id to the car with addPhotoForCitation. flatMap merges the per-image streams, so uploads can
     * overlap, responses can arrive in any order, and one failure ends the whole stream.
     */
    private Observable<BasicResponse> uploadCitationImages(final String carId, final List<String> images) {
        return Observable.fromIterable(images).flatMap(new Function<String, Observable<BasicResponse>>() {
            @Override
            public Observable<BasicResponse> apply(String imagePath) {

                File image = new File(imagePath);
                RequestBody requestFilePart = RequestBody.create(MediaType.parse("image/*"), image);
                MultipartBody.Part imagePart = MultipartBody.Part.createFormData("image", image.getName(),requestFilePart);

                // The same description text goes with every uploaded image.
                String descriptionString = "T2P citation image";
                RequestBody descriptionPart
                        = RequestBody.create(MultipartBody.FORM, descriptionString);

                //upload file
                return mediaRestApi.uploadFile(imagePart, descriptionPart)
                        .flatMap(new Function<ImageUploadResponse, Observable<BasicResponse>>() {
                            @Override
                            public Observable<BasicResponse> apply(ImageUploadResponse response) {
                                //add photo for citation
                                return restApi.addPhotoForCitation(
                                        new AddPhotoForCitationRequest
                                                (SettingsCache.Companion.getEmail(),
                                                SettingsCache.Companion.getPin(),
                                                SettingsCache.Companion.getEmployeeId(),
                                                SettingsCache.Companion.getAccountId(),
                                                carId,
                                                response.getFileId())
                                );
                            }
                        });
            }
        });


    }

    /**
     * Static holder whose only member returns TAG to callers outside this class.
     */
    public static final Companion Companion = new Companion();
	public static final class Companion {
		private Companion() {}
		public final String getTag() {
			return TAG;
		}
	}

}
