package com.ixnorex.thinkexam.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.fragments.TestList_Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

/**
 * Drives the start screens in tests. Retrofit answers on OkHttp's threads and posts back to the
 * main looper, so waiting is running that looper until the awaited thing is there.
 */
final class StartScreens {

    private StartScreens() {
    }

    /** Runs the main looper until {@code value} gives something other than null or false. */
    static <T> T until(Supplier<T> value) {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("Waited 30 s in vain");
    }

    /** The next screen {@code activity} starts, waited for. */
    static Intent nextStarted(Activity activity) {
        return until(() -> shadowOf(activity).getNextStartedActivity());
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps {@code view} and runs the main looper: ButterKnife takes one click at a time, until a
     * message it posts there has run.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sign-in screen, its permissions granted beforehand (else it asks for them first). */
    static LoginActivity openLogin(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Enters {@code name} on the institute screen and returns the sign-in screen it opens. */
    static LoginActivity pickInstitute(String name) {
        InstituteUrlActivity institute = Robolectric.buildActivity(InstituteUrlActivity.class).setup().get();
        type(institute, R.id.et_instituteName, name);
        click(institute.findViewById(R.id.btn_instituteSubmit));
        Intent login = nextStarted(institute);
        assertOpens(LoginActivity.class, login);
        return openLogin(login);
    }

    /** My Test's list of active tests, once its tabs are there. */
    static ListView activeTests(MyTest myTest) {
        until(() -> myTest.tabsPagerAdapter);
        TestList_Fragment page = (TestList_Fragment) myTest.tabsPagerAdapter.instantiateItem(myTest.testviewpager, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return page.getView().findViewById(R.id.lst_test);
    }

    /** Types the sign-in details and taps Sign In. */
    static void signIn(LoginActivity login, String email, String password) {
        type(login, R.id.et_email, email);
        type(login, R.id.et_password, password);
        click(login.findViewById(R.id.btn_login));
    }
}
