package com.evrovo.zhengyuanfang

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not a test: run with -Dtest=StartApp). Robolectric builds App and MainActivity with the
 * backend stand-in answering, waits until the splash gives way (to the consent page, or to home's tabs after consent),
 * prints the text on screen and writes a screenshot.
 * -Dstart.consent=true starts as a user who agreed to the privacy policy before.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTestSupport() {
    @Test
    fun start() {
        // -Dstart.consent=true starts as a consented user without a login.
        val consented = System.getProperty("start.consent") == "true"
        if (consented) agreed()
        launch()
        // The 我的 tab shows after consent; the consent page shows its agreement link before it.
        // Cold start gets 30 s.
        waitForText(if (consented) "我的" else "查看相关协议", timeoutMillis = 30_000)
        // Extra settling so animations finish before the screen is printed and captured.
        idle(500)
        println("---- screen (${compose.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes(false).size} windows) ----")
        screenTexts().forEach { println(it) }
        println("----------------")
        // onActivity runs synchronously, so v is set before !!.
        val root = scenario.let { s -> var v: android.view.View? = null; s.onActivity { v = it.window.decorView }; v!! }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Drawn on the UI thread; native graphics mode is needed for real pixels.
        compose.runOnUiThread { root.draw(Canvas(bitmap)) }
        val file = File(System.getProperty("screenshot.dir") ?: "target/screenshots", "start.png")
        // The screenshot directory is created if missing.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}
