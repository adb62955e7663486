/*
 * Holds the server's statistics reply: a success flag, the "Error" status returned by getStatus,
 * estimated revenue and price list kept as raw strings, and car count, average parking time and
 * spaces in use as boxed integers. Gson fills it after the no-argument constructor has applied
 * defaults. The getters return the values unchanged, with no parsing or unit conversion, and
 * equals, hashCode and toString cover all seven fields.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.domain.dto.base.ResponseStatus;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusProvider;

public final class GetStatisticsResponse extends StatusProvider {
    @SerializedName("AvgParkTime")
    private final Integer averageParkingTime;
    @SerializedName("Error")
    private final ResponseStatus status;
    @SerializedName("EstRevenue")
    private final String estimatedRevenue;
    @SerializedName("PriceList")
    private final String priceList;
    @SerializedName("SpaceInUse")
    private final Integer spaceInUse;
    @SerializedName("Success")
    private final Boolean success;
    @SerializedName("TotalCars")
    private final Integer totalCars;

    /**
     * Mask 127 is 1+2+4+8+16+32+64, so all seven defaults apply: success false, status and
     * estimatedRevenue null, totalCars, averageParkingTime and spaceInUse 0, and priceList "".
     */
    public GetStatisticsResponse() {
        this(null, null, null, null, null, null, null, 127, null);
    }

    public GetStatisticsResponse(Boolean success, ResponseStatus status, String estimatedRevenue, Integer totalCars, Integer averageParkingTime, String priceList, Integer spaceInUse) {
        this.success = success;
        this.status = status;
        this.estimatedRevenue = estimatedRevenue;
        this.totalCars = totalCars;
        this.averageParkingTime = averageParkingTime;
        this.priceList = priceList;
        this.spaceInUse = spaceInUse;
    }

    @Override
    public ResponseStatus getStatus() {
        return this.status;
    }

    /**
     * Can return null when the seven-argument constructor was given null; the 0 default comes only
     * through the mask constructor.
     */
    public final Integer getAverageParkingTime() {
        return this.averageParkingTime;
    }

    /**
     * Revenue arrives as text and is returned as is; its default is null, while priceList defaults
     * to "".
     */
    public final String getEstimatedRevenue() {
        return this.estimatedRevenue;
    }

    public final String getPriceList() {
        return this.priceList;
    }

    public final Integer getSpaceInUse() {
        return this.spaceInUse;
    }

    public final Integer getTotalCars() {
        return this.totalCars;
    }

    public Boolean getSuccess() {
        return this.success;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetStatisticsResponse)) {
            return false;
        }
        GetStatisticsResponse other = (GetStatisticsResponse) obj;
        // All seven fields are compared with Intrinsics.areEqual, where two nulls match, in the
        // same order hashCode folds them.
        if (!Intrinsics.areEqual(getSuccess(), other.getSuccess()) || !Intrinsics.areEqual(getStatus(), other.getStatus()) || !Intrinsics.areEqual(this.estimatedRevenue, other.estimatedRevenue) || !Intrinsics.areEqual(this.totalCars, other.totalCars) || !Intrinsics.areEqual(this.averageParkingTime, other.averageParkingTime) || !Intrinsics.areEqual(this.priceList, other.priceList) || !Intrinsics.areEqual(this.spaceInUse, other.spaceInUse)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starting from success, each field adds its hash (0 for null) and the total is multiplied
        // by 31 before the next field; seven fields give six multiplications.
        int result = (getSuccess() != null ? getSuccess().hashCode() : 0) * 31;
        result = (result + (getStatus() != null ? getStatus().hashCode() : 0)) * 31;
        result = (result + (this.estimatedRevenue != null ? this.estimatedRevenue.hashCode() : 0)) * 31;
        result = (result + (this.totalCars != null ? this.totalCars.hashCode() : 0)) * 31;
        result = (result + (this.averageParkingTime != null ? this.averageParkingTime.hashCode() : 0)) * 31;
        result = (result + (this.priceList != null ? this.priceList.hashCode() : 0)) * 31;
        return result + (this.spaceInUse != null ? this.spaceInUse.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "GetStatisticsResponse(wasSuccessful=" + getSuccess() + ", responseDetails=" + getStatus() + ", estimatedRevenue=" + this.estimatedRevenue + ", totalCars=" + this.totalCars + ", averageParkingTime=" + this.averageParkingTime + ", priceList=" + this.priceList + ", spaceInUse=" + this.spaceInUse + ")";
    }

    // Substitutes default values for the arguments whose bit is set in defaultsMask.
    public GetStatisticsResponse(Boolean success, ResponseStatus status, String estimatedRevenue, Integer totalCars, Integer averageParkingTime, String priceList, Integer spaceInUse, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 8 selects totalCars, 16 averageParkingTime and 64 spaceInUse, each defaulting to
        // Integer 0; bit 32 gives priceList "" and bit 4 leaves estimatedRevenue null. Example:
        // mask 8 alone keeps every other argument and replaces only totalCars with 0.
        this((defaultsMask & 1) != 0 ? Boolean.valueOf(false) : success, (defaultsMask & 2) != 0 ? null : status, (defaultsMask & 4) != 0 ? null : estimatedRevenue, (defaultsMask & 8) != 0 ? Integer.valueOf(0) : totalCars, (defaultsMask & 16) != 0 ? Integer.valueOf(0) : averageParkingTime, (defaultsMask & 32) != 0 ? "" : priceList, (defaultsMask & 64) != 0 ? Integer.valueOf(0) : spaceInUse);
    }
}
