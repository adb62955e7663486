/*
 * Lists API versions, each holding the integer that fills the version segment of request paths
 * such as Car/Tickets.
 */
package pl.selvario.text2park.enforcer.domain;

public enum ApiVersion {
    V1(1),
    V2(2),
    V3(3);

    ApiVersion(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    private final int mValue;
}
