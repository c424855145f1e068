// Stand-in for the app's backend (NOT the real service): the MockWebServer dispatcher serving the app's
// 26 endpoints from the shared in-memory state.
package stubs.backend

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.mockwebserver.RecordedRequest
import java.security.MessageDigest
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import java.util.Base64
import kotlin.random.Random

internal class Fail(val code: Int, msg: String) : Exception(msg)

/** One request being answered; [s] is the shared state (already locked). */
@Suppress("UNCHECKED_CAST")
internal class Ctx(val s: MutableMap<String, Any?>, val headers: Map<String, String>, val query: Map<String, String?>, val body: Map<String, Any?>) {
    fun str(name: String): String? = body[name]?.toString()
    fun int(name: String): Int? = body[name].let { (it as? Number)?.toInt() ?: (it as? String)?.toIntOrNull() }
    fun qInt(name: String): Int? = query[name]?.toIntOrNull()

    /** The logged-in account of header Qsc-token, or Fail(15) unknown/expired, Fail(16) forced out. */
    fun account(): MutableMap<String, Any?> {
        val t = State.map(s, "tokens")[headers["qsc-token"]] as Map<String, Any?>?
        when {
            t == null || t["kind"] != "access" -> throw Fail(Codes.AUTH_FAIL, "登录已失效，请重新登录")
            t["forced"] == true -> throw Fail(Codes.FORCE_LOGOUT, "账号已在其他设备登录，请重新登录")
            t["expired"] == true -> throw Fail(Codes.AUTH_FAIL, "登录已过期")
        }
        return State.account(s, t!!["user_id"]) ?: throw Fail(Codes.AUTH_FAIL, "账号不存在")
    }
}

@Suppress("UNCHECKED_CAST")
internal class BackendDispatcher : Dispatcher() {
    private val fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    private val phoneRe = Regex("^1\\d{10}$")

    private val routes: Map<String, (Ctx) -> Any?> = mapOf(
        "POST center-api.example/passport/sms/login" to ::smsLogin,
        "POST center-api.example/passport/phone-multi-user" to ::phoneMultiUser,
        "POST med-api.example/v2/marketing/client/user/user-id/select" to ::userIdSelect,
        "POST med-api.example/v2/marketing/client/user/login/captcha" to ::captcha,
        "POST center-api.example/passport/common/sms/send" to ::smsSend,
        "POST med-api.example/v2/marketing/client/platform/protocol/report" to ::protocolReport,
        "POST center-api.example/passport/token-plus" to ::tokenPlus,
        "POST center-api.example/passport/protocol-title-list" to ::protocolTitles,
        "POST center-api.example/passport/protocol-content" to ::protocolContent,
        "GET evidence-api.example/qsevidence/user/info" to { c -> c.account().pick("phone", "identity", "user_id", "remaining_credits", "member_level") },
        "GET evidence-api.example/qsevidence/user/state" to { c -> c.account().pick("user_state", "identity", "message", "waitlist_apply_state", "user_auth_status") },
        "GET evidence-api.example/qsevidence/auth/app/config" to { c -> State.seed(c.s, "app_config") },
        "POST evidence-api.example/qsevidence/user/identity/select" to ::identitySelect,
        "GET evidence-api.example/qsevidence/billing/orders" to { c -> page(c, c.account()["orders"], "item_list") },
        "GET evidence-api.example/qsevidence/billing/subscriptions" to { c -> page(c, c.account()["subscriptions"], "item_list") },
        "GET evidence-api.example/qsevidence/billing/credits/detail" to ::credits,
        "GET evidence-api.example/qsevidence/user/auth/identities" to { c -> mapOf("items" to State.seed(c.s, "auth_identities")) },
        "POST med-api.example/marketing/client/dict/get" to ::dict,
        "GET evidence-api.example/fission/api/v1/campaign/is_activity_available" to ::campaign,
        "POST med-api.example/v2/marketing/client/user-mapping/get-vieid" to ::vieid,
        "POST center-api.example/centeruser/personal-items" to ::personalItems,
        "POST center-api.example/centeruser/personal-info" to ::personalInfo,
        "POST center-api.example/centeruser/personal-collect" to ::personalCollect,
        "POST evidence-api.example/qsevidence/message/jpush/report" to ::jpushReport,
        "POST health-service.example/v2/nova/client/site-message/zyf/badge" to ::badge,
        "POST health-service.example/v2/nova/client/site-message/zyf/read-report" to ::readReport,
    )

