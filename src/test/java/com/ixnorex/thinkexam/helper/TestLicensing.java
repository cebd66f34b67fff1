package com.ixnorex.thinkexam.helper;

import java.io.IOException;

import licensing.LicensingServer;

/**
 * The player's licensing stand-in for tests and the host: started once on a free loopback port,
 * with the setting {@code player.licensing.url} pointed at it. It refuses every licence.
 */
public final class TestLicensing {

    private static LicensingServer licensing;

    private TestLicensing() {
    }

    public static synchronized LicensingServer use() throws IOException {
        if (licensing == null) {
            licensing = LicensingServer.start(0);
        }
        System.setProperty("player.licensing.url", licensing.getUrl());
        return licensing;
    }
}
