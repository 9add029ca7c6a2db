package com.galdazo.notes.server

/** Starts the replacement servers on free ports and points the app at them (galdazo.server.host) */
fun startServers(): Servers {
    FakeAndroidKeyStore.install()
    return Servers.start().also { System.setProperty(Servers.PROPERTY, it.address) }
}

/** The replacement servers of the app's runs in this sandbox (AppHostRunner), started once; tests read their state. */
object HostServers {
    val servers: Servers by lazy { Servers.start() }

    @JvmStatic
    fun address(): String = servers.address
}
