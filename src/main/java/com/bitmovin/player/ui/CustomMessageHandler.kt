package com.bitmovin.player.ui

/**
 * Carries the app's object whose `@JavascriptInterface` methods the player UI calls with its
 * custom messages (e.g. `closePlayer`).
 */
class CustomMessageHandler(val javascriptInterface: Any)
