/*
 * Carries the server's reply to a citation creation: a success flag, an error status exposed
 * through getStatus for StatusProvider callers, and the new citation's id, UTC date text, guid and
 * car id. Gson fills it from the JSON keys in the annotations. The no-argument constructor sets
 * defaults first, so a key missing from the reply leaves Success false, CitationId empty and the
 * rest null. equals, hashCode and toString all use the same six fields.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.domain.dto.base.ResponseStatus;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusProvider;

public final class CreateCitationResponse extends StatusProvider {

    /**
     * Boxed, so it holds null when the six-argument constructor is given null; only the defaulting
     * path guarantees false.
     */
    @SerializedName("Success")
    private final Boolean wasSuccessful;
    /**
     * Read from the JSON key Error and returned by the getStatus override, which is how
     * StatusProvider code reaches it.
     */
    @SerializedName("Error")
    private final ResponseStatus responseDetails;
    @SerializedName("CitationId")
    private final String citationId;
    @SerializedName("CitationDateUTC")
    private String citationDateUtc;
    @SerializedName("CitationGuid")
    private final String citationGuid;
    @SerializedName("CarId")
    private String carId;

    public CreateCitationResponse() {
        // mask 63: every argument takes its default value
        this(null, null, null, null, null, null, 63, null);
    }

    public CreateCitationResponse(Boolean wasSuccessful, ResponseStatus responseDetails, String citationId, String citationDateUtc, String citationGuid, String carId) {
        this.wasSuccessful = wasSuccessful;
        this.responseDetails = responseDetails;
        this.citationId = citationId;
        this.citationDateUtc = citationDateUtc;
        this.citationGuid = citationGuid;
        this.carId = carId;
    }

    @Override
    public ResponseStatus getStatus() {
        return this.responseDetails;
    }

    public final String getCarId() {
        return this.carId;
    }

    public final String getCitationDateUtc() {
        return this.citationDateUtc;
    }

    public final String getCitationGuid() {
        return this.citationGuid;
    }

    public final String getCitationId() {
        return this.citationId;
    }

    public Boolean getWasSuccessful() {
        return this.wasSuccessful;
    }

    // Each set bit of mask replaces the matching argument with its default value
    public CreateCitationResponse(Boolean wasSuccessful, ResponseStatus responseDetails, String citationId, String citationDateUtc, String citationGuid, String carId, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 (bits 1 and 4) sets wasSuccessful to false and citationId to the empty
        // string and passes the other four arguments through unchanged. The marker argument is
        // never read; it only keeps this signature apart from the six-argument one.
        this((mask & 1) != 0 ? Boolean.valueOf(false) : wasSuccessful, (mask & 2) != 0 ? null : responseDetails, (mask & 4) != 0 ? "" : citationId, (mask & 8) != 0 ? null : citationDateUtc, (mask & 16) != 0 ? null : citationGuid, (mask & 32) != 0 ? null : carId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CreateCitationResponse) {
                CreateCitationResponse other = (CreateCitationResponse) obj;
                // The first two fields are read through getWasSuccessful and getStatus and the
                // rest directly; Intrinsics.areEqual counts two nulls as equal and null against a
                // value as unequal.
                if (Intrinsics.areEqual(getWasSuccessful(), other.getWasSuccessful()) && Intrinsics.areEqual(getStatus(), other.getStatus()) && Intrinsics.areEqual(this.citationId, other.citationId) && Intrinsics.areEqual(this.citationDateUtc, other.citationDateUtc) && Intrinsics.areEqual(this.citationGuid, other.citationGuid) && Intrinsics.areEqual(this.carId, other.carId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Boolean wasSuccessful = getWasSuccessful();
        int carIdHash = 0;
        // Boolean true hashes to 1231 and false to 1237 before the first multiply by 31; each
        // later field is added in declaration order, with null counting 0.
        int successHash = (wasSuccessful != null ? wasSuccessful.hashCode() : 0) * 31;
        ResponseStatus status = getStatus();
        int withStatus = (successHash + (status != null ? status.hashCode() : 0)) * 31;
        int withCitationId = (withStatus + (this.citationId != null ? this.citationId.hashCode() : 0)) * 31;
        int withDate = (withCitationId + (this.citationDateUtc != null ? this.citationDateUtc.hashCode() : 0)) * 31;
        int withGuid = (withDate + (this.citationGuid != null ? this.citationGuid.hashCode() : 0)) * 31;
        if (this.carId != null) {
            carIdHash = this.carId.hashCode();
        }
        return withGuid + carIdHash;
    }

    @Override
    public String toString() {
        // The date and car id are labelled citationDateUTC and citationCarId here, not by their
        // field names.
        return "CreateCitationResponse(wasSuccessful=" + getWasSuccessful() + ", responseDetails=" + getStatus() + ", citationId=" + this.citationId + ", citationDateUTC=" + this.citationDateUtc + ", citationGuid=" + this.citationGuid + ", citationCarId=" + this.carId + ")";
    }
}
