package com.galdazo.notes.server

/** Starts the replacement servers on free ports and points the app at them (galdazo.server.host) */
fun startServers(): Servers {
    FakeAndroidKeyStore.install()
    return Servers.start().also { System.setProperty(Servers.PROPERTY, it.address) }
}
