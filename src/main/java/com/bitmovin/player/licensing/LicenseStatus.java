/*
 * Lists three license states: Pending, Granted and Denied.
 */
package com.bitmovin.player.licensing;

public enum LicenseStatus {
    Pending,
    Granted,
    Denied
}
