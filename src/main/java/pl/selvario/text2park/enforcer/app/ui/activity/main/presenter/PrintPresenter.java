/*
 * Handles the main screen's citation work: it fetches citations from the REST API using
 * credentials held in SettingsCache, reprints a chosen citation with its logo and photos, loads
 * the printer configuration from local repositories, and logs out. Printing runs as a chain.
 * loadCitationImage loads the logo through Picasso, loadCitationImages downloads each photo on an
 * io thread, and composeCitationImages merges or rotates the photos and scales them.
 * renderCitation converts the image for printing on a computation thread, and printCitation sends
 * receipt commands to the shared PrinterConnection. View updates are delivered on the Android main
 * thread and are guarded by canProceed, and print outcomes reach the caller through the
 * PrinterResultCallback passed down the chain.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.text2park.enforcer.R;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import app.cache.settings.SettingsCache;
import app.repository.LocationRepository;
import app.repository.MessageRepository;
import app.data.repository.PrinterConfigurationRepository;
import app.printer.utils.ImageProcessor;
import app.printer.commands.PrinterCommands;
import app.printer.commands.PrinterConnection;
import app.printer.commands.PrinterResult;
import app.printer.commands.PrinterResultCallback;
import pl.selvario.text2park.enforcer.app.mvp.base.presenter.BasePresenter;
import pl.selvario.text2park.enforcer.app.session.UserSessionManager;
import pl.selvario.text2park.enforcer.app.ui.activity.main.view.MainView;
import pl.selvario.text2park.enforcer.domain.IRestApi;
import pl.selvario.text2park.enforcer.domain.dto.BasicResponse;
import pl.selvario.text2park.enforcer.domain.dto.GetCitationsRequest;
import pl.selvario.text2park.enforcer.domain.dto.LogOutRequest;
import pl.selvario.text2park.enforcer.domain.error.ResponseHandler;
import pl.selvario.text2park.enforcer.domain.exception.ApiException;
import pl.selvario.text2park.enforcer.domain.exception.ResponseErrorException;
import pl.selvario.text2park.enforcer.model.ui.model.Citation;
import pl.selvario.text2park.enforcer.model.ui.model.Location;
import pl.selvario.text2park.enforcer.model.ui.model.item.PrinterConfiguration;

import retrofit2.Converter;

/**
 * Presenter for the citations screen (CitationsActivity): loads, shows and reprints citations
 */
public final class PrintPresenter extends BasePresenter {
    public static final Companion Companion = new Companion();
    private static final String TAG = PrintPresenter.class.getSimpleName();
    /**
     * Holds the Picasso target while the logo loads, because Picasso keeps targets only weakly and
     * an unreferenced anonymous target could be collected before its callback runs; both callbacks
     * set it back to null.
     */
    private Target imageTarget;
    private final MainView view;
    private final IRestApi restApi;
    /**
     * Passed to ResponseHandler.mapError so that a failed request's error body can be read as a
     * BasicResponse when classifying the failure.
     */
    private final Converter<okhttp3.ResponseBody, BasicResponse> basicResponseBodyConverter;
    private final UserSessionManager userSessionManager;
    private final LocationRepository locationRepository;
    private final MessageRepository messageRepository;
    private final PrinterConfigurationRepository printerConfigurationRepository;

    public PrintPresenter(MainView view, IRestApi restApi, Converter<okhttp3.ResponseBody, BasicResponse> basicResponseBodyConverter, UserSessionManager userSessionManager, LocationRepository locationRepository, MessageRepository messageRepository, PrinterConfigurationRepository printerConfigurationRepository) {
        this.view = view;
        this.restApi = restApi;
        this.basicResponseBodyConverter = basicResponseBodyConverter;
        this.userSessionManager = userSessionManager;
        this.locationRepository = locationRepository;
        this.messageRepository = messageRepository;
        this.printerConfigurationRepository = printerConfigurationRepository;
    }

    public MainView getView() {
        return view;
    }


