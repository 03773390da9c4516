package shared.app.core.manager.sdk

/**
 * Stand-in for the ad service's start-up, which can't be had here: it only records that it ran.
 */
class AdsInitializer private constructor() {
    var started = false
        private set

    fun start() {
        started = true
    }

    companion object {
        private val instance = AdsInitializer()

        fun instance() = instance
    }
}
