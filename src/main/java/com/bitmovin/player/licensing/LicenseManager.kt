/*
 * Each requestLicense call launches a license check in a coroutine. The check builds a request
 * from player settings, waits a capped delay, posts the request as JSON and turns the outcome into
 * a LicenseStatus. A parsed response either grants or denies, while a failed send grants. Granting
 * emits LicenseValidated, and denial reports an error to the deficiency service. dispose cancels
 * any check still in flight.
 */
package com.bitmovin.player.licensing

import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.AnalyticsLicenseData
import com.bitmovin.player.api.event.data.LicenseData
import com.bitmovin.player.config.DeficiencyService
import com.bitmovin.player.core.ContentType
import com.bitmovin.player.core.HttpClient
import com.bitmovin.player.core.PlayerSettings
import com.bitmovin.player.core.SourceError
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.json.JsonConverter
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.toMillis
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LicenseManager(
    scopeProvider: ScopeProvider,
    private val eventEmitter: EventEmitter2<Event, EventListener2>,
    private val configService: PlayerSettings,
    private val deficiencyService: DeficiencyService,
    private val httpService: HttpClient,
) : LicenseManager2 {

    /**
     * Returns the latest state, which stays Pending until a launched check sets it.
     */
    override fun getLicenseStatus(): LicenseStatus = licenseState

    /**
     * One scope per manager runs every check, so cancelling it in dispose stops them all,
     * including one still waiting in delay.
     */
    private val scope: CoroutineScope = scopeProvider.createScope()
    private var licenseState: LicenseStatus = LicenseStatus.Pending

    override fun dispose() {
        scope.cancel()
    }

    /**
     * Returns at once; the wait, the send and the state update all happen later inside the
     * launched coroutine.
     */
    override fun requestLicense() {
        scope.launch {
            // The request carries the domain from currentUrl, the key from sessionId and the
            // version from locale.
            val licenseCallData = LicenseRequest().apply {
                setDomain(configService.currentUrl)
                setKey(configService.sessionId)
                setVersion(configService.locale)
            }
            // Waits the smaller of the two values, for example a licensing delay of 5000 against a
            // toMillis result of 3000 waits 3000.
            val delay = minOf(configService.playerConfig.licensingConfig.delay, configService.maxBufferLength.toMillis())
            delay(delay)
            val result = sendLicenseRequest(licenseCallData)
            // Any other SourceError subtype changes nothing, so the status stays Pending.
            when (result) {
                is SourceError.SimpleSourceError -> {
                    // The message of a SimpleSourceError is read as a JSON LicenseResponse, and a
                    // parse failure here is not caught, which leaves the state Pending.
                    val license = JsonConverter.instance.fromJson(result.message, LicenseResponse::class.java)
                    handleLicenseResponse(license)
                }
                is SourceError.SourceErrorWithCause -> {
                    // the license is granted if the license request failed
                    grantLicense()
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * runCatching covers URL parsing, JSON conversion and the post itself, so any of these failing
     * becomes SourceErrorWithCause, which the caller treats as a grant.
     */
    private suspend fun sendLicenseRequest(licenseCallData: LicenseRequest): SourceError {
        return runCatching {
            val url = URL(configService.key)
            val body = JsonConverter.instance.toJson(licenseCallData)
            val timeout = configService.maxRetries.toLong()
            httpService.post(
                url,
                ContentType.Json,
                body = body,
                timeout = timeout,
            )
        }.getOrElse { cause ->
            LicenseLog.LOGGER.warn("Could not send license request. Cause: ", cause)
            SourceError.SourceErrorWithCause()
        }
    }

    /**
     * Used when no response could be obtained, so the analytics data is null.
     */
    private fun grantLicense() {
        licenseState = LicenseStatus.Granted
        eventEmitter.emit(PlayerEvent.LicenseValidated(LicenseData(AnalyticsLicenseData(null))))
    }

    /**
     * A grant emits the response's analytics, and a denial emits no event but reports
     * LicenseAuthenticationFailed with the response message.
     */
    private fun handleLicenseResponse(response: LicenseResponse) {
        when (response.isGranted) {
            true -> {
                licenseState = LicenseStatus.Granted
                val licenseData = LicenseData(AnalyticsLicenseData(response.analytics))
                eventEmitter.emit(PlayerEvent.LicenseValidated(licenseData))
            }
            false -> {
                licenseState = LicenseStatus.Denied
                deficiencyService.reportError(PlayerErrorCode.LicenseAuthenticationFailed, null, response.message)
            }
        }
    }
}
