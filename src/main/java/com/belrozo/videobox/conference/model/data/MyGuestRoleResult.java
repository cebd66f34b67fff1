/*
 * Immutable pair of a verifySucc flag and a guest flag, each with a getter, plus a toString for
 * logging.
 */
package com.belrozo.videobox.conference.model.data;

public final class MyGuestRoleResult {

    private final boolean verifySucc;

    private final boolean guest;

    public MyGuestRoleResult(boolean verifySucc, boolean guest) {
        this.verifySucc = verifySucc;
        this.guest = guest;
    }

    public final boolean getVerifySucc() {
        return this.verifySucc;
    }

    public final boolean getGuest() {
        return this.guest;
    }

    @Override
    public final String toString() {
        // The guest flag is labelled isGuest in the output, unlike its field and getter names.
        return "ZmMyGuestRoleResult{verifySucc=" + verifySucc + ", isGuest=" + guest + '}';
    }
}
