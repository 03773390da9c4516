/*
 * Checks a cold start: the launcher activity lands on the first onboarding screen, both SDK
 * initializers have started, and pressing back there does not close the activity.
 */
package com.common.beat

import androidx.navigation.findNavController
import com.common.beat.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.app.core.manager.sdk.AdsInitializer
import shared.app.core.manager.sdk.AnalyticsInitializer

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() {
        // Koin is global, so stopping it lets the next test's App start it again; a second
        // startKoin would throw.
        stopKoin()
    }

    @Test
    fun launcherOpensOnboardingAndSwallowsBack() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the work posted to the main thread during startup before anything is checked.
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.fragment_sub1, activity.findNavController(R.id.nav_host).currentDestination?.id)
        assertTrue(AdsInitializer.instance().started && AnalyticsInitializer.instance().started)
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
    }
}
