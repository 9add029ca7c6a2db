/*
 * Replacement servers (own code): small working stand-ins, on this machine only, for the outside servers the app
 * talks to: its REST server (users and sync), the firmware server, the paper-metadata archive and its FTP fallback,
 * the handwriting language packs, Canny, Google Drive v3 and Microsoft Graph. They keep what the app sends in memory
 * and answer from it. The HTTP replacements share one port on 127.0.0.1 (their paths don't overlap); the FTP fallback
 * listens on the next port. The app reaches them when the system property galdazo.server.host holds the address
 * that start() returns (com.galdazo.notes.api.tool.ServerHost reads it).
 */
package com.galdazo.notes.server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.concurrent.Executors
import java.util.zip.GZIPInputStream

class Servers private constructor(private val http: HttpServer, private val ftp: ArchiveFtpServer) {

    val accounts = Accounts()
    val sync = SyncServer(accounts)
    lateinit var archive: ArchiveServer
        private set

    /** host:port of the HTTP replacements, the value for galdazo.server.host */
    val address: String get() = "127.0.0.1:${http.address.port}"
    val ftpPort: Int get() = ftp.port

    fun stop() {
        ftp.stop()
        http.stop(0)
    }

    companion object {
        const val PROPERTY = "galdazo.server.host"
        const val DATA = "stubs/com/galdazo/notes/server/data"

        /**
         * Starts every replacement: HTTP on [port] (0 picks a free one), FTP on the port after it. [data] holds the
         * firmware files, the archive's files and the language packs.
         */
        fun start(port: Int = 0, data: File = File(DATA)): Servers {
            var lastError: Exception? = null
            repeat(20) {
                val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
                val ftpServer = ArchiveFtpServer()
                try {
                    ftpServer.start(http.address.port + 1)
                } catch (e: Exception) {
                    http.stop(0)
                    if (port != 0 || generateSequence<Throwable>(e) { it.cause }.none { it is BindException }) throw e
                    lastError = e
                    return@repeat
                }
                return Servers(http, ftpServer).also { it.serve(data) }
            }
            throw lastError!!
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val servers = start(args.getOrNull(0)?.toInt() ?: 18080, File(args.getOrNull(1) ?: DATA))
            println("Servers on 127.0.0.1: HTTP port ${servers.address.substringAfter(':')}, FTP port ${servers.ftpPort}")
            println("Run the app with -D$PROPERTY=${servers.address}")
            println("Paper-metadata archive: ${servers.archive.notesDirSize} bytes once unpacked (R.string.notes_dir_size)")
            Thread.currentThread().join()
        }
    }

    private fun serve(data: File) {
        val langPacks = LangPackServer(File(data, "langs"))
        archive = ArchiveServer(File(data, "archive"), File(data, "langs/en_US"))
        ftp.publish(ArchiveServer.FILE_NAME, archive.zip)
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "servers").apply { isDaemon = true } }
        http.route("/api/v1/user/", UserServer(accounts, sync)::handle)
        http.route("/api/v1/sync", sync::handle)
        val canny = CannyServer()
        listOf("/api/v1/users/", "/api/v1/boards/", "/api/v1/posts/").forEach { http.route(it, canny::handle) }
        http.route("/resource/fw20/", FirmwareServer(File(data, "fw20"))::handle)
        http.route("/" + ArchiveServer.FILE_NAME, archive::handle)
        http.route(LangPackServer.PATH, langPacks::handle)
        val drive = DriveServer()
        http.route("/drive/v3/", drive::handle)
        http.route("/upload/drive/v3/", drive::handle)
        http.route("/v1.0/", GraphServer()::handle)
        http.start()
    }
}

/** A request failed with an HTTP status; the handler answers it with a JSON error. */
class HttpError(val status: Int, message: String) : Exception(message)

/** One exchange: the parts of a request the replacements read, and the answer. */
class Call(private val exchange: HttpExchange) {
    val method: String = exchange.requestMethod
    val path: String = exchange.requestURI.rawPath
    val segments: List<String> = path.split('/').filter { it.isNotEmpty() }.map { decode(it) }
    val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")).replace('+', ' ') }
    val body: ByteArray by lazy {
        val input = exchange.requestBody
        (if (header("Content-Encoding") == "gzip") GZIPInputStream(input) else input).readBytes()
    }
    /** The base of this server as the client reached it, e.g. http://127.0.0.1:18080 */
    val base: String get() = "http://" + (header("Host") ?: "127.0.0.1:${exchange.localAddress.port}")

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
    fun json(): JsonObject = try {
        JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject
    } catch (e: Exception) {
        throw HttpError(400, "body is not a JSON object")
    }

    fun <T> json(type: Class<T>): T = Gson().fromJson(String(body, Charsets.UTF_8), type)
        ?: throw HttpError(400, "empty body")

    fun param(name: String): String = query[name]?.takeIf { it.isNotEmpty() }
        ?: throw HttpError(400, "missing parameter $name")

    fun setHeader(name: String, value: String) = exchange.responseHeaders.set(name, value)

    fun send(status: Int, bytes: ByteArray? = null, type: String = "application/octet-stream") {
        if (bytes == null || method == "HEAD") {
            bytes?.let { setHeader("Content-Length", it.size.toString()) }
            exchange.sendResponseHeaders(status, -1)
        } else {
            setHeader("Content-Type", type)
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    fun send(status: Int, json: JsonElement) =
        send(status, json.toString().toByteArray(), "application/json; charset=utf-8")

    fun sendObject(status: Int, value: Any) = send(status, Gson().toJsonTree(value))

    private fun decode(s: String) = URLDecoder.decode(s.replace("+", "%2B"), "UTF-8")
}

fun HttpServer.route(prefix: String, handler: (Call) -> Unit) {
    createContext(prefix) { exchange ->
        val call = Call(exchange)
        try {
            handler(call)
        } catch (e: HttpError) {
            call.send(e.status, JsonObject().apply { addProperty("error", e.message) })
        } catch (e: Exception) {
            call.send(500, JsonObject().apply { addProperty("error", e.toString()) })
        } finally {
            exchange.close()
        }
    }
}

/** Server time: ISO-8601 in UTC with milliseconds, e.g. 2026-01-31T12:00:00.000Z. */
object ServerClock {
    private val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
    private var last = 0L

    /** A time later than every earlier one, for a change. */
    @Synchronized
    fun next(): Long = maxOf(System.currentTimeMillis(), last + 1).also { last = it }

    /** Now: every change after this gets a later time. */
    @Synchronized
    fun mark(): Long = maxOf(System.currentTimeMillis(), last).also { last = it }

    fun format(millis: Long): String = format.format(Instant.ofEpochMilli(millis))
    fun parse(text: String?): Long? = text?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() }
}