    override fun dispatch(request: RecordedRequest): MockResponse {
        val headers = LinkedHashMap<String, String>()
        for ((n, v) in request.headers) headers.merge(n.lowercase(), v) { a, b -> "$a,$b" }
        // HTTP/2 (Conscrypt/ALPN) carries the host in :authority, HTTP/1.1 in Host
        val host = (headers[":authority"] ?: headers["host"] ?: "").substringBefore(':').lowercase()
        val full = request.path ?: "/"
        val method = request.method ?: "GET"
        val text = request.body.readUtf8()
        val url = "http://q$full".toHttpUrlOrNull()
        val query = url?.queryParameterNames?.associateWith { url.queryParameter(it) } ?: emptyMap()
        val key = "$method $host${full.substringBefore('?')}"
        val s = Backend.state
        if (synchronized(s) { s["offline"] == true }) return MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
        val (status, out) = synchronized(s) {
            // Every request is logged in calls for tests to inspect, including requests answered
            // by the forced status or by 404. Once the log passes 2000 entries, the oldest entry
            // is removed, so only the latest 2000 are kept.
            val calls = State.list(s, "calls")
            calls.add(hashMapOf("host" to host, "method" to method, "path" to full, "headers" to headers, "body" to text))
            if (calls.size > 2000) calls.removeAt(0)
            val fn = routes[key]
            // A set httpStatus is a test switch. Every request, routed or not, then gets that HTTP
            // status and an envelope whose code is the same number, and no handler runs. For
            // example, 503 gives status 503 with code 503 and msg "HTTP 503".
            val status = s["httpStatus"] as Int?
            if (status != null) status to envelope(status, "HTTP $status", null)
            else if (fn == null) 404 to envelope(404, "no such endpoint: $key", null)
            else try {
                val body = if (text.isBlank()) emptyMap() else State.parse(text) as? Map<String, Any?> ?: throw Fail(Codes.BAD_REQUEST, "请求格式错误")
                200 to envelope(Codes.OK, "success", fn(Ctx(s, headers, query, body)))
            } catch (f: Fail) {
                200 to envelope(f.code, f.message ?: "", null)
            } catch (e: com.squareup.moshi.JsonDataException) {
                200 to envelope(Codes.BAD_REQUEST, "请求格式错误", null)
            } catch (e: java.io.IOException) {
                200 to envelope(Codes.BAD_REQUEST, "请求格式错误", null)
            } catch (e: Exception) {
                e.printStackTrace()
                500 to envelope(500, "stand-in error: $e", null)
            }
        }
        // A slowPath that occurs anywhere in the full request path, query included, delays the
        // response headers by slowMillis milliseconds. The handler has already run by then, so any
        // state change is made before the delay starts.
        val slow = synchronized(s) { (s["slowPath"] as String?)?.takeIf { it in full }?.let { s["slowMillis"] as Long } }
        return MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8").setBody(out)
            .apply { if (slow != null) setHeadersDelay(slow, TimeUnit.MILLISECONDS) }
    }

    private fun envelope(code: Int, msg: String, data: Any?) =
        State.toJson(linkedMapOf("code" to code, "msg" to msg, "message" to msg, "data" to data))

    private fun now() = LocalDateTime.now().format(fmt)
    private fun hex(bytes: Int) = Random.nextBytes(bytes).joinToString("") { "%02x".format(it) }
    private fun digits(n: Int) = (1..n).joinToString("") { Random.nextInt(10).toString() }
    private fun Map<String, Any?>.pick(vararg keys: String) = keys.associateWith { this[it] }

    // ---------- sign-in ----------

    private fun captcha(c: Ctx): Any {
        val code = digits(4)
        val key = "cap-" + hex(8)
        State.map(c.s, "captchas")[key] = code
        // The captcha answer is printed to standard output so a tester can read it. It is also
        // kept in captchas under its key for smsSend to check.
        println("[backend] captcha $key = $code")
        // the seed's captcha_image, when set, stands in for the picture (e.g. one that does not decode)
        return mapOf("key" to key, "image" to (State.seed(c.s, "captcha_image") ?: Base64.getEncoder().encodeToString(CaptchaImage.png(code))))
    }

