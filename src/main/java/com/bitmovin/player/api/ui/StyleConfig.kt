package com.bitmovin.player.api.ui

/**
 * Where the player UI's script and style sheet are loaded from; null keeps the default UI.
 */
class StyleConfig {
    var playerUiJs: String? = null
    var playerUiCss: String? = null
}
