// Stand-in for the app's backend (NOT the real service): draws a picture-captcha PNG (seven-segment digits
// on a noisy background) with a minimal grayscale PNG encoder, so neither AWT nor fonts are needed.
package stubs.backend

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import kotlin.random.Random

internal object CaptchaImage {
    private const val W = 120
    private const val H = 44
    private val SEGMENTS = listOf("abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg")

    fun png(code: String): ByteArray {
        val px = ByteArray(W * H) { (215 + Random.nextInt(40)).toByte() }
        fun rect(x0: Int, y0: Int, w: Int, h: Int) {
            for (y in y0 until y0 + h) for (x in x0 until x0 + w) if (x in 0 until W && y in 0 until H) px[y * W + x] = 40
        }
        code.forEachIndexed { i, ch ->
            val x = 10 + i * 27 + Random.nextInt(4); val y = 5 + Random.nextInt(6); val w = 16; val h = 30; val t = 3
            for (seg in SEGMENTS[ch - '0']) when (seg) {
                'a' -> rect(x, y, w, t); 'g' -> rect(x, y + h / 2 - 1, w, t); 'd' -> rect(x, y + h - t, w, t)
                'f' -> rect(x, y, t, h / 2); 'e' -> rect(x, y + h / 2, t, h / 2)
                'b' -> rect(x + w - t, y, t, h / 2); 'c' -> rect(x + w - t, y + h / 2, t, h / 2)
            }
        }
        repeat(80) { px[Random.nextInt(px.size)] = 100 }
        val raw = ByteArrayOutputStream()
        for (y in 0 until H) { raw.write(0); raw.write(px, y * W, W) }   // filter type 0 per row
        val idat = ByteArrayOutputStream().also { DeflaterOutputStream(it).use { d -> d.write(raw.toByteArray()) } }.toByteArray()
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        fun chunk(type: String, body: ByteArray) {
            val typed = type.toByteArray() + body
            data.writeInt(body.size); data.write(typed); data.writeInt(CRC32().apply { update(typed) }.value.toInt())
        }
        chunk("IHDR", ByteBuffer.allocate(13).putInt(W).putInt(H).put(8).put(0).put(0).put(0).put(0).array())  // 8-bit grayscale
        chunk("IDAT", idat)
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }
}
