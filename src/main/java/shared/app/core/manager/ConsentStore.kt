/*
 * Reads the consent value kept in preferences; nothing here writes it.
 */
package shared.app.core.manager

import com.common.beat.data.storage.Preference

/**
 * The stored consent state; 0 until set.
 */
object ConsentStore {
    private var consentState by Preference("consent_state", 0)

    fun getState(): Int = consentState
}
