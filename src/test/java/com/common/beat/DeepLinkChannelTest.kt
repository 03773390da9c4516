/*
 * Opens MainActivity on a link with the Branch SDK aimed at a local HTTPS server, then checks
 * which channel was saved. Each test points the JVM's default TLS factory at that server and
 * resets Branch's static instance both before and after. tearDown puts back the build's property
 * and the TLS factory, and stops the server.
 */
package com.common.beat

import android.content.Intent
import android.net.Uri
import branchserver.BranchServer
import com.common.beat.data.local.GuideStore
import com.common.beat.ui.main.MainActivity
import io.branch.referral.Branch
import javax.net.ssl.HttpsURLConnection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowLooper

/**
 * A link's ~channel, answered by the stand-in Branch server (stubs/branchserver), ends in
 * GuideStore.channel. The Application is made lazily, so each test sets beat.branch.api before
 * App.onCreate reads it; Conscrypt is off because the JDK's TLS fails with it (see BranchServer).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DeepLinkChannelTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private val server = BranchServer.start()
    private val jdkSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
    /**
     * Kept so it can be put back after each test.
     */
    private val buildApi = System.getProperty(API)

    @Before
    fun setUp() {
        // Routes HTTPS connections through the server's client factory, so the SDK's requests can
        // reach it over TLS.
        HttpsURLConnection.setDefaultSSLSocketFactory(server.clientSocketFactory())
        // Cleared before the App is made, so onCreate creates a fresh instance.
        resetBranch()
    }

    @After
    fun tearDown() {
        stopKoin()
        resetBranch()
        System.setProperty(API, buildApi)
        HttpsURLConnection.setDefaultSSLSocketFactory(jdkSocketFactory)
        server.stop()
    }

    @Test
    fun linkChannelIsSaved() {
        assertEquals("INITIALISED", open("https://example.app.link/x?~channel=newsletter", server.getUrl()))
        assertEquals("newsletter", GuideStore.channel)
    }

    @Test
    fun linkWithoutChannelSavesNothing() {
        assertEquals("INITIALISED", open("https://example.app.link/x?~feature=share", server.getUrl()))
        assertEquals("", GuideStore.channel)
    }

    @Test
    fun unansweredSessionEndsInErrorAndSavesNothing() {
        // Started and then stopped, so its URL points where nothing answers and the open request
        // fails.
        val stopped = BranchServer.start().apply { stop() }
        assertEquals("UNINITIALISED", open("https://example.app.link/x?~channel=newsletter", stopped.getUrl()))
        assertEquals("", GuideStore.channel)
    }

    /**
     * Starts MainActivity on [link] with the SDK pointed at [api]; returns the SDK's session state
     * once the open request has ended (INITIALISED: answered; UNINITIALISED: the error callback ran).
     */
    private fun open(link: String, api: String): String {
        System.setProperty(API, api)
        RuntimeEnvironment.getApplication() // makes the App, which reads the property
        GuideStore.saveChannel("") // the app's preferences object outlives a test
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        // Polls every 50 ms for up to 10 s, idling the main looper between checks so that
        // callbacks posted there run; on timeout, INITIALISING is returned.
        val deadline = System.currentTimeMillis() + 10_000
        var state = sessionState()
        while (state == "INITIALISING" && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
            state = sessionState()
        }
        ShadowLooper.idleMainLooper() // the listener's post to the main thread
        return state
    }

    private companion object {
        const val API = "beat.branch.api"

        /** Branch's package-private session state; the callback runs in the same step that sets it. */
        fun sessionState(): String =
            Branch::class.java.getDeclaredMethod("getInitState").apply { isAccessible = true }
                .invoke(Branch.getInstance()).toString()

        /** Branch keeps its instance in statics: drop it, so that this test's App makes a new one. */
        fun resetBranch() {
            // shutDown is static, so invoke takes null as its receiver.
            Branch::class.java.getDeclaredMethod("shutDown").apply { isAccessible = true }.invoke(null)
        }
    }
}
