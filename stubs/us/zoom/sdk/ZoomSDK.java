/*
 * Stand-in for the meeting SDK's entry point (us.zoom.sdk.ZoomSDK), which no registry serves.
 * Written from the app's callers: initialisation with an app key and secret, the meeting
 * service, and sign-in with an email and password. Results reach the caller's listeners on the
 * main thread, after the call that asked for them has returned.
 */
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class ZoomSDK {

    // Failure codes of this stand-in; the callers only compare with ZoomError.ZOOM_ERROR_SUCCESS.
    static final int ERROR_INVALID_ARGUMENTS = 1;
    static final int ERROR_NOT_INITIALIZED = 2;

    private static ZoomSDK instance;

    private final MeetingService meetingService = new MeetingService(this);
    private final Set<ZoomSDKAuthenticationListener> authenticationListeners = new LinkedHashSet<>();
    private volatile boolean initialized;
    private volatile boolean loggedIn;

    private ZoomSDK() {
    }

    public static synchronized ZoomSDK getInstance() {
        if (instance == null) {
            instance = new ZoomSDK();
        }
        return instance;
    }

    /**
     * Succeeds when a context and both the app key and secret are given. The result goes to the
     * listener (if any) on the main thread.
     */
    public void initialize(Context context, final ZoomSDKInitializeListener listener, ZoomSDKInitParams params) {
        final int result;
        if (context == null || params == null || TextUtils.isEmpty(params.appKey) || TextUtils.isEmpty(params.appSecret)) {
            result = ERROR_INVALID_ARGUMENTS;
        } else {
            initialized = true;
            result = ZoomError.ZOOM_ERROR_SUCCESS;
        }
        if (listener != null) {
            postToMain(() -> listener.onZoomSDKInitializeResult(result, 0));
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public MeetingService getMeetingService() {
        return meetingService;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Returns ZOOM_ERROR_SUCCESS when the request is accepted (SDK initialised, both values
     * given); the sign-in result then goes to the authentication listeners on the main thread.
     * No account service is reachable from here, so an accepted request signs in.
     */
    public int loginWithZoom(String userName, String password) {
        if (!isInitialized()) {
            return ERROR_NOT_INITIALIZED;
        }
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            return ERROR_INVALID_ARGUMENTS;
        }
        postToMain(() -> {
            loggedIn = true;
            for (ZoomSDKAuthenticationListener listener : new ArrayList<>(authenticationListeners)) {
                listener.onZoomSDKLoginResult(ZoomError.ZOOM_ERROR_SUCCESS);
            }
        });
        return ZoomError.ZOOM_ERROR_SUCCESS;
    }

    /**
     * A listener added more than once is kept once.
     */
    public void addAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        if (listener != null) {
            authenticationListeners.add(listener);
        }
    }

    public void removeAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        authenticationListeners.remove(listener);
    }

    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
