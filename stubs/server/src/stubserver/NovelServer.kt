// Stand-in for the app's API server and static file host, which cannot be had here. It listens on
// 127.0.0.1 and serves
//  - POST zyxs/v2/user/login: guest login; one user per guest_id, a new token at each login;
//  - GET zyxs/v2/protocol: the agreement list, pointing at pages it serves itself;
//  - GET anything else: the file of that path under stubs/server/files (404 when there is none),
//    with {host} replaced by this server's own address, so the hosts it hands out point back here.
// Every request is recorded with its headers.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class NovelServer(private val root: File = File("stubs/server/files")) : AutoCloseable {
    class Request(val method: String, val path: String, val headers: Map<String, String>)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val gson = Gson()
    private val users = ConcurrentHashMap<String, Int>()
    private val replaced = ConcurrentHashMap<String, String>()
    val requests = CopyOnWriteArrayList<Request>()
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    /** From now on the file (or login) at [path] answers [body], as if the host's file had been replaced. */
    fun replaceFile(path: String, body: String) {
        replaced[path] = body
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        requests.add(Request(exchange.requestMethod, path,
            exchange.requestHeaders.mapValues { it.value.joinToString(",") }.mapKeys { it.key.lowercase() }))
        when (path) {
            "zyxs/v2/user/login" -> send(exchange, 200, replaced[path] ?: login(exchange.requestBody.reader().readText()))
            "zyxs/v2/protocol" -> send(exchange, 200, protocol())
            else -> {
                val file = File(root, path)
                val body = replaced[path] ?: if (file.isFile && file.canonicalPath.startsWith(root.canonicalPath)) file.readText() else null
                if (body == null) send(exchange, 404, "{\"code\":404,\"msg\":\"not found\"}")
                else send(exchange, 200, body.replace("{host}", url.removeSuffix("/")))
            }
        }
    }

    private fun login(body: String): String {
        val guestId = runCatching { gson.fromJson(body, JsonObject::class.java).get("guest_id")?.asString }.getOrNull()
        if (guestId.isNullOrEmpty()) return "{\"code\":1,\"msg\":\"guest_id missing\"}"
        val userId = users.computeIfAbsent(guestId) { 10000 + users.size + 1 }
        val data = mapOf(
            "token" to UUID.randomUUID().toString().replace("-", ""), "user_id" to userId,
            "nick_name" to "书友$userId", "cover" to "", "phone" to "",
            "create_time" to "2026-01-01 00:00:00", "book_balance" to 0
        )
        return gson.toJson(mapOf("code" to 0, "msg" to "ok", "data" to data))
    }

    private fun protocol(): String = gson.toJson(mapOf("code" to 0, "msg" to "ok", "data" to listOf(
        mapOf("name" to "用户协议", "url" to "${url}pages/user.html"),
        mapOf("name" to "隐私协议", "url" to "${url}pages/privacy.html"),
        mapOf("name" to "会员协议", "url" to "${url}pages/vip.html")
    )))

    private fun send(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        val type = if (exchange.requestURI.path.endsWith(".html")) "text/html" else "application/json"
        exchange.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    override fun close() = server.stop(0)
}
