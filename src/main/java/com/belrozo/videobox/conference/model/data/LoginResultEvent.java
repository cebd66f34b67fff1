/*
 * Immutable holder of a loginSuccess flag, a urlAction string and a screenName string, each with a
 * getter, plus a toString for logging.
 */
package com.belrozo.videobox.conference.model.data;

public final class LoginResultEvent {

    private final boolean loginSuccess;

    private final String urlAction;

    private final String screenName;

    public LoginResultEvent(boolean loginSuccess, String urlAction, String screenName) {
        this.loginSuccess = loginSuccess;
        this.urlAction = urlAction;
        this.screenName = screenName;
    }

    public final boolean getLoginSuccess() {
        return this.loginSuccess;
    }

    public final String getUrlAction() {
        return this.urlAction;
    }

    public final String getScreenName() {
        return this.screenName;
    }

    @Override
    public final String toString() {
        // StringBuilder.append writes a null String as "null", so true, null and "x" give
        // ZmLoginResultEvent{isLoginSuccess=true, urlAction='null', screenName='x'}.
        StringBuilder sb = new StringBuilder();
        sb.append("ZmLoginResultEvent{isLoginSuccess=");
        sb.append(this.loginSuccess);
        sb.append(", urlAction='");
        sb.append(this.urlAction);
        sb.append('\'');
        sb.append(", screenName='");
        sb.append(this.screenName);
        sb.append('\'');
        sb.append('}');

        return sb.toString();
    }
}