    /**
     * Captcha rule: the first send for a phone since the last reset needs no picture captcha; every later send
     * for that phone needs pic_key + pic_code of a captcha issued by the captcha endpoint. A missing or wrong one
     * answers 200011; each captcha can be tried once (it is used up even when wrong).
     * A new SMS code replaces the previous one; a code stays valid until replaced (or reset).
     */
    private fun smsSend(c: Ctx): Any? {
        val phone = c.str("phone")?.trim().orEmpty()
        if (!phoneRe.matches(phone)) throw Fail(Codes.BAD_REQUEST, "手机号格式不正确")
        val sends = State.map(c.s, "smsSends")
        val n = sends[phone] as Int? ?: 0
        if (n > 0) {
            val key = c.str("pic_key").orEmpty()
            val pic = c.str("pic_code").orEmpty().trim()
            if (key.isEmpty() || pic.isEmpty()) throw Fail(Codes.NEED_CAPTCHA, "请输入图形验证码")
            val expected = State.map(c.s, "captchas").remove(key)
            if (expected != pic) throw Fail(Codes.NEED_CAPTCHA, "图形验证码错误")
        }
        val code = digits(6)
        State.map(c.s, "smsCodes")[phone] = code
        sends[phone] = n + 1
        // The SMS code is only printed to standard output and stored in smsCodes, and no message
        // is sent to the phone. Tests therefore have to read the code from the output or from the
        // state.
        println("[backend] SMS code for $phone: $code")
        return null
    }

    internal fun issue(s: MutableMap<String, Any?>, userId: Any?, kind: String): String {
        val token = "${if (kind == "access") "at" else "rt"}-$userId-${State.nextSeq(s)}-${hex(6)}"
        State.map(s, "tokens")[token] = hashMapOf<String, Any?>("user_id" to userId, "kind" to kind, "expired" to false, "forced" to false)
        return token
    }

    private fun tokens(s: MutableMap<String, Any?>, acc: Map<String, Any?>) = mapOf(
        "access_token" to issue(s, acc["user_id"], "access"), "refresh_token" to issue(s, acc["user_id"], "refresh"),
        "token_type" to "Bearer", "expires_in" to "7200", "srv_create_time" to now())

    private fun listItem(acc: Map<String, Any?>, randomNum: String) =
        mapOf("user_id" to acc["user_id"], "nickname" to acc["nickname"], "avatar_thumb" to acc["avatar_thumb"], "random_num" to randomNum)

    /** One account: tokens and an empty user_list (LoginVm then logs in directly); several: user_list with random_num each. */
    private fun smsLogin(c: Ctx): Any {
        val phone = c.str("phone")?.trim().orEmpty()
        val expected = State.map(c.s, "smsCodes")[phone]
        if (expected == null || expected != c.str("sms_code")?.trim()) throw Fail(Codes.SMS_CODE_WRONG, "验证码错误")
        var accs = State.accounts(c.s).filter { it["phone"] == phone }
        if (accs.isEmpty()) accs = listOf(register(c.s, phone))
        if (accs.size == 1) return tokens(c.s, accs[0]) + ("user_list" to emptyList<Any>())
        val rns = State.map(c.s, "randomNums")
        return mapOf("srv_create_time" to now(), "user_list" to accs.map { acc -> hex(8).also { rns[it] = acc["user_id"] }.let { listItem(acc, it) } })
    }

    /** An unknown phone signs up: a new visitor account (identity 0, not verified). */
    private fun register(s: MutableMap<String, Any?>, phone: String): MutableMap<String, Any?> {
        val acc = hashMapOf<String, Any?>(
            "user_id" to (900000 + State.nextSeq(s)).toString(), "phone" to phone, "nickname" to "用户" + phone.takeLast(4),
            "avatar_thumb" to "", "user_state" to 1, "identity" to 0, "user_auth_status" to 0, "waitlist_apply_state" to 0,
            "message" to "", "remaining_credits" to 0, "member_level" to "basic",
            "orders" to ArrayList<Any?>(), "subscriptions" to ArrayList<Any?>(), "credits" to ArrayList<Any?>(), "messages" to ArrayList<Any?>())
        State.accounts(s).add(acc)
        return acc
    }

    /** Answers camelCase `userList`: the posted entries whose random_num is still valid, with fresh account data. */
    private fun userIdSelect(c: Ctx): Any {
        val posted = (c.body["userList"] ?: c.body["user_list"]) as? List<*> ?: emptyList<Any>()
        val rns = State.map(c.s, "randomNums")
        val out = posted.mapNotNull { item ->
            val rn = (item as? Map<*, *>)?.get("random_num") as? String ?: return@mapNotNull null
            State.account(c.s, rns[rn])?.let { listItem(it, rn) }
        }
        if (out.isEmpty()) throw Fail(Codes.BAD_REQUEST, "登录信息已失效，请重新登录")
        return mapOf("userList" to out)
    }

