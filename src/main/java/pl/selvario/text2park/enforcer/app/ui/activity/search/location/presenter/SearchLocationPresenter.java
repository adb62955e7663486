/*
 * Searches locations by name off the main thread and hands the matches to a HistoryListener as
 * SearchHistoryItems. search shows the progress dialog and disposes any earlier request, so only
 * the latest query reports back. It then queries the repository on an io thread, sorts the items
 * by label and delivers them on the main thread. clear cancels the pending request and hides the
 * dialog.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.search.location.presenter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.repository.LocationRepository;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import pl.selvario.text2park.enforcer.app.mvp.base.presenter.BasePresenter;
import pl.selvario.text2park.enforcer.app.ui.activity.search.location.view.HistoryListener;
import pl.selvario.text2park.enforcer.app.ui.activity.search.model.SearchHistoryItem;
import pl.selvario.text2park.enforcer.model.ui.model.Location;

public final class SearchLocationPresenter extends BasePresenter {

    public static final class Companion {
        private Companion() {
        }
    }

    private final LocationRepository locationRepository;
    /**
     * Subscription of the latest search; each search call replaces it, and clear or the next
     * search disposes it.
     */
    private Disposable disposable;
    private final HistoryListener view;

    static {
        new Companion();
        SearchLocationPresenter.class.getSimpleName();
    }

    /**
     * After disposal the stream never reaches its own hideProgressDialog, so the dialog is hidden
     * here instead.
     */
    public final void clear() {
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }

        this.view.hideProgressDialog();
    }

    public final void search(String searchQuery) {
        this.view.showProgressDialog();
        // Disposing first keeps a slower, older query from overwriting the newer query's results
        // in the view.
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }

        // The body below runs on a Schedulers.io thread and both consumers run on the main thread,
        // because of the subscribeOn and observeOn calls.
        this.disposable = Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter subscriber) {
                List historyItems = new ArrayList();
                // Matching is left to the repository, which receives the query unchanged.
                for (Location location : locationRepository.searchLocations(searchQuery)) {
                    String name = location.getName();
                    // A null location name becomes an empty label, so neither sorting nor display
                    // sees null.
                    historyItems.add(new SearchHistoryItem(location.getLocationId(), name == null ? "" : name));
                }

                // Lists of zero or one item are already in order. compareValues uses
                // String.compareTo, which is case-sensitive: "Beta" sorts before "alpha" because
                // 'B' (66) is less than 'a' (97).
                if (historyItems.size() > 1) {
                    CollectionsKt.sortWith(historyItems, new Comparator<SearchHistoryItem>() {
                        @Override
                        public final int compare(SearchHistoryItem first, SearchHistoryItem second) {
                            return ComparisonsKt.compareValues(first.getLabelText(), second.getLabelText());
                        }
                    });
                }

                // Exactly one list is emitted per search, so the view gets one onHistoryLoaded
                // call, possibly with an empty list.
                subscriber.onNext(historyItems);
                subscriber.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<? extends SearchHistoryItem>>() {
            @Override
            public void accept(List<? extends SearchHistoryItem> response) {
                showResults(response);
            }

            public final void showResults(List<? extends SearchHistoryItem> list) {
                // Runs on the Android main thread. hideProgressDialog follows on both the success and the
                // error path.
                view.onHistoryLoaded(list);
                view.hideProgressDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                // On error only hideProgressDialog is called, and onHistoryLoaded is not.
                view.hideProgressDialog();
            }
        });
    }

    public final HistoryListener getView() {
        return this.view;
    }

    public SearchLocationPresenter(HistoryListener view, LocationRepository locationRepository) {
        this.view = view;
        this.locationRepository = locationRepository;
    }
}
