// Stand-in for the app's backend, which can't be had here: a small HTTP server on this machine
// (JDK HttpServer, state in memory) with the endpoints that the app calls. Each answer is computed
// from the request and the server's state. Start it with the README's command, or start() it
// from a test.
package backend

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object StubBackend {
    private val gson = Gson()
    private var server: HttpServer? = null

    /** Files uploaded through a signed URL, by key, and the signature that each key was issued with. */
    val files = ConcurrentHashMap<String, ByteArray>()
    private val signatures = ConcurrentHashMap<String, String>()

    var smsLeft = 500
    var minimumSms = 100
    var perSmsCost = 20f
    var smsTax = 18f
    var averageSmsConsumed = 30

    var hoursLeft = 10
    var minimumLive = 2
    var perLiveCost = 5.5f
    var liveTax = 18f
    var negativeCredits = 0

    val counsellingVideos = MutableList(25) { "Counselling video ${it + 1}" }
    var counsellingPageSize = 10

    /** Live sessions by id, each with its hybrid flag. */
    val sessions = ConcurrentHashMap(mapOf(101 to false, 102 to true))

    /** Every subscriber update received: its kind and its values. */
    val subscriberUpdates = CopyOnWriteArrayList<Pair<String, Map<*, *>>>()

    @Synchronized
    fun start(port: Int = 8089) {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
            createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
            start()
        }
    }

    @JvmStatic
    fun main(args: Array<String>) {
        start(args.firstOrNull()?.toInt() ?: 8089)
        println("Stub backend listening on http://localhost:${server!!.address.port}/")
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.query.orEmpty().split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
        val body = exchange.requestBody.readBytes()
        val json = { gson.fromJson(String(body), Map::class.java) }
        when {
            path == "/auth/refresh" -> {
                val refreshToken = json()["refreshToken"] as String?
                if (refreshToken.isNullOrBlank()) return send(exchange, 401, mapOf("error" to "no refresh token"))
                val token = "token-${UUID.randomUUID()}"
                send(exchange, 200, mapOf("authToken" to mapOf("token" to token, "tokenExpiryTime" to System.currentTimeMillis() + 3_600_000)))
            }
            path == "/upload/signed-url" -> {
                if (exchange.requestHeaders.getFirst("Authorization").isNullOrBlank()) {
                    return send(exchange, 401, mapOf("error" to "no auth token"))
                }
                val fileName = Regex("filename=\"([^\"]+)\"").find(String(body))?.groupValues?.get(1) ?: "file"
                val key = "uploads/${signatures.size + 1}-type${query["type"]}-$fileName"
                val signature = UUID.randomUUID().toString()
                signatures[key] = signature
                val url = "http://${exchange.requestHeaders.getFirst("Host")}/files/$key?signature=$signature"
                send(exchange, 200, mapOf("data" to listOf(mapOf("uploadSignedUrl" to url, "key" to key))))
            }
            path.startsWith("/files/") -> {
                val key = path.removePrefix("/files/")
                when {
                    exchange.requestMethod == "GET" -> files[key]?.let { sendBytes(exchange, 200, it) } ?: sendBytes(exchange, 404, byteArrayOf())
                    signatures[key] == null || signatures[key] != query["signature"] -> sendBytes(exchange, 403, byteArrayOf())
                    else -> {
                        files[key] = body
                        sendBytes(exchange, 200, byteArrayOf())
                    }
                }
            }
            path == "/sms/details" -> send(exchange, 200, mapOf("data" to mapOf(
                "smsLeft" to smsLeft, "minimumSMS" to minimumSms, "perSmsCost" to perSmsCost, "tax" to smsTax,
                "text" to "Each SMS costs ${perSmsCost / 100}", "averageSmsConsumed" to averageSmsConsumed
            )))
            path == "/live/details" -> send(exchange, 200, mapOf("data" to mapOf(
                "durationLeft" to hoursLeft.toString(), "minimumLive" to minimumLive, "perLiveCost" to perLiveCost,
                "tax" to liveTax, "negativeCredits" to negativeCredits, "text" to "Each live hour costs $perLiveCost"
            )))
            path == "/sms/recharge" || path == "/live/recharge" -> {
                val params = json()
                val count = (params["count"] as Double?)?.toInt()
                if ((params["paymentId"] as String?).isNullOrBlank() || count == null || count <= 0) {
                    return send(exchange, 400, mapOf("error" to "a payment id and a count are needed"))
                }
                if (path == "/sms/recharge") smsLeft += count else hoursLeft += count
                send(exchange, 200, mapOf("smsLeft" to smsLeft, "hoursLeft" to hoursLeft))
            }
            path == "/counselling" -> {
                val page = query["page"]?.toIntOrNull() ?: 1
                val videos = counsellingVideos.drop((page - 1) * counsellingPageSize).take(counsellingPageSize)
                val totalPages = (counsellingVideos.size + counsellingPageSize - 1) / counsellingPageSize
                send(exchange, 200, mapOf("counsellingData" to mapOf(
                    "heading" to "<b>Counselling</b> videos", "videosList" to videos.map { mapOf("title" to it) }, "totalPages" to totalPages
                )))
            }
            path == "/live/join" || path == "/v3/live/join" -> {
                val hybrid = sessions[(json()["liveSessionId"] as Double?)?.toInt()]
                    ?: return send(exchange, 404, mapOf("error" to "no such session"))
                send(exchange, 200, mapOf("data" to if (path == "/live/join") mapOf("hybridSession" to hybrid) else mapOf("hms" to mapOf("hybridSession" to hybrid))))
            }
            path.startsWith("/subscriber/") -> {
                val update = path.removePrefix("/subscriber/") to json()
                subscriberUpdates += update
                println("subscriber update ${update.first}: ${update.second}")
                send(exchange, 200, mapOf("recorded" to subscriberUpdates.size))
            }
            else -> send(exchange, 404, mapOf("error" to "no such endpoint"))
        }
    }

    private fun send(exchange: HttpExchange, code: Int, answer: Any) {
        exchange.responseHeaders.add("Content-Type", "application/json")
        sendBytes(exchange, code, gson.toJson(answer).toByteArray())
    }

    private fun sendBytes(exchange: HttpExchange, code: Int, bytes: ByteArray) {
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
