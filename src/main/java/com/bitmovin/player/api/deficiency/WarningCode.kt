/*
 * Marks the deficiency codes that are warnings rather than errors.
 */
package com.bitmovin.player.api.deficiency

interface WarningCode : DeficiencyCode
