package pl.selvario.text2park.enforcer.domain.dto;

import c.b.c.x.c_2;
import g.s.c.d_2;
import g.s.c.f_2;
import pl.selvario.text2park.enforcer.domain.dto.base.ResponseStatus;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusProvider;

/**
 * Response carrying a citation count, read through getCitationCount.
 */
public final class GetCitationCountResponse extends StatusProvider {

    @c_2("Success")
    private final Boolean wasSuccessful;
    @c_2("Error")
    private final ResponseStatus responseDetails;
    @c_2("CitationCount")
    private final Integer citationCount;

    /**
     * The no-argument form yields wasSuccessful false, a null status and a count of 0.
     */
    public GetCitationCountResponse() {
        // mask 7: every argument takes its default value
        this(null, null, null, 7, null);
    }

    public GetCitationCountResponse(Boolean wasSuccessful, ResponseStatus responseDetails, Integer citationCount) {
        this.wasSuccessful = wasSuccessful;
        this.responseDetails = responseDetails;
        this.citationCount = citationCount;
    }

    @Override
    public ResponseStatus getStatus() {
        return this.responseDetails;
    }

    public final Integer getCitationCount() {
        return this.citationCount;
    }

    public Boolean getWasSuccessful() {
        return this.wasSuccessful;
    }

    // Each set bit of mask replaces the matching argument with its default value
    public GetCitationCountResponse(Boolean wasSuccessful, ResponseStatus responseDetails, Integer citationCount, int mask, d_2 marker) {
        // Bit 1 gives success false, bit 2 a null status and bit 4 a count of 0; mask 4 keeps the
        // given success and status.
        this((mask & 1) != 0 ? Boolean.valueOf(false) : wasSuccessful, (mask & 2) != 0 ? null : responseDetails, (mask & 4) != 0 ? 0 : citationCount);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GetCitationCountResponse) {
                GetCitationCountResponse getCitationCountResponse = (GetCitationCountResponse) obj;
                // Equal only when success, status and count all match, with null equal only to
                // null.
                if (f_2.a(getWasSuccessful(), getCitationCountResponse.getWasSuccessful()) && f_2.a(getStatus(), getCitationCountResponse.getStatus()) && f_2.a(this.citationCount, getCitationCountResponse.citationCount)) {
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
        int countHash = 0;
        // Hash chains the three fields with 31; a null count adds 0, so a null count and a count
        // of 0 hash alike.
        int successHash = (wasSuccessful != null ? wasSuccessful.hashCode() : 0) * 31;
        ResponseStatus status = getStatus();
        int withStatus = (successHash + (status != null ? status.hashCode() : 0)) * 31;
        Integer citationCount = this.citationCount;
        if (citationCount != null) {
            countHash = citationCount.hashCode();
        }
        return withStatus + countHash;
    }

    @Override
    public String toString() {
        return "GetCitationCountResponse(wasSuccessful=" + getWasSuccessful() + ", responseDetails=" + getStatus() + ", citationCount=" + this.citationCount + ")";
    }
}
