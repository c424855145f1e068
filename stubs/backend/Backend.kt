// Stand-in for the app's backend (NOT the real service): a local HTTPS server for tests that answers the
// app's 26 endpoints from in-memory state seeded by seed.json. Public API for tests and the start command.
package stubs.backend

import okhttp3.mockwebserver.MockWebServer
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/** Answer codes (envelope field `code`), shared with the app's BaseResp helpers. */
object Codes {
    const val OK = 0
    const val AUTH_FAIL = 15          // token unknown or expired -> the app calls token-plus and retries
    const val FORCE_LOGOUT = 16       // account forced out -> the app logs out
    const val NEED_CAPTCHA = 200011   // SMS send needs a (valid) picture captcha
    const val SMS_CODE_WRONG = 10001  // "验证码错误"
    const val BAD_REQUEST = 40000
    const val NOT_FOUND = 40004
}

/** One request as the server saw it; header names are lower-case (HTTP/2 style). */
data class Call(val host: String, val method: String, val path: String, val headers: Map<String, String>, val body: String) {
    fun header(name: String): String? = headers[name.lowercase()]
}

/** One personal-information item the app reported (personal-collect), per account. */
data class PiiItem(val userId: String, val key: String?, val scene: String?, val content: String?, val collectTime: String?)

/**
 * Why the state lives in System.getProperties():
 * Robolectric loads test classes (this object included) in its own sandbox class loader and may create
 * several sandboxes per JVM, each with its own copy of `Backend`, while port 443 can be bound only once.
 * So the server and ALL state live in one JVM-wide map stored in System.getProperties() under [KEY],
 * and that map holds only JDK types (HashMap/ArrayList/String/Int/Boolean) - never classes of this package,
 * OkHttp or Moshi - so every loader's copy of this code can read and change it. The first `start()` binds the
 * port; its dispatcher (of whichever loader started it) works on the same shared map, so a test in another
 * sandbox sees and changes the same state. All access is under `synchronized(state)` (a JDK object, hence
 * one lock for all loaders), since the dispatcher runs on the server's threads.
 * (The value is not a String: code that reads properties via stringPropertyNames()/RuntimeMXBean skips it.)
 */
object Backend {
    private const val KEY = "stubs.backend.state"
    const val PORT = 443

    @Suppress("UNCHECKED_CAST")
    internal val state: MutableMap<String, Any?>
        get() {
            val props = System.getProperties()
            synchronized(props) {
                return (props[KEY] ?: HashMap<String, Any?>().also { props[KEY] = it }) as MutableMap<String, Any?>
            }
        }

    /** Starts the HTTPS server on port 443 of the app hosts' loopback address (see bindAddress) once per JVM and loads the seed; later calls do nothing. */
    fun start() {
        val s = state
        synchronized(s) {
            if (s["server"] != null) return
            if (s["accounts"] == null) State.load(s)
            val server = MockWebServer()
            server.dispatcher = BackendDispatcher()
            server.useHttps(sslContext().socketFactory, false)
            val address = bindAddress()
            server.start(address, PORT)
            s["server"] = server
            println("[backend] stand-in listening on https://${address.hostAddress}:$PORT")
        }
    }

    /** Back to the seed state: clears SMS/captcha codes, tokens, reports, read marks and recorded calls. */
    fun reset() = locked { State.load(it) }

    /** While offline, every connection is dropped at once (the app sees a network failure). */
    fun setOffline(offline: Boolean) = locked { it["offline"] = offline }

    /** Answers to requests whose path and query contain [pathPart] come [millis] late (null: none do). */
    fun setSlow(pathPart: String?, millis: Long = 0) = locked { it["slowPath"] = pathPart; it["slowMillis"] = millis }

    /** Every answer gets this HTTP status (e.g. 401), or the normal ones again with null. */
    fun setHttpStatus(status: Int?) = locked { it["httpStatus"] = status }

    /** Last SMS code sent to [phone] (still valid until another one is sent), or null. */
    fun smsCode(phone: String): String? = locked { State.map(it, "smsCodes")[phone] as String? }

    /** The picture captchas issued and not yet used: key -> digits (what the picture shows). */
    @Suppress("UNCHECKED_CAST")
    fun captchaCodes(): Map<String, String> = locked { HashMap(State.map(it, "captchas")) as Map<String, String> }