    // Obtain citations from the server
    public void loadCitations() {
        // The loading dialog is shown before the request starts; errors show a message through
        // showErrorDialog.
        view.showProgressDialog();
        // The request carries five cached values: email, pin, employee id, server location id and
        // server area id. Only observeOn is set here, so the response and error handlers run on
        // the main thread.
        restApi.getCitations(new GetCitationsRequest(SettingsCache.Companion.getEmail(), SettingsCache.Companion.getPin(), SettingsCache.Companion.getEmployeeId(), SettingsCache.Companion.getServerLocationId(), SettingsCache.Companion.getServerAreaId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // When the view reports it cannot proceed, the result is dropped and
                            // nothing on screen is touched, not even the progress dialog.
                            if (!getView().canProceed()) return;
                            if (!Boolean.TRUE.equals(response.getSuccess())) {
                                // RxJava routes an exception thrown inside the success consumer to
                                // the error consumer below, so an unsuccessful response is
                                // classified by mapError like any other failure.
                                throw new ResponseErrorException(response);
                            }
                            List<Citation> citations = response.getCitations();
                            // A null citation list from the server is shown as an empty list.
                            getView().showCitations(citations == null ? new ArrayList<Citation>() : citations);
                            getView().hideProgressDialog();
                        },
                        error -> {
                            // ApiException errors are skipped here entirely: no message, no list
                            // reset and no hideProgressDialog.
                            if (!(error instanceof ApiException)) {
                                if (!getView().canProceed()) return;
                                // mapError turns the throwable into an error category, and each
                                // category picks a string resource; for example, BAD_REQUEST,
                                // INTERNAL_SERVER_ERROR and SERVER_COMMUNICATION_ERROR all share
                                // the server connection message.
                                switch (ResponseHandler.Companion.mapError(error, this.basicResponseBodyConverter)) {
                                    case INVALID_LOG_IN:
                                        getView().showErrorDialog(R.string.error_login);
                                        break;
                                    case INVALID_LOCATION:
                                        getView().showErrorDialog(R.string.error_invalid_location);
                                        break;
                                    case INVALID_AREA:
                                        getView().showErrorDialog(R.string.error_invalid_area);
                                        break;

                                    case INVALID_EMPLOYEE_ID:
                                        getView().showErrorDialog(R.string.error_invalid_employee);
                                        break;



                                    case BAD_REQUEST:
                                    case INTERNAL_SERVER_ERROR:
                                    case SERVER_COMMUNICATION_ERROR:
                                        this.getView().showErrorDialog(R.string.error_server_connection);
                                        break;
                                    // A socket timeout shows no dialog but still falls through to
                                    // clear the list, hide the progress dialog and log the error.
                                    case SOCKET_TIMEOUT_EXCEPTION:
                                        break;
                                    default:
                                        this.getView().showErrorDialog(R.string.error_unknown);
                                }

                                // Reached after every non-ApiException failure, including a
                                // timeout, so the list is emptied whenever loading fails.
                                getView().showCitations(new ArrayList());
                                getView().hideProgressDialog();
                                Log.d(Companion.getTag(), Log.getStackTraceString(error));
                            }
                        }
                );
    }

