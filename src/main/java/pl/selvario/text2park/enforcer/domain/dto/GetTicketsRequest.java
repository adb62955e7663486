/*
 * Request body for a ticket query: credentials, account, employee, location and area ids, a
 * SpotType sort mode, and an optional plate, monthly-ticket flag and first day of week, each sent
 * under its @SerializedName key. The nine-argument constructor leaves firstDayOfWeek null by
 * passing through the mask constructor to the full ten-argument one, which alone checks and stores
 * fields. equals, hashCode and toString cover all ten fields.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusBase;
import pl.selvario.text2park.enforcer.model.ui.model.sort.SpotType;

public final class GetTicketsRequest extends StatusBase {
    @SerializedName("AccountId")
    private final long accountId;
    @SerializedName("AreaId")
    private final long areaId;
    @SerializedName("Email")
    private final String email;
    @SerializedName("EmployeeId")
    private final long employeeId;
    @SerializedName("FirstDayOfWeek")
    private final Integer firstDayOfWeek;
    @SerializedName("LocationId")
    private final long locationId;
    @SerializedName("Pin")
    private final String pin;
    @SerializedName("Plate")
    private final String plate;
    @SerializedName("ReturnMonthlies")
    private final Boolean returnMonthlies;
    /**
     * Sent under the key "cookieSortBySpotMode" and must be non-null at construction.
     */
    @SerializedName("cookieSortBySpotMode")
    private final SpotType sortMode;

    /**
     * Email, pin and sortMode are checked by Intrinsics, which throws if any is null; plate,
     * returnMonthlies and firstDayOfWeek may be null, and the long ids are stored without range
     * checks.
     */
    public GetTicketsRequest(String email, String pin, long accountId, long employeeId, long locationId, long areaId, SpotType sortMode, String plate, Boolean returnMonthlies, Integer firstDayOfWeek) {
        Intrinsics.checkParameterIsNotNull(email, "email");
        Intrinsics.checkParameterIsNotNull(pin, "pin");
        Intrinsics.checkParameterIsNotNull(sortMode, "sortMode");
        this.email = email;
        this.pin = pin;
        this.accountId = accountId;
        this.employeeId = employeeId;
        this.locationId = locationId;
        this.areaId = areaId;
        this.sortMode = sortMode;
        this.plate = plate;
        this.returnMonthlies = returnMonthlies;
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public String getEmail() {
        return this.email;
    }

    public String getPin() {
        return this.pin;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetTicketsRequest)) {
            return false;
        }
        GetTicketsRequest other = (GetTicketsRequest) obj;
        // Longs are compared with != and every other field with Intrinsics.areEqual, which for
        // sortMode uses SpotType's own equals.
        if (!Intrinsics.areEqual(getEmail(), other.getEmail()) || !Intrinsics.areEqual(getPin(), other.getPin()) || this.accountId != other.accountId || this.employeeId != other.employeeId || this.locationId != other.locationId || this.areaId != other.areaId || !Intrinsics.areEqual(this.sortMode, other.sortMode) || !Intrinsics.areEqual(this.plate, other.plate) || !Intrinsics.areEqual(this.returnMonthlies, other.returnMonthlies) || !Intrinsics.areEqual(this.firstDayOfWeek, other.firstDayOfWeek)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (getEmail() != null ? getEmail().hashCode() : 0) * 31;
        result = (result + (getPin() != null ? getPin().hashCode() : 0)) * 31;
        // Each long id is folded as x ^ (x >>> 32) before the multiply-by-31 chain; for example,
        // an accountId of 4294967296 contributes 1, just as an accountId of 1 does.
        result = (((((result + (int) (this.accountId ^ (this.accountId >>> 32))) * 31 + (int) (this.employeeId ^ (this.employeeId >>> 32))) * 31 + (int) (this.locationId ^ (this.locationId >>> 32))) * 31 + (int) (this.areaId ^ (this.areaId >>> 32))) * 31 + (this.sortMode != null ? this.sortMode.hashCode() : 0)) * 31;
        result = (result + (this.plate != null ? this.plate.hashCode() : 0)) * 31;
        result = (result + (this.returnMonthlies != null ? this.returnMonthlies.hashCode() : 0)) * 31;
        return result + (this.firstDayOfWeek != null ? this.firstDayOfWeek.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "GetTicketsRequest(email=" + getEmail() + ", pin=" + getPin() + ", accountId=" + this.accountId + ", employeeId=" + this.employeeId + ", locationId=" + this.locationId + ", areaId=" + this.areaId + ", sortMode=" + this.sortMode + ", plate=" + this.plate + ", returnMonthlies=" + this.returnMonthlies + ", firstDayOfWeek=" + this.firstDayOfWeek + ")";
    }

    /**
     * Mask 512 sets only bit 9, so firstDayOfWeek becomes null while plate and returnMonthlies
     * pass through as given.
     */
    public GetTicketsRequest(String email, String pin, long accountId, long employeeId, long locationId, long areaId, SpotType sortMode, String plate, Boolean returnMonthlies) {
        this(email, pin, accountId, employeeId, locationId, areaId, sortMode, plate, returnMonthlies, null, 512, null);
    }

    // Substitutes default values for the optional arguments whose bit is set in defaultsMask.
    public GetTicketsRequest(String email, String pin, long accountId, long employeeId, long locationId, long areaId, SpotType sortMode, String plate, Boolean returnMonthlies, Integer firstDayOfWeek, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits follow parameter positions as 1 << index: plate at index 7 is 128, returnMonthlies
        // at 8 is 256 and firstDayOfWeek at 9 is 512. Every default here is null and the lower
        // bits are never read, so email, pin, the ids and sortMode always pass straight through
        // and are still null-checked by the ten-argument constructor.
        this(email, pin, accountId, employeeId, locationId, areaId, sortMode, (defaultsMask & 128) != 0 ? null : plate, (defaultsMask & 256) != 0 ? null : returnMonthlies, (defaultsMask & 512) != 0 ? null : firstDayOfWeek);
    }
}
