/*
 * Marks the deficiency codes that are errors rather than warnings.
 */
package com.bitmovin.player.api.deficiency

interface ErrorCode : DeficiencyCode
