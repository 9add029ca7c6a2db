package com.galdazo.notes.api.tool

/**
 * The one setting that points the app's servers at this machine: the system property galdazo.server.host, the
 * address of the local replacement servers ("127.0.0.1:<port>", printed by the servers' start). When it is set, every
 * base URL goes to that address (same path) and the FTP fallback to the next port; unset, the addresses written in
 * the code stay.
 */
object ServerHost {
    private val local: String? get() = System.getProperty("galdazo.server.host")?.takeIf { it.isNotBlank() }

    fun url(url: String): String = local?.let { url.replace(Regex("^[a-z]+://[^/]+"), "http://$it") } ?: url

    fun ftpHost(host: String): String = local?.substringBeforeLast(':') ?: host

    fun ftpPort(port: Int): Int = local?.let { it.substringAfterLast(':').toInt() + 1 } ?: port
}
