package pl.selvario.text2park.enforcer.app.ui.activity.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import g.s.c.d_2;

/**
 * Location suggestion displayed in the search bar.
 */
public final class SuggestionItem implements com.arlib.floatingsearchview.i.b.a_2 {


    /**
     * Defaults to -1 when the constructor receives a null id.
     */
    private long id;

    /**
     * Label of the suggested location.
     */
    private String label;

    /**
     * Way to access object creator.
     */
    public static final SuggestionItemCreator CREATOR = new SuggestionItemCreator(null);

    /**
     * A null id becomes -1, so getId never fails on unboxing. The label is stored as given and may
     * be null.
     */
    public SuggestionItem(Long id, String label){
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
    public String a() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.label);
    }

    /**
     * Class responsible for object creation from parcel.
     */
    public static final class SuggestionItemCreator implements Parcelable.Creator<SearchHistoryItem> {

        private SuggestionItemCreator() {
        }

        public SuggestionItemCreator(d_2 marker) {
            this();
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