    private fun phoneMultiUser(c: Ctx): Any {
        val userId = State.map(c.s, "randomNums").remove(c.str("random_num")) ?: throw Fail(Codes.BAD_REQUEST, "登录信息已失效，请重新登录")
        return tokens(c.s, State.account(c.s, userId) ?: throw Fail(Codes.BAD_REQUEST, "账号不存在"))
    }

    /** Header Authorization = an access token issued here (expired is fine); unknown or revoked (forceLogout) -> 15. */
    private fun tokenPlus(c: Ctx): Any {
        val old = c.headers["authorization"]?.removePrefix("Bearer ")?.trim()
        val t = State.map(c.s, "tokens")[old] as Map<String, Any?>?
        if (t == null || t["kind"] != "access" || t["forced"] == true) throw Fail(Codes.AUTH_FAIL, "登录已失效，请重新登录")
        val data = mapOf("access_token" to issue(c.s, t["user_id"], "access"), "redirect_uri" to c.str("business_uri"),
            "need_merge_phone" to false, "need_bind_phone" to false, "exist_cookie" to false, "synced_token" to true)
        return mapOf("token_plus_code" to 0, "token_plus_msg" to "success", "token_plus_data" to data)
    }

    // ---------- protocols, dict, config ----------

    private fun protocols(c: Ctx) = State.seed(c.s, "protocols") as List<Map<String, Any?>>
    private fun protocol(c: Ctx) = protocols(c).firstOrNull { it["protocol_sign"] == c.str("protocol_sign") } ?: throw Fail(Codes.NOT_FOUND, "协议不存在")

    private fun protocolTitles(c: Ctx) = mapOf("protocol_list" to protocols(c).map { it.pick("protocol_sign", "protocol_title", "protocol_title_color") })
    private fun protocolContent(c: Ctx) = mapOf("protocol_content" to protocol(c)["protocol_content"])

    private fun protocolReport(c: Ctx): Any? {
        val p = protocol(c)
        val userId = (State.map(c.s, "tokens")[c.headers["qsc-token"]] as Map<String, Any?>?)?.get("user_id")
        State.list(c.s, "protocolReports").add(hashMapOf("user_id" to userId, "protocol_sign" to p["protocol_sign"],
            "protocol_version" to (c.str("protocol_version") ?: p["protocol_version"]), "time" to now()))
        return null
    }

    /** dictValue is the seed's `value` object written as a JSON string (the app parses it into DictData). */
    private fun dict(c: Ctx): Any {
        val label = c.str("dictLabel") ?: "zyf"
        val d = (State.seed(c.s, "dict") as Map<String, Map<String, Any?>>)[label] ?: throw Fail(Codes.NOT_FOUND, "字典不存在")
        return d - "value" + mapOf("dictLabel" to label, "dictValue" to State.toJson(d["value"]))
    }

    /** matched = type equals the rule's type and the point lies in the rule's lat/lng box. */
    private fun campaign(c: Ctx): Any {
        val r = State.seed(c.s, "campaign") as Map<String, Any?>
        val lng = c.query["longitude"]?.toDoubleOrNull()
        val lat = c.query["latitude"]?.toDoubleOrNull()
        if (lng == null || lat == null) throw Fail(Codes.BAD_REQUEST, "缺少经纬度")
        fun d(k: String) = (r[k] as Number).toDouble()
        val matched = c.qInt("type") == r["type"] && lat in d("min_lat")..d("max_lat") && lng in d("min_lng")..d("max_lng")
        return mapOf("matched" to matched)
    }

    // ---------- account ----------

    private fun identitySelect(c: Ctx): Any? {
        val acc = c.account()
        val id = c.int("identity")
        val known = (State.seed(c.s, "auth_identities") as List<Map<String, Any?>>).any { it["auth_id"] == id }
        if (!known) throw Fail(Codes.BAD_REQUEST, "身份无效")
        acc["identity"] = id
        return null
    }

    private fun page(c: Ctx, all: Any?, listName: String): Any {
        val list = all as List<Any?>? ?: emptyList()
        val page = (c.qInt("page") ?: 1).coerceAtLeast(1)
        val size = (c.qInt("page_size") ?: 20).coerceIn(1, 100)
        return mapOf(listName to list.drop((page - 1) * size).take(size), "total" to list.size, "page" to page, "page_size" to size)
    }

    private fun credits(c: Ctx): Any {
        val dir = c.qInt("direction")
        val all = c.account()["credits"] as List<Map<String, Any?>>? ?: emptyList()
        return page(c, if (dir == null) all else all.filter { it["direction"] == dir }, "items")
    }

