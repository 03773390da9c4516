/*
 * Onboarding, game and channel flags kept in preferences, each read and written through Preference
 * under its key with the given default.
 */
package com.common.beat.data.local

import com.common.beat.data.storage.Preference

/**
 * Guide, game and channel flags kept in the app's preferences.
 */
object GuideStore {
    var channel by Preference("channel", "")

    /** True until the guide has been shown once. */
    var shouldShowGuide by Preference("should_show_guide", true)

    /**
     * Defaults to false, so canPlayFree returns true until setGameActive(true) is called.
     */
    private var activeGame by Preference("game_active", false)

    fun saveChannel(channel: String) {
        this.channel = channel
    }

    fun setGameActive(active: Boolean) {
        activeGame = active
    }

    /** Free play is allowed while no game is active. */
    fun canPlayFree(): Boolean = !activeGame
}
