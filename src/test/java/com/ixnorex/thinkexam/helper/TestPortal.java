package com.ixnorex.thinkexam.helper;

import android.content.Context;

import java.io.IOException;

import portal.PortalServer;

/**
 * The portal stand-in for tests. ThinkSaasServices keeps its Retrofit proxies in static fields
 * for the whole test JVM, built from the "BaseURL" preference of the first call, so every test
 * uses this one server (started once on a free loopback port) and gets it back with the seed data.
 */
final class TestPortal {

    private static PortalServer portal;

    private TestPortal() {
    }

    /**
     * Starts the stand-in if needed, restores its seed and points the app at it: the preferences
     * are emptied and "BaseURL" set to the stand-in's address.
     */
    static synchronized PortalServer use(Context context) throws IOException {
        if (portal == null) {
            portal = PortalServer.start(0);
        }
        portal.getStore().reset();
        AppPreferenceManager.getInstance(context).clearAll();
        AppPreferenceManager.getInstance(context).saveString("BaseURL", portal.getBaseUrl());
        return portal;
    }
}
