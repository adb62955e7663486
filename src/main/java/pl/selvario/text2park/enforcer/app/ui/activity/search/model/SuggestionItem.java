package pl.selvario.text2park.enforcer.app.ui.activity.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

/**
 * Location suggestion displayed in the search bar.
 */
public final class SuggestionItem implements SearchSuggestion {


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
    public static final SuggestionItemCreator CREATOR = new SuggestionItemCreator();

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
    public String getBody() {
        return label;
    }

    /**
     * Constructor used for data recovery.
     *
     * @param in Parcel where object saved
     */
    public SuggestionItem(final Parcel in) {
        this.id = in.readLong();
        String label = in.readString();
        this.label = (label == null) ? "" : label;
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
    public static final class SuggestionItemCreator implements Parcelable.Creator<SuggestionItem> {

        private SuggestionItemCreator() {
        }

        /**
         * Create SuggestionItem from parcel.
         *
         * @param in Parcel where object saved
         * @return SuggestionItem stored in parcel
         */
        public SuggestionItem createFromParcel(final Parcel in) {
            return new SuggestionItem(in);
        }

        /**
         * Create array of SuggestionItem with given size
         *
         * @param size Arrays size
         * @return Array of SuggestionItem objects
         */
        public SuggestionItem[] newArray(final int size) {
            return new SuggestionItem[size];
        }
    }


}
