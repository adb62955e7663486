/*
 * Fetches parking statistics from the REST API using credentials and location settings read from
 * SettingsCache, then pushes the outcome to a StatisticsView on the Android main thread. Only one
 * request subscription is held at a time; starting a new load or calling cancelRequest disposes
 * the previous one. Results are applied only while view.canProceed() is true.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.main.presenter;

import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import app.cache.settings.SettingsCache;
import pl.selvario.text2park.enforcer.app.mvp.base.presenter.BasePresenter;
import pl.selvario.text2park.enforcer.app.ui.activity.main.view.StatisticsView;
import pl.selvario.text2park.enforcer.domain.IRestApi;
import pl.selvario.text2park.enforcer.domain.dto.GetStatisticsRequest;
import pl.selvario.text2park.enforcer.domain.dto.GetStatisticsResponse;
import pl.selvario.text2park.enforcer.domain.exception.ApiException;
import pl.selvario.text2park.enforcer.domain.exception.ResponseErrorException;
import pl.selvario.text2park.enforcer.model.ui.model.Statistics;

/**
 * Presenter responsible for managing statistics, acts as a view's controller
 */
public final class StatisticsPresenter extends BasePresenter {
    /**
     * Exposes the logging tag to the anonymous error consumer below.
     */
    public static final Companion companion = new Companion();
    private static final String TAG;

    static { 
        TAG = StatisticsPresenter.class.getSimpleName(); 
    }

    // May be null
    private Disposable disposable;
    private final StatisticsView view;
    private final IRestApi restApi;

    public StatisticsPresenter(StatisticsView statisticsView, IRestApi restApi) {
        view = statisticsView;
        this.restApi = restApi;
    }

    /**
     * Disposing stops both consumers from being called. The field is not cleared, but disposing
     * again later is harmless in RxJava.
     */
    public final void cancelRequest() {
        if (disposable != null) disposable.dispose();
    }

    public final void loadStatistics() {
        // The progress dialog is shown before any earlier request is dropped.
        view.showProgressDialog();

        // Disposing the earlier subscription means only the newest request can update the view.
        if (disposable != null) disposable.dispose();

        // Settings are read at call time, so each load uses whatever credentials and location are
        // cached at that moment.
        disposable = restApi.getStatistics(new GetStatisticsRequest(
                SettingsCache.Companion.getEmail(),
                SettingsCache.Companion.getPin(),
                SettingsCache.Companion.getEmployeeId(),
                SettingsCache.Companion.getServerLocationId(),
                SettingsCache.Companion.getServerAreaId()
        ))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetStatisticsResponse>() {
                    @Override
                    public final void accept(GetStatisticsResponse response) {
                        // If the view can no longer be updated, the result is discarded.
                        if (!view.canProceed()) return;

                        // A null success flag counts as failure. The exception thrown in the else
                        // branch is passed by RxJava to the error consumer below.
                        if (Boolean.TRUE.equals(response.getSuccess())) {
                            view.showStatistics(new Statistics(response.getEstimatedRevenue(), response.getTotalCars(), response.getSpaceInUse(), response.getAverageParkingTime(), response.getPriceList()));
                        } else throw new ResponseErrorException(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) {
                        // ApiException errors are dropped silently here. Other errors clear the
                        // statistics, but only while the view can still be updated.
                        if (!(throwable instanceof ApiException) && view.canProceed()) {
                            view.showStatisticsError();
                            // The full stack trace is logged only at debug level.
                            Log.d(StatisticsPresenter.companion.getTAG(), Log.getStackTraceString(throwable));
                        }
                    }
                });
    }

    public final StatisticsView getView() {
        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the simple class name, "StatisticsPresenter".
         */
        public final String getTAG() {
            return StatisticsPresenter.TAG;
        }
    }
}
