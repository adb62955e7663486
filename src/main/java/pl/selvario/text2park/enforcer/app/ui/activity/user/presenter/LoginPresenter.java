/*
 * Drives the login screen: login first checks for the server-switch command, and otherwise sends
 * the credentials through the REST API with results delivered on the Android main thread. A
 * successful response goes to LoginResponseConsumer, which hands storage to SessionSaver and
 * SessionSavedAction, while failures are mapped to error dialogs here. Those helper classes reach
 * this presenter's private dependencies through the static accessors that take a LoginPresenter.
 * Separately, scheduleVersionInfo and cancelVersionInfo share pendingVersionInfo to show version
 * info after a one-second delay.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.user.presenter;

import android.os.Handler;
import android.util.Log;

import com.text2park.enforcer.R;

import app.repository.LocationRepository;
import app.repository.MessageRepository;
import app.data.repository.PrinterConfigurationRepository;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import pl.selvario.text2park.enforcer.app.mvp.base.presenter.BasePresenter;
import pl.selvario.text2park.enforcer.app.session.ServerSettings;
import pl.selvario.text2park.enforcer.app.session.UserSessionManager;
import pl.selvario.text2park.enforcer.app.ui.activity.user.contract.UserView;
import pl.selvario.text2park.enforcer.domain.IRestApi;
import pl.selvario.text2park.enforcer.domain.dto.BasicResponse;
import pl.selvario.text2park.enforcer.domain.dto.LogInRequest;
import pl.selvario.text2park.enforcer.domain.error.ResponseHandler;
import pl.selvario.text2park.enforcer.domain.exception.ApiException;

import retrofit2.Converter;

public final class LoginPresenter extends BasePresenter {

    private final IRestApi restApi;
    private final UserView view;
    private final ServerSettings serverAddressManager;
    private final UserSessionManager userSessionManager;
    private final LocationRepository locationRepository;
    private final MessageRepository messageRepository;
    private final Converter<ResponseBody, BasicResponse> responseConverter;
    private final PrinterConfigurationRepository printerConfigurationRepository;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread running the
     * constructor, so the presenter must be built on a thread with a Looper, normally the main
     * thread, where delayed callbacks then run.
     */
    private final Handler handler;
    /**
     * Non-null from the moment scheduleVersionInfo posts a callback until cancelVersionInfo clears
     * it; running the callback does not reset it.
     */
    private Runnable pendingVersionInfo;

    public static final Companion Companion = new Companion();
    private static final String TAG;

    /**
     * The version footer is shown first on every call, and the remember flag and credentials go to
     * the success consumer so they can be stored with the session later.
     */
    public final void login(final String email, final String pin, final boolean remember) {
        this.view.showVersionFooter();
        // For a switch command no request is sent; only the progress dialog is hidden.
        if (this.switchServerIfCommand(email, pin)) {
            this.view.hideProgressDialog();
        } else {
            // observeOn puts both callbacks on the main thread so they can touch the view. In
            // RxJava's lambda observer, an exception thrown by the success consumer, such as the
            // one for an unsuccessful response, is passed to this error consumer.
            this.restApi.logIn(new LogInRequest(email, pin)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoginResponseConsumer(this, remember, email, pin), new io.reactivex.functions.Consumer<Throwable>() {
                @Override
                public final void accept(Throwable error) {
                    // ApiException errors, and any error arriving after the view can no longer
                    // proceed, are passed over without touching the view or logging.
                    if (!(error instanceof ApiException) && LoginPresenter.this.getView().canProceed()) {
                        // mapError receives the error and the response converter; for example
                        // INVALID_LOG_IN shows the login error text, and any category not listed
                        // shows the unknown-error text.
                        switch(ResponseHandler.Companion.mapError(error, LoginPresenter.getResponseConverter(LoginPresenter.this))) {
                            case UNAUTHORIZED:
                            case INVALID_LOG_IN:
                                LoginPresenter.this.getView().showErrorDialog(R.string.error_login);
                                break;
                            case BAD_REQUEST:
                            case INTERNAL_SERVER_ERROR:
                            case SERVER_COMMUNICATION_ERROR:
                                LoginPresenter.this.getView().showErrorDialog(R.string.error_server_connection);
                                break;
                            // A socket timeout shows no dialog but still hides the progress dialog
                            // and logs below.
                            case SOCKET_TIMEOUT_EXCEPTION:
                                break;
                            default:
                                LoginPresenter.this.getView().showErrorDialog(R.string.error_unknown);
                        }

                        LoginPresenter.this.getView().hideProgressDialog();
                        Log.d(LoginPresenter.Companion.getTag(), Log.getStackTraceString(error));
                    }
                }
            });
        }
    }

    /**
     * Switches between production and test server when both fields contain "++" or "--".
     */
    public final boolean switchServerIfCommand(final String email, final String pin) {
        // Intrinsics.areEqual is null-tolerant equality, so both fields must match exactly: "++"
        // and "++" proceed, while "++" and "--" return false.
        if (Intrinsics.areEqual(email, pin)) {
            // Each case checks the hash first and then confirms with equals, so another string
            // sharing the hash reaches the break and the method returns false.
            switch(email.hashCode()) {
                case 1376:
                    if (email.equals("++")) {
                        this.serverAddressManager.useProductionServer();
                        this.view.showMessage(R.string.production_server_switched);
                        this.view.showVersionFooter();
                        Log.d(TAG, "Server url switched to production.");
                        return true;
                    }
                    break;
                case 1440:
                    if (email.equals("--")) {
                        this.serverAddressManager.useTestServer();
                        this.view.showMessage(R.string.test_server_switched);
                        this.view.showVersionFooter();
                        Log.d(TAG, "Server url switched to test.");
                        return true;
                    }
            }
        }

        return false;
    }

    /**
     * Cancels the delayed callback if one is queued and clears the reference, so
     * scheduleVersionInfo can post again.
     */
    public final void cancelVersionInfo() {
        if (this.pendingVersionInfo != null) {
            this.handler.removeCallbacks(this.pendingVersionInfo);
        }

        this.pendingVersionInfo = null;
    }

    /**
     * Because the field is not cleared when the callback runs, calls after the first do nothing
     * until cancelVersionInfo runs, so version info shows at most once per cancel.
     */
    public final void scheduleVersionInfo() {
        if (this.pendingVersionInfo == null) {
            this.pendingVersionInfo = new Runnable() {
                @Override
                public final void run() {
                    LoginPresenter.this.getView().showVersionInfo();
                }
            };
            this.handler.postDelayed(this.pendingVersionInfo, 1000L);
        }
    }

    public LoginPresenter(final UserView view, final IRestApi restApi, final Converter<ResponseBody, BasicResponse> responseConverter, final ServerSettings serverAddressManager, final UserSessionManager userSessionManager, final LocationRepository locationRepository, final MessageRepository messageRepository, final PrinterConfigurationRepository printerConfigurationRepository) {
        super();
        this.view = view;
        this.restApi = restApi;
        this.responseConverter = responseConverter;
        this.serverAddressManager = serverAddressManager;
        this.userSessionManager = userSessionManager;
        this.locationRepository = locationRepository;
        this.messageRepository = messageRepository;
        this.printerConfigurationRepository = printerConfigurationRepository;
        this.handler = new Handler();
    }

    /**
     * These static accessors let the package's helper classes read the private dependencies of a
     * given presenter.
     */
    public static final Converter getResponseConverter(LoginPresenter presenter) {
        return presenter.responseConverter;
    }

    public static final LocationRepository getLocationRepository(LoginPresenter presenter) {
        return presenter.locationRepository;
    }

    public static final MessageRepository getMessageRepository(LoginPresenter presenter) {
        return presenter.messageRepository;
    }

    public static final String getTag() {
        return TAG;
    }

    public static final PrinterConfigurationRepository getPrinterConfigurationRepository(LoginPresenter presenter) {
        return presenter.printerConfigurationRepository;
    }

    public static final ServerSettings getServerAddressManager(LoginPresenter presenter) {
        return presenter.serverAddressManager;
    }

    public static final UserSessionManager getUserSessionManager(LoginPresenter presenter) {
        return presenter.userSessionManager;
    }

    public final UserView getView() {
        return this.view;
    }

    static {
        TAG = LoginPresenter.class.getSimpleName();
    }

    public static final class Companion {
        public final String getTag() {
            return LoginPresenter.getTag();
        }

        private Companion() {
        }
    }
}
