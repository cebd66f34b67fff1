/*
 * Exposes the license status and a call to request a license, and is released through dispose.
 */
package com.bitmovin.player.licensing;

import com.bitmovin.player.core.Disposable;

import org.jetbrains.annotations.NotNull;

public interface LicenseManager2 extends Disposable {
    @NotNull
    LicenseStatus getLicenseStatus();

    void requestLicense();
}