    /**
     * Shows printing progress, then loads the logo; whether the logo loads or fails, the chain
     * continues to the photos and printing, so one call always reaches loadCitationImages once
     * Picasso reports back.
     */
    public void loadCitationImage(String logoUrl, Citation citation, PrinterResultCallback callback) {
        this.view.showPrintingProgress();

        imageTarget = new Target() {

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Stores a copy of the loaded bitmap with the same config and mutability, so the
                // citation holds its own bitmap rather than the one Picasso delivered.
                citation.setLogo(bitmap != null ? bitmap.copy(bitmap.getConfig(), bitmap.isMutable()) : null);
                loadCitationImages(citation, callback);

                imageTarget =null;
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                // On failure the citation's logo is left unchanged and printing goes ahead without
                // a new logo.
                loadCitationImages(citation, callback);
                imageTarget = null;
            }
        };
        // When logoUrl is blank, the bundled logo drawable is loaded instead of a
        // remote URL.
        if (kotlin.text.StringsKt.isBlank(logoUrl)) {
            Picasso.get().load(R.drawable.logo_nodpi).into(imageTarget);

        } else {
            Picasso.get().load(logoUrl).into(imageTarget);

        }

    }


    /**
     * With a null or empty photo list the citation is printed at once; otherwise every photo URL
     * is downloaded and, once the stream completes, composeCitationImages receives the collected
     * bitmaps.
     */
    public void loadCitationImages(Citation citation, PrinterResultCallback callback) {
        final List<Bitmap> bitmaps = new ArrayList<>();
        //Download all remote images and print citation
        if (citation.getPhotos() != null && !citation.getPhotos().isEmpty()) {
            // loadBitmap's Single has no scheduler of its own, so each download runs to the end on
            // the io thread inside map, and successful bitmaps are appended in photo order before
            // the stream completes. Failed downloads are only printed, so the list can hold fewer
            // bitmaps than there are URLs.
            Observable.fromIterable(citation.getPhotos())
                    .map(url -> loadBitmap(url)
                            .subscribe(bitmap -> {
                                bitmaps.add(bitmap);
                            }, BitmapErrorConsumer.INSTANCE))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EmptyDisposableConsumer.INSTANCE, StackTraceConsumer.INSTANCE, new io.reactivex.functions.Action() {

                        @Override
                        public final void run() {
                            composeCitationImages(citation, bitmaps, callback);
                        }
                    });

        } else {
            printCitation(citation, callback);
        }
    }

    /**
     * Builds a fresh Picasso instance from the view's context for each URL and loads the image
     * synchronously, so any failure while building or loading is reported through the Single's
     * onError.
     */
    private Single<Bitmap> loadBitmap(String url) {
        return Single.create(new SingleOnSubscribe() {

            @Override
            public void subscribe(SingleEmitter emitter) {
                try {
                    Picasso.Builder builder = null;
                    Bitmap bitmap;
                    Context context = PrintPresenter.this.getView().getContext();
                    if (context != null) {
                        builder = new Picasso.Builder(context);
                    }
                    builder.loggingEnabled(true);
                    Picasso picasso = builder.build();
                    try {
                        // Picasso's get() blocks until the image is loaded and may not be called
                        // on the main thread; here it runs on the io scheduler set in
                        // loadCitationImages.
                        bitmap = picasso.load(url).get();
                    } finally {
                        // The loader built for this photo has its own threads and cache; they end with it.
                        picasso.shutdown();
                    }
                    emitter.onSuccess(bitmap);
                } catch (Throwable error) {
                    emitter.onError(error);
                }

            }
        });
    }

    /**
     * Chooses among three cases by bitmap count. Two or more are merged and scaled; none means
     * printing without photos; a single one may be rotated and is then scaled. The image stored on
     * the citation goes through renderCitation before printing.
     */
    private void composeCitationImages(Citation citation, List<Bitmap> bitmaps, PrinterResultCallback callback) {
        if (!bitmaps.isEmpty() && bitmaps.size() > 1) {
            for (Bitmap bitmap : bitmaps) {
                // Logs whether each bitmap has already been recycled before the merge.
                Log.e("Prepare ForLoop: ", String.valueOf(bitmap.isRecycled()));
            }
            Bitmap mergedBitmap = bitmaps.get(0);
            int j = 1;
            if (1 < bitmaps.size()) {
                do {
                    // Merges pairwise in list order: with bitmaps A, B and C, the first pass
                    // merges A with B, and the second merges that result with C.
                    mergedBitmap = ImageProcessor.imageOps.mergeBitmaps(mergedBitmap, bitmaps.get(j));
                    ++j;

                } while (j < bitmaps.size());
            }

            mergedBitmap = ImageProcessor.imageOps.scaleBitmap(mergedBitmap, 500);
            citation.setBitmapImages(mergedBitmap);
            this.renderCitation(citation, callback);
        } else if (bitmaps.isEmpty() || bitmaps.size() != 1) {
            printCitation(citation, callback);
        } else {
            // A single portrait image is rotated before scaling
            Bitmap rotateImage = bitmaps.get(0).getHeight() >= bitmaps.get(0).getWidth() ? ImageProcessor.imageOps.rotate(bitmaps.get(0))  : bitmaps.get(0);
            Bitmap scaledRotated = ImageProcessor.imageOps.scaleBitmap(rotateImage, 500);
            citation.setBitmapImages(scaledRotated);
            this.renderCitation(citation, callback);
        }
    }

    /**
     * Runs convertForPrinting on a computation thread, so printCitation is called from that thread
     * here, not from the main thread.
     */
    private void renderCitation(Citation citation, PrinterResultCallback callback) {
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter subscriber) {
                // Converts the citation's image bitmap for printing; printing is skipped silently when it
                // returns null.
                Bitmap bitmap = ImageProcessor.imageOps.convertForPrinting(citation.getBitmapImages());
                if (null != bitmap) {
                    citation.setBitmapImages(bitmap);
                    printCitation(citation, callback);
                }
                // The observable completes without emitting, so UnitConsumer never receives a
                // value and only the error consumer can react.
                subscriber.onComplete();
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UnitConsumer.INSTANCE, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        // Conversion errors are logged only when they are not ApiException and the
                        // view can still proceed; the print callback is not called on this path.
                        if (!(error instanceof ApiException) && getView().canProceed()) {
                            Log.d(CitationPresenter.Companion.getTag(), Log.getStackTraceString(error));
                        }

                    }
                });
    }

    // Prepare printer with customized citation content and start printing it
    private void printCitation(Citation citation, PrinterResultCallback callback) {
        // A null shared connection is reported to the callback as a failed result with
        // ErrorOpenPort instead of sending commands.
        PrinterConnection connection = PrinterConnection.Companion.getInstance();
        if (connection != null) {
            // The receipt bytes are built from the citation together with the connection's current
            // printer setting.
            byte[] commands = PrinterCommands.Companion.buildCitationReceipt(citation, connection.getPrinterSetting());
            connection.sendCommands(commands, callback);
        } else {
            callback.onResult(false, PrinterResult.ErrorOpenPort);
        }
    }

    //Load all relevant data from the local repositories
    public void loadPrinterConfiguration() {
        // Builds the configuration on an io thread from the location and area stored for the
        // cached server ids, fills in the rest from the printer configuration repository, and
        // emits it once to the view on the main thread.
        view.showProgressDialog();
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter subscriber) {
                PrinterConfiguration printerConfiguration = new PrinterConfiguration();
                printerConfiguration.setLocation(locationRepository.getLocationWithDetails(SettingsCache.Companion.getServerLocationId()));
                printerConfiguration.setArea(locationRepository.getAreaRepository().getArea(SettingsCache.Companion.getServerAreaId()));
                Location location = printerConfiguration.getLocation();
                String locale;
                // The locale falls back to "en_EN" when no location is stored for the cached id or
                // the location has no locale.
                if (location == null || (locale = location.getLocale()) == null) {
                    locale = "en_EN";
                }
                printerConfiguration.setLocale(locale);
                printerConfigurationRepository.fillPrinterConfiguration(printerConfiguration);
                subscriber.onNext(printerConfiguration);
                subscriber.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PrinterConfiguration>() {
                    @Override
                    public final void accept(PrinterConfiguration printer) {
                        // When the view cannot proceed, the configuration is dropped and the
                        // progress dialog is not hidden.
                        if (!getView().canProceed()) return;
                        getView().hideProgressDialog();
                        getView().showPrinterConfiguration(printer);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public final void accept(Throwable error) {
                        if (!(error instanceof ApiException) && getView().canProceed()) {
                            getView().hideProgressDialog();
                            getView().showErrorDialog(R.string.error_invalid_printer_configuration);
                            // On failure the configuration is still shown as null so the view can
                            // present an empty state.
                            getView().showPrinterConfiguration(null);
                            Log.d(Companion.getTag(), Log.getStackTraceString(error));
                        }


                    }
                });
    }


    // Logout User clear all related data stores
    public void logOut() {
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter subscriber) {
                // A cached location or area id of -1 is sent as null in the logout request.
                restApi.logOut(new LogOutRequest(SettingsCache.Companion.getEmail(), SettingsCache.Companion.getPin(), SettingsCache.Companion.getAccountId(), SettingsCache.Companion.getEmployeeId(), SettingsCache.Companion.getServerLocationId() != -1L ? SettingsCache.Companion.getServerLocationId(): null,
                        SettingsCache.Companion.getServerAreaId() != -1L ? SettingsCache.Companion.getServerAreaId(): null))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LogOutSuccessConsumer.INSTANCE, LogOutErrorConsumer.INSTANCE);
                // Local clearing does not depend on the logout response: LogOutSuccessConsumer
                // ignores it and LogOutErrorConsumer only logs it.
                locationRepository.deleteAllData();
                messageRepository.deleteAllMessages();
                printerConfigurationRepository.clearAllRepositories();
                // Emitting Unit after the three repositories are cleared is what triggers
                // forceLogout on the main thread.
                subscriber.onNext(kotlin.Unit.INSTANCE);
                subscriber.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<kotlin.Unit>() {
            @Override
            public final void accept(kotlin.Unit it) {
                if (!getView().canProceed()) return;
                userSessionManager.forceLogout();
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                // A failure during clearing still forces logout, unless the error is an
                // ApiException or the view can no longer proceed.
                if (!(error instanceof ApiException) && getView().canProceed()) {
                    userSessionManager.forceLogout();
                    Log.d(Companion.getTag(), Log.getStackTraceString(error));
                }

            }
        });
    }

    /**
     * Exposes the class's log tag through getTag for the log calls in this class.
     */
    public static final class Companion {
        private Companion() {
        }

        public final String getTag() {
            return PrintPresenter.TAG;
        }
    }

    /**
     * Success consumer for renderCitation's observable, which completes without emitting, so it
     * does nothing.
     */
    static final class UnitConsumer<T> implements Consumer<kotlin.Unit> {
        public static final UnitConsumer INSTANCE = new UnitConsumer();

        @Override
        public final void accept(kotlin.Unit it) {
        }
    }

    /**
     * Error consumer for the photo download stream, which prints the stack trace; the completion
     * action that composes the image does not run after such an error.
     */
    static final class StackTraceConsumer<T> implements Consumer<Throwable> {
        public static final StackTraceConsumer INSTANCE = new StackTraceConsumer();

        @Override
        public final void accept(Throwable it) {
            it.printStackTrace();
        }
    }

    /**
     * Discards the Disposable that loadCitationImages' map step emits for each photo subscription.
     */
    static final class EmptyDisposableConsumer<T> implements Consumer<io.reactivex.disposables.Disposable> {
        public static final EmptyDisposableConsumer INSTANCE = new EmptyDisposableConsumer();

        @Override
        public final void accept(io.reactivex.disposables.Disposable it) {
        }
    }

    /**
     * Handles a single photo's download failure by printing it, so that photo is skipped while the
     * others are still collected.
     */
    static final class BitmapErrorConsumer<T> implements Consumer<Throwable> {
        public static final PrintPresenter.BitmapErrorConsumer INSTANCE = new PrintPresenter.BitmapErrorConsumer();

        @Override
        public final void accept(Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Ignores the server's logout response, since local data is cleared whatever it contains.
     */
    static final class LogOutSuccessConsumer<T> implements Consumer<BasicResponse> {
        public static final PrintPresenter.LogOutSuccessConsumer INSTANCE = new PrintPresenter.LogOutSuccessConsumer();

        @Override
        public final void accept(BasicResponse it) {
        }
    }

    /**
     * Logs a failed logout request at debug level with this class's tag; logout proceeds locally
     * regardless.
     */
    static final class LogOutErrorConsumer<T> implements Consumer<Throwable> {
        public static final PrintPresenter.LogOutErrorConsumer INSTANCE = new PrintPresenter.LogOutErrorConsumer();

        @Override
        public final void accept(Throwable it) {
            Log.d(Companion.getTag(), Log.getStackTraceString(it));
        }
    }
}
