package pl.selvario.text2park.enforcer.app.ui.activity.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

/**
 * Previously searched location shown in the search bar.
 */
public final class SearchHistoryItem implements SearchSuggestion {


    /**
     * Defaults to -1 when the constructor receives a null id.
     */
    private long id;

    /**
     * Label of the location.
     */
    private String label;

    /**
     * Way to access object creator.
     */
    public static final SearchHistoryItemCreator CREATOR = new SearchHistoryItemCreator();

    /**
     * A null id becomes -1, so getId never fails on unboxing. The label is stored as given and may
     * be null.
     */
    public SearchHistoryItem(Long id, String label){
        this.id = (id != null) ? id : -1;
        this.label = label;
    }


    public long getId() {
        return id;
    }

    public String getLabelText() {
        return label;
    }


    /**
     * Returns the same text as getLabelText.
     */
    @Override
    public String getBody() {
        return label;
    }

    /**
     * Constructor used for data recovery.
     *
     * @param in Parcel where object saved
     */
    public SearchHistoryItem(final Parcel in) {
        this.id = in.readLong();
        String label = in.readString();
        this.label = (label == null) ? "" : label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id before label. Changing this order breaks the Parcel constructor.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.label);
    }

    /**
     * Class responsible for object creation from parcel.
     */
    public static final class SearchHistoryItemCreator implements Parcelable.Creator<SearchHistoryItem> {

        private SearchHistoryItemCreator() {
        }

        /**
         * Create SearchHistoryItem from parcel.
         *
         * @param in Parcel where object saved
         * @return SearchHistoryItem stored in parcel
         */
        public SearchHistoryItem createFromParcel(final Parcel in) {
            return new SearchHistoryItem(in);
        }

        /**
         * Create array of SearchHistoryItem with given size
         *
         * @param size Arrays size
         * @return Array of SearchHistoryItem objects
         */
        public SearchHistoryItem[] newArray(final int size) {
            return new SearchHistoryItem[size];
        }
    }


}
