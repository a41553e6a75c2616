// Stand-in for the app's backend (for tests and the start command): a small HTTP server on the
// JDK's com.sun.net.httpserver, bound to 127.0.0.1, serving the app's endpoints under /api/ from
// the in-memory Store. Routes live in the *Routes.kt files, one per area.
package com.jaltavex.marrykhamitramustika.stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/** A reply other than a JSON 200: status, content type, body and extra headers. */
class Reply(
    val status: Int = 200,
    val body: ByteArray = ByteArray(0),
    val contentType: String = "application/json; charset=utf-8",
    val headers: Map<String, String> = emptyMap()
) {
    companion object {
        /** JSON with another status, e.g. Reply.json(401, mapOf("success" to false, ...)). */
        fun json(status: Int, value: Any?) = Reply(status, StubServer.gson.toJson(value).toByteArray())
    }
}

/** One request: method, path (below /api/), query, and the body as JSON or form fields. */
class Call(val method: String, val path: String, val query: Map<String, String>, val bodyText: String) {
    /** The body as a JSON object ({} when empty or not an object). */
    val json: JsonObject by lazy {
        runCatching { JsonParser.parseString(bodyText).asJsonObject }.getOrNull() ?: JsonObject()
    }
    /** Form-encoded body fields. */
    val form: Map<String, String> by lazy { parseForm(bodyText) }

    /** A value from the query, else the form, else the JSON body (as text); null if absent or JSON null. */
    fun param(name: String): String? = query[name] ?: (if (bodyText.trimStart().startsWith("{")) null else form[name])
        ?: json.get(name)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

    fun int(name: String): Int? = param(name)?.trim()?.toDoubleOrNull()?.toInt()
    fun bool(name: String): Boolean? = json.get(name)?.takeIf { it.isJsonPrimitive }?.asString?.let { it == "true" || it == "1" }
        ?: param(name)?.let { it == "true" || it == "1" }
    /** The JSON body read as class T. */
    fun <T> body(type: Class<T>): T = StubServer.gson.fromJson(bodyText.ifBlank { "{}" }, type)

    companion object {
        fun parseForm(text: String): Map<String, String> = text.split("&").filter { it.isNotEmpty() }.associate {
            val k = it.substringBefore("=")
            val v = it.substringAfter("=", "")
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
    }
}

class StubServer(val store: Store = Store(), private val port: Int = 0) {
    private val routes = HashMap<String, (Call) -> Any?>()
    private var server: HttpServer? = null

    /** http://127.0.0.1:PORT/api/ once started. */
    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/api/"

    init {
        CoreRoutes.register(this, store)
        OmsetRoutes.register(this, store)
        HistoriRoutes.register(this, store)
        OrderRoutes.register(this, store)
        PendingRoutes.register(this, store)
        AbsensiRoutes.register(this, store)
    }

    /** Registers a handler for METHOD path (path below /api/, e.g. "login_api.php"). The handler's
     *  result is sent as JSON (200), unless it is a [Reply]. Handlers run one at a time. */
    fun route(method: String, path: String, handler: (Call) -> Any?) { routes["${method.uppercase()} $path"] = handler }
    fun get(path: String, handler: (Call) -> Any?) = route("GET", path, handler)
    fun post(path: String, handler: (Call) -> Any?) = route("POST", path, handler)

    fun start(): StubServer {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/api/") { handle(it) }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-backend").apply { isDaemon = true } }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Reloads the store from the data file. */
    fun reset() = store.reset()

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val path = ex.requestURI.rawPath.removePrefix("/api/")
            val query = ex.requestURI.rawQuery?.let { Call.parseForm(it) } ?: emptyMap()
            val call = Call(ex.requestMethod.uppercase(), path, query, ex.requestBody.readBytes().toString(Charsets.UTF_8))
            val handler = routes["${call.method} $path"]
            if (handler == null) {
                Reply.json(404, mapOf("success" to false, "message" to "Not found: ${call.method} $path"))
            } else {
                when (val result = synchronized(store) { handler(call) }) {
                    is Reply -> result
                    else -> Reply(200, gson.toJson(result).toByteArray())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Reply.json(500, mapOf("success" to false, "message" to "Server error: $e"))
        }
        ex.responseHeaders.add("Content-Type", reply.contentType)
        reply.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        ex.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) ex.responseBody.use { it.write(reply.body) } else ex.close()
    }

    companion object {
        /** Booleans go out as true/false; null map values and null fields are left out. */
        val gson: Gson = Gson()

        /** Runs the stand-in alone: [port] (default: a free one); prints its base URL and stays up. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer(port = args.firstOrNull()?.toIntOrNull() ?: 0).start()
            println("Backend stand-in running at ${server.baseUrl}")
            Thread.currentThread().join()
        }
    }
}

/** Small helpers shared by the routes files. */
fun ok(message: String = "OK", vararg more: Pair<String, Any?>): Map<String, Any?> =
    linkedMapOf<String, Any?>("success" to true, "message" to message).apply { putAll(more) }

fun fail(message: String, vararg more: Pair<String, Any?>): Map<String, Any?> =
    linkedMapOf<String, Any?>("success" to false, "message" to message).apply { putAll(more) }

/** Rows [offset, offset+limit) of a list, with the app's PaginationInfo block. */
fun <T> page(rows: List<T>, limit: Int?, offset: Int?): Pair<List<T>, Map<String, Any>> {
    val off = (offset ?: 0).coerceAtLeast(0)
    val lim = limit ?: rows.size
    val slice = rows.drop(off).take(lim)
    return slice to linkedMapOf(
        "total" to rows.size, "limit" to lim, "offset" to off, "returned" to slice.size,
        "has_more" to (off + slice.size < rows.size)
    )
}