    /** A stable id per account: the first 24 hex digits of SHA-256("vieid:" + user_id). */
    private fun vieid(c: Ctx): Any {
        val digest = MessageDigest.getInstance("SHA-256").digest("vieid:${c.account()["user_id"]}".toByteArray())
        return mapOf("vieid" to digest.joinToString("") { "%02x".format(it) }.take(24))
    }

    // ---------- personal information ----------

    private fun categories(c: Ctx) = State.seed(c.s, "personal_list") as List<Map<String, Any?>>

    private fun personalItems(c: Ctx): Any {
        c.account()
        val cats = categories(c).map { cat -> cat + ("list" to (cat["list"] as List<Map<String, Any?>>).map { it - "purpose" }) }
        return mapOf("personal_list" to cats)
    }

    /** content = latest stored content for the key; list = per scene_key counts within time_type (1=7 days, 2=1 month, 3=3 months, 4=1 year). */
    private fun personalInfo(c: Ctx): Any {
        val acc = c.account()
        val key = c.str("personal_info_key")
        val item = categories(c).flatMap { it["list"] as List<Map<String, Any?>> }.firstOrNull { it["personal_info_key"] == key }
            ?: throw Fail(Codes.NOT_FOUND, "未知的个人信息类型")
        val nowTime = LocalDateTime.now()
        val since = when (c.int("time_type") ?: 1) {
            1 -> nowTime.minusDays(7); 2 -> nowTime.minusMonths(1); 3 -> nowTime.minusMonths(3); 4 -> nowTime.minusYears(1)
            else -> throw Fail(Codes.BAD_REQUEST, "time_type 无效")
        }
        val stored = State.list(c.s, "pii").map { it as Map<String, Any?> }.filter { it["user_id"] == acc["user_id"] && it["personal_info_key"] == key }
        val latest = stored.asReversed().maxWithOrNull(compareBy { it["collect_time"] as String? ?: "" })
        val scenes = State.seed(c.s, "scenes") as Map<String, Any?>
        val counts = stored.filter { p ->
            val t = runCatching { LocalDateTime.parse(p["collect_time"] as String, fmt) }.getOrNull()
            t != null && !t.isBefore(since)
        }.groupingBy { it["scene_key"] as String? ?: "" }.eachCount()
        return mapOf("personal_info_name" to item["personal_info_name"], "personal_info_key" to key,
            "content" to (latest?.get("content") ?: ""), "purpose" to item["purpose"],
            "list" to counts.map { (scene, n) -> mapOf("scene_key" to scene, "scene_info" to (scenes[scene] ?: scene), "collect_num" to n) })
    }

    /** Stores each reported item as is (content stays AES-encrypted as the app sent it). */
    private fun personalCollect(c: Ctx): Any? {
        val acc = c.account()
        val list = c.body["list"] as? List<*> ?: throw Fail(Codes.BAD_REQUEST, "list 不能为空")
        for (i in list.filterIsInstance<Map<String, Any?>>()) {
            State.list(c.s, "pii").add(hashMapOf("user_id" to acc["user_id"], "app_key" to c.str("app_key"),
                "personal_info_key" to i["personal_info_key"], "scene_key" to i["scene_key"], "content" to i["content"], "collect_time" to i["collect_time"]))
        }
        return null
    }

    // ---------- push and site messages ----------

    /** Accepts JpushReportV2Params {appId, deviceId, rid, thirdPartyChannel} and the variant {reportType, rid, thirdPartyChannel}. */
    private fun jpushReport(c: Ctx): Any? {
        val acc = c.account()
        val rid = c.str("rid")
        if (rid.isNullOrBlank()) throw Fail(Codes.BAD_REQUEST, "rid 不能为空")
        State.list(c.s, "jpush").add(hashMapOf("user_id" to acc["user_id"], "rid" to rid, "deviceId" to c.str("deviceId"),
            "thirdPartyChannel" to c.str("thirdPartyChannel"), "appId" to c.str("appId"), "reportType" to c.str("reportType")))
        return null
    }

    private fun badge(c: Ctx): Any {
        val n = State.unread(c.account())
        return mapOf("unreadCount" to n, "hasUnread" to (n > 0))
    }

    private fun readReport(c: Ctx): Any? {
        val acc = c.account()
        val id = c.int("messageId") ?: throw Fail(Codes.BAD_REQUEST, "messageId 不能为空")
        val msg = (acc["messages"] as List<MutableMap<String, Any?>>?)?.firstOrNull { it["id"] == id } ?: throw Fail(Codes.NOT_FOUND, "消息不存在")
        msg["read"] = true
        State.list(c.s, "readReports").add(hashMapOf("user_id" to acc["user_id"], "messageId" to id))
        return null
    }
}