    /** Every request received since the last reset, oldest first. */
    fun calls(): List<Call> = locked { s ->
        State.list(s, "calls").map { c ->
            c as Map<*, *>
            @Suppress("UNCHECKED_CAST")
            Call(c["host"] as String, c["method"] as String, c["path"] as String, HashMap(c["headers"] as Map<String, String>), c["body"] as String)
        }
    }

    /** Personal-information items reported by the app, all or for one account. */
    fun piiItems(userId: String? = null): List<PiiItem> = locked { s ->
        State.list(s, "pii").map { it as Map<*, *> }.filter { userId == null || it["user_id"] == userId }
            .map { PiiItem(it["user_id"] as String, it["personal_info_key"] as String?, it["scene_key"] as String?, it["content"] as String?, it["collect_time"] as String?) }
    }

    /** JPush registration ids reported for [userId], in report order (duplicates removed). */
    fun jpushRids(userId: String): List<String> = locked { s ->
        State.list(s, "jpush").map { it as Map<*, *> }.filter { it["user_id"] == userId }.map { it["rid"] as String }.distinct()
    }

    /** Message ids the app reported as read (read-report) for [userId]. */
    fun readMessageIds(userId: String): List<Int> = locked { s ->
        State.list(s, "readReports").map { it as Map<*, *> }.filter { it["user_id"] == userId }.map { it["messageId"] as Int }
    }

    /** Unread site messages of [userId] (what the badge endpoint answers). */
    fun unreadCount(userId: String): Int = locked { s -> State.account(s, userId)?.let { State.unread(it) } ?: 0 }

    /** A copy of the account (JSON field names, e.g. user_state, identity, user_auth_status), or null. */
    fun account(userId: String): Map<String, Any?>? = locked { s -> State.account(s, userId)?.let { HashMap(it) } }

    /** Changes account fields by JSON name, e.g. setAccount("100001", "user_state" to 2, "user_auth_status" to 0); values: JDK types only. */
    fun setAccount(userId: String, vararg fields: Pair<String, Any?>) = locked { s ->
        val acc = State.account(s, userId) ?: error("no account $userId")
        fields.forEach { (k, v) -> acc[k] = v }
    }

    /** Changes a seed value until the next reset, e.g. setSeed("dict", "zyf", "value", "version_config", "androidAuditVersion", value = "1.1.0"). */
    fun setSeed(vararg path: String, value: Any?) = locked { s ->
        @Suppress("UNCHECKED_CAST")
        val parent = path.dropLast(1).fold(s["seed"]) { node, key -> (node as Map<String, Any?>)[key] } as MutableMap<String, Any?>
        parent[path.last()] = value
    }

    /** Logs [userId] in without the SMS flow (tests that start logged in): a new access and refresh token. */
    fun tokensFor(userId: String): Pair<String, String> = locked { s ->
        BackendDispatcher().let { it.issue(s, userId, "access") to it.issue(s, userId, "refresh") }
    }

    /** Every access token issued so far becomes expired: the next authed call answers 15 (token-plus still works). */
    fun expireTokens() = locked { s -> State.tokens(s).forEach { it["expired"] = true } }

    /** The current tokens of [userId] are revoked: authed calls with them answer 16, token-plus answers 15. A new login works. */
    fun forceLogout(userId: String) = locked { s ->
        State.tokens(s).filter { it["user_id"] == userId }.forEach { it["forced"] = true }
    }

    private inline fun <T> locked(block: (MutableMap<String, Any?>) -> T): T {
        val s = state
        synchronized(s) {
            if (s["accounts"] == null) State.load(s)
            return block(s)
        }
    }

    /** Where this JVM resolves the app's host names (the hosts file may map them to 127.0.0.<fork number>); else 127.0.0.1. */
    private fun bindAddress(): InetAddress =
        runCatching { InetAddress.getByName("center-api.example") }.getOrNull()?.takeIf { it.isLoopbackAddress }
            ?: InetAddress.getByName("127.0.0.1")

    private fun sslContext(): SSLContext {
        val dir = System.getProperty("test.tls.dir") ?: error("system property test.tls.dir is not set (see tools/gen-test-tls.sh)")
        val pw = "changeit".toCharArray()
        val ks = KeyStore.getInstance("PKCS12").apply { File(dir, "server.p12").inputStream().use { load(it, pw) } }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(ks, pw) }
        return SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
    }
}
