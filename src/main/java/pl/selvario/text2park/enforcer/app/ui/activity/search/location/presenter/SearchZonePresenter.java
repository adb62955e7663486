/*
 * Searches parking areas off the main thread and hands them to a SuggestionListener as
 * SuggestionItems, using the same dispose-then-resubscribe cycle as the location presenter. When a
 * location id is given, the repository matches that location's areas and the results are sorted by
 * label. When the id is -1, every location is scanned, and only the areas whose name contains the
 * query (ignoring case) are kept. The matching locations and their areas are then sorted by name
 * and flattened into header rows with id -1, each followed by its area rows.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.search.location.presenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import app.repository.LocationRepository;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import pl.selvario.text2park.enforcer.app.mvp.base.presenter.BasePresenter;
import pl.selvario.text2park.enforcer.app.ui.activity.search.location.view.SuggestionListener;
import pl.selvario.text2park.enforcer.app.ui.activity.search.model.SuggestionItem;
import pl.selvario.text2park.enforcer.model.ui.model.Area;
import pl.selvario.text2park.enforcer.model.ui.model.Location;

public final class SearchZonePresenter extends BasePresenter {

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
    private final SuggestionListener view;

    static {
        new Companion();
        SearchZonePresenter.class.getSimpleName();
    }

    public final void clear() {
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }

        // A disposed stream never reaches its own hideProgressDialog, so the dialog is hidden here
        // instead.
        this.view.hideProgressDialog();
    }

    public final SuggestionListener getView() {
        return this.view;
    }

    /**
     * A locationId of -1 means no location was chosen; this is also SearchActivity's default when
     * the extra is missing.
     */
    public final void search(long locationId, String searchQuery) {
        this.view.showProgressDialog();
        // Disposing first keeps an older, slower query from overwriting the results of the newer
        // query.
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }

        // The body runs on a Schedulers.io thread and both consumers run on the main thread,
        // because of the subscribeOn and observeOn calls below.
        this.disposable = Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter subscriber) {
                List suggestions = new ArrayList();
                // With a specific location, the matching is done by the area repository, and its
                // results are only mapped and sorted here.
                if (locationId != -1) {
                    for (Area area : locationRepository.getAreaRepository().searchAreas(locationId, searchQuery)) {
                        String name = area.getName();
                        suggestions.add(new SuggestionItem(area.getAreaId(), name == null ? "" : name));
                    }

                    // Sorting is case-sensitive, so an area labelled "Zone B" comes before one
                    // labelled "zone a".
                    if (suggestions.size() > 1) {
                        CollectionsKt.sortWith(suggestions, new Comparator<SuggestionItem>() {
                            @Override
                            public final int compare(SuggestionItem first, SuggestionItem second) {
                                return ComparisonsKt.compareValues(first.getLabelText(), second.getLabelText());
                            }
                        });
                    }
                } else {
                    // No location chosen: match areas of every location and group them under their location
                    List<Location> matchingLocations = new ArrayList<>();
                    for (Location location : locationRepository.getAllLocations()) {
                        // Matching areas are collected into locationCopy's fresh empty list, while
                        // the candidates are read from the original location's areas.
                        Location locationCopy = Location.copy$default(location, null, null, null, null, null, null, null, null, 255, null);
                        locationCopy.setAreas(new ArrayList());
                        Iterable<Area> areas = location.getAreas();
                        if (areas != null) {
                            ArrayList<Area> matchingAreas = new ArrayList<>();
                            for (Area area : areas) {
                                String name = area.getName();
                                // Matching is case-insensitive, so the query "park" matches both
                                // "Car Park" and "PARKING". An empty query matches every named
                                // area, and areas with a null name never match.
                                if (name != null && StringsKt.contains(name, searchQuery, true)) {
                                    matchingAreas.add(area);
                                }
                            }
                            for (Area area : matchingAreas) {
                                locationCopy.getAreas().add(area);
                            }
                        }
                        Collection copiedAreas = locationCopy.getAreas();
                        // Locations with no matching area are dropped, so no header row is
                        // produced without areas under it.
                        if (!(copiedAreas == null || copiedAreas.isEmpty())) {
                            matchingLocations.add(locationCopy);
                        }
                    }

                    if (!matchingLocations.isEmpty()) {
                        for (Location location : matchingLocations) {
                            List<Area> locationAreas = location.getAreas();
                            // Areas are sorted within each location; their names are non-null here
                            // because only named areas passed the filter.
                            if (locationAreas != null && locationAreas.size() > 1) {
                                CollectionsKt.sortWith(locationAreas, new Comparator<Area>() {
                                    @Override
                                    public final int compare(Area first, Area second) {
                                        return ComparisonsKt.compareValues(first.getName(), second.getName());
                                    }
                                });
                            }
                        }

                        // Locations are sorted by name; compareValues puts a null name first, and
                        // that location's header then shows an empty label.
                        if (matchingLocations.size() > 1) {
                            CollectionsKt.sortWith(matchingLocations, new Comparator<Location>() {
                                @Override
                                public final int compare(Location first, Location second) {
                                    return ComparisonsKt.compareValues(first.getName(), second.getName());
                                }
                            });
                        }

                        // For example, location "B" with areas "y" and "x" and location "A" with
                        // area "z" give: header A, z, header B, x, y.
                        for (Location location : matchingLocations) {
                            String name = location.getName();
                            if (name == null) {
                                name = "";
                            }
                            // Location header row, marked by id -1
                            suggestions.add(new SuggestionItem(-1L, name));
                            Iterable<Area> areas = location.getAreas();
                            if (areas != null) {
                                for (Area area : areas) {
                                    String areaName = area.getName();
                                    if (areaName == null) {
                                        areaName = "";
                                    }
                                    suggestions.add(new SuggestionItem(area.getAreaId(), areaName));
                                }
                            }
                        }
                    }
                }
                // An empty list is still emitted when nothing matches, so the view always gets one
                // onSuggestionsLoaded call per successful search.
                subscriber.onNext(suggestions);
                subscriber.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<? extends SuggestionItem>>() {
            @Override
            public void accept(List<? extends SuggestionItem> response) {
                showResults(response);
            }

            // Runs on the main thread; the list is delivered first and then the dialog is hidden.
            public final void showResults(List<? extends SuggestionItem> list) {
                view.onSuggestionsLoaded(list);
                view.hideProgressDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                // On error only hideProgressDialog is called, and onSuggestionsLoaded is not.
                view.hideProgressDialog();
            }
        });
    }

    public SearchZonePresenter(SuggestionListener view, LocationRepository locationRepository) {
        this.view = view;
        this.locationRepository = locationRepository;
    }
}
