/*
 * Bundles the location name, the area name, whether spots are enabled and a spot range into one
 * value. Lombok generates only getters, and nothing in the class reassigns a field after the
 * constructor.
 */
package pl.selvario.text2park.enforcer.model.ui.model;

import java.util.Objects;

import kotlin.Pair;
import lombok.Getter;

public final class UpdateAreaResult {
    @Getter
    private String locationName;

    @Getter
    private String areaName;

    @Getter
    private boolean spotEnabled;

    /**
     * A Kotlin Pair, compared and hashed by its first and second values, so two results whose
     * ranges are both (1, 50) are equal even when the Pair objects differ.
     */
    @Getter
    private Pair<Integer, Integer> spotRange;

    public UpdateAreaResult(String locationName, String areaName, boolean spotEnabled, Pair<Integer, Integer> spotRange) {
        this.locationName = locationName;
        this.areaName = areaName;
        this.spotEnabled = spotEnabled;
        this.spotRange = spotRange;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UpdateAreaResult)) {
            return false;
        }
        UpdateAreaResult other = (UpdateAreaResult) o;
        // Field-by-field equality; hashCode mixes the same four fields with a multiplier of 31 to
        // stay consistent with it.
        return Objects.equals(locationName, other.locationName)
                && Objects.equals(areaName, other.areaName)
                && spotEnabled == other.spotEnabled
                && Objects.equals(spotRange, other.spotRange);
    }

    @Override
    public int hashCode() {
        int result = Objects.hashCode(locationName);
        result = 31 * result + Objects.hashCode(areaName);
        result = 31 * result + (spotEnabled ? 1 : 0);
        result = 31 * result + Objects.hashCode(spotRange);
        return result;
    }

    @Override
    public String toString() {
        return "UpdateAreaResult(locationName=" + locationName + ", areaName=" + areaName + ", isSpotEnabled="
                + spotEnabled + ", spotRange=" + spotRange + ")";
    }
}
