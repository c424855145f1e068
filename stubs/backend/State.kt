// Stand-in for the app's backend (NOT the real service): JSON helpers and the shared in-memory state
// (JDK types only, see Backend) loaded from the classpath resource "seed.json".
package stubs.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlin.math.abs

@Suppress("UNCHECKED_CAST")
internal object State {
    private val json: JsonAdapter<Any> = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()

    fun toJson(v: Any?): String = json.toJson(v)

    /** Parses JSON into JDK types only; whole numbers become Int (or Long), others stay Double. */
    fun parse(text: String): Any? = norm(json.fromJson(text))

    private fun norm(v: Any?): Any? = when (v) {
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { m -> v.forEach { (k, x) -> m[k.toString()] = norm(x) } }
        is List<*> -> ArrayList<Any?>().also { l -> v.forEach { l.add(norm(it)) } }
        is Double -> if (v % 1.0 == 0.0 && abs(v) < 9e15) (if (abs(v) <= Int.MAX_VALUE) v.toInt() else v.toLong()) else v
        else -> v
    }

    /** (Re)fills [s] from seed.json; keeps only the running server. */
    fun load(s: MutableMap<String, Any?>) {
        val text = Backend::class.java.getResourceAsStream("/seed.json")?.use { it.readBytes().decodeToString() }
            ?: error("seed.json not found on the classpath")
        val seed = parse(text) as MutableMap<String, Any?>
        val server = s["server"]
        s.clear()
        if (server != null) s["server"] = server
        s["accounts"] = seed.remove("accounts")
        s["seed"] = seed
        for (k in listOf("tokens", "smsCodes", "smsSends", "captchas", "randomNums")) s[k] = HashMap<String, Any?>()
        for (k in listOf("pii", "jpush", "readReports", "protocolReports", "calls")) s[k] = ArrayList<Any?>()
        s["seq"] = 0
    }

    fun map(s: Map<String, Any?>, k: String) = s[k] as MutableMap<String, Any?>
    fun list(s: Map<String, Any?>, k: String) = s[k] as MutableList<Any?>
    fun tokens(s: Map<String, Any?>) = map(s, "tokens").values.map { it as MutableMap<String, Any?> }
    fun seed(s: Map<String, Any?>, k: String): Any? = (s["seed"] as Map<String, Any?>)[k]
    fun accounts(s: Map<String, Any?>) = list(s, "accounts") as MutableList<MutableMap<String, Any?>>
    fun account(s: Map<String, Any?>, userId: Any?) = accounts(s).firstOrNull { it["user_id"] == userId }
    fun unread(acc: Map<String, Any?>) = (acc["messages"] as List<*>? ?: emptyList<Any?>()).count { (it as Map<*, *>)["read"] != true }
    fun nextSeq(s: MutableMap<String, Any?>): Int = ((s["seq"] as Int) + 1).also { s["seq"] = it }
}
