package com.ixnorex.thinkexam.helper;

import android.content.Context;

import java.io.IOException;

import portal.PortalServer;
import retrofit2.Retrofit;

/**
 * The portal stand-in for tests. ThinkSaasServices keeps its Retrofit proxies in static fields
 * for the whole test JVM, built from the "BaseURL" preference of the first call, so every test
 * uses this one server (started once on a free loopback port) and gets it back with the seed data.
 */
public final class TestPortal {

    private static PortalServer portal;

    private TestPortal() {
    }

    /**
     * Starts the stand-in if needed, restores its seed and points the app at it: the preferences
     * are emptied and "BaseURL" set to the stand-in's address.
     */
    public static synchronized PortalServer use(Context context) throws IOException {
        if (portal == null) {
            answerOnTheMainThread();
            portal = PortalServer.start(0);
        }
        portal.getStore().reset();
        portal.getProctor().reset();
        AppPreferenceManager.getInstance(context).clearAll();
        AppPreferenceManager.getInstance(context).saveString("BaseURL", portal.getBaseUrl());
        // Built now, so a screen that saves another BaseURL (the referral's "https://" + institute)
        // still reaches the stand-in.
        ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context);
        ThinkSaasServices.getInstance().getServiceInstanceWithOutHeaderForInstituteURL(context);
        return portal;
    }

    /**
     * On a device Retrofit hands enqueued calls' answers to the main thread; it chooses that when
     * the VM is Dalvik, once, as its Platform class loads. So the property says Dalvik while that
     * class loads (and only then: OkHttp chooses its platform the same way).
     */
    private static void answerOnTheMainThread() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        if (new Retrofit.Builder().baseUrl("http://127.0.0.1/").build().callbackExecutor() == null) {
            throw new IllegalStateException("Retrofit was loaded before TestPortal: its answers would come on OkHttp's threads");
        }
    }
}
