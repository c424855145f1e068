package com.evrovo.zhengyuanfang

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import stubs.backend.Backend

/**
 * Starts the app the way the phone does (the real App with its Hilt graph, MainActivity), with the backend stand-in
 * answering. The app keeps process-wide state (App.context, DataStore), so each test class runs in a fresh JVM
 * (surefire reuseForks=false) and launches the app once.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestSupport {
    // effects resume on the test (main) thread, as LaunchedEffects resume on the main thread in the app
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    /**
     * The running App; only valid under Robolectric.
     */
    val app: App get() = ApplicationProvider.getApplicationContext()
    lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun startBackend() {
        // -Dapp.log=true prints Android logs to the console.
        if (System.getProperty("app.log") == "true") org.robolectric.shadows.ShadowLog.stream = System.out
        Backend.start()
        // Clears backend state from any earlier test in the same class.
        Backend.reset()
    }

    /** A release build (the manifest is a debug build): the debug-only prefill, LOG button and all-tabs override are off. */
    fun releaseBuild() {
        // Clears only the debuggable bit (value 2) on the live ApplicationInfo; must run before
        // the code that reads it.
        app.applicationInfo.flags = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
    }

    /** The user agreed to the privacy policy before (and is logged in as [userId] when given). */
    fun agreed(userId: String? = null) = runBlocking {
        // Blocks until the consent, and tokens if given, are stored, so the app sees them on
        // launch.
        app.appVM.saveUserProtocolAgree(true)
        if (userId != null) {
            val (access, refresh) = Backend.tokensFor(userId)
            app.appVM.keepAuthSample(access, refresh)
        }
    }

    fun launch(intent: Intent? = null) {
        // A given intent must target MainActivity, since scenario is typed to it.
        scenario = if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch(intent)
        idle()
    }

    /** Lets the main looper, the app's coroutines and the network settle. */
    fun idle(millis: Long = 200) {
        // Settle pending work, move the compose clock and main looper by the same span, then
        // settle what that released.
        compose.waitForIdle()
        compose.mainClock.advanceTimeBy(millis)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        compose.waitForIdle()
    }

    /** Idles in steps (the app's clock and the main looper advance 50 ms each) until [condition] holds. */
    fun waitUntil(timeoutMillis: Long = 15_000, condition: () -> Boolean) {
        // The timeout is wall-clock time, not the app's virtual clock.
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met within $timeoutMillis ms; screen: ${screenTexts()}")
            idle(50)
            // The short sleep gives background threads, such as the network, real time to answer.
            Thread.sleep(10)
        }
    }

    fun waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 15_000): SemanticsNodeInteraction {
        // The text is searched in the unmerged tree, so a text inside a dialog or a merged row
        // counts.
        waitUntil(timeoutMillis) { !hasNoText(text, substring) }
        // the merged node carries its clickable parent's actions; a text in a dialog may only be in the unmerged tree
        val merged = compose.onAllNodes(hasText(text, substring))
        // Returns the first match only.
        return if (merged.fetchSemanticsNodes(false).isNotEmpty()) merged[0] else compose.onAllNodes(hasText(text, substring), useUnmergedTree = true)[0]
    }

    fun hasNoText(text: String, substring: Boolean = false) =
        compose.onAllNodes(hasText(text, substring), useUnmergedTree = true).fetchSemanticsNodes(false).isEmpty()

    /** Taps a node through its click action (also a row below the screen's edge). */
    fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)

    /** The WebViews on the screen, in tree order. */
    fun webViews(): List<WebView> {
        // Walks the view tree depth-first, collecting WebViews in child order.
        fun inside(v: View): List<WebView> = when (v) {
            is WebView -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { inside(v.getChildAt(it)) }
            else -> emptyList()
        }
        var out = emptyList<WebView>()
        // onActivity runs on the main thread and returns before out is read.
        scenario.onActivity { out = inside(it.window.decorView) }
        return out
    }

    /** Every text on the screen (all windows, dialogs included), in tree order. */
    fun screenTexts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
            node.children.forEach { walk(it) }
        }
        // Every root is walked, because a dialog is a separate window with its own root.
        compose.onAllNodes(isRoot()).fetchSemanticsNodes(false).forEach { walk(it) }
        return out
    }
}
