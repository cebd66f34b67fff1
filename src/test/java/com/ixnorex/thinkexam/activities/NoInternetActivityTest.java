/*
 * Checks how LoginActivity responds when the network is lost. A CONNECTIVITY_ACTION broadcast with
 * no active network makes the screen start NoInternetActivity for a result with request code 1501,
 * and loseConnection returns that started request so its intent can be used again. Try Again
 * finishes the no-internet screen with RESULT_OK only once ConnectivityManager reports a connected
 * network. The result fed back to the login screen decides the outcome: RESULT_OK leaves it open
 * and RESULT_CANCELED makes it finish.
 */
package com.ixnorex.thinkexam.activities;

import static com.ixnorex.thinkexam.activities.StartScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ixnorex.thinkexam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NoInternetActivityTest {

    /**
     * Both fields are shared by the tests and loseConnection; changes made through
     * shadowOf(connectivity) are what the app sees when it queries the network.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);

    /**
     * A lost connection (posted by MyApplication) opens the no-internet screen over the sign-in
     * screen; Try Again closes it only once a network is back, and the sign-in screen stays.
     */
    @Test
    public void lostConnectionOpensNoInternetAndRetryReturnsOnceOnline() {
        // openLogin(null) gives a login screen to receive the broadcast; the no-internet screen is
        // then built by hand from the intent it started.
        LoginActivity login = StartScreens.openLogin(null);
        ShadowActivity.IntentForResult opened = loseConnection(login);

        NoInternetActivity noInternet = Robolectric.buildActivity(NoInternetActivity.class, opened.intent).setup().get();
        click(noInternet.findViewById(R.id.btnNoInternetTryAgain));
        // The active network is still null here, so Try Again must leave the screen open.
        assertFalse(noInternet.isFinishing());

        // A connected Wi-Fi NetworkInfo is installed so the next Try Again sees a network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        click(noInternet.findViewById(R.id.btnNoInternetTryAgain));
        assertTrue(noInternet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(noInternet).getResultCode());

        // Passing the same intent that was started lets the shadow match the result to request
        // 1501.
        shadowOf(login).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertFalse(login.isFinishing());
    }

    /** Backing out of the no-internet screen without a result closes the screen below too. */
    @Test
    public void noRetryClosesTheScreenThatAsked() {
        LoginActivity login = StartScreens.openLogin(null);
        // RESULT_CANCELED stands for leaving the no-internet screen without retrying, and the
        // login screen must finish in response.
        shadowOf(login).receiveResult(loseConnection(login).intent, Activity.RESULT_CANCELED, null);
        assertTrue(login.isFinishing());
    }

    /** Takes the network away as the system would announce it; returns what the screen opened. */
    private ShadowActivity.IntentForResult loseConnection(Activity screen) {
        // The network is cleared before the broadcast so the app finds no active network when it
        // handles it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        // Idling the main looper delivers the broadcast and lets the screen start its activity
        // before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(NoInternetActivity.class.getName(), opened.intent.getComponent().getClassName());
        // 1501 is the request code the login screen uses for this start, which the result handling
        // above depends on.
        assertEquals(1501, opened.requestCode);
        return opened;
    }
}
