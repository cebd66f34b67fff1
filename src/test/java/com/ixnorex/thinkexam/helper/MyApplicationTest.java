package com.ixnorex.thinkexam.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startSetsContextAndCrashReporting() {
        // The manifest's Application class is created and its onCreate has run to the end.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.context);
        assertFalse(FirebaseApp.getApps(app).isEmpty());
    }
}
