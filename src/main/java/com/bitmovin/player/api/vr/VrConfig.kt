/*
 * Holds a source's 360° content type, None unless set otherwise.
 */
package com.bitmovin.player.api.vr

class VrConfig(var vrContentType: VrContentType = VrContentType.None)
