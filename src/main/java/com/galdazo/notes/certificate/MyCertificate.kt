package com.galdazo.notes.certificate

/**
 * The handwriting engine's licence certificate. No key ships with this project: the bytes are
 * empty, and the engine refuses them.
 */
object MyCertificate {
    @JvmStatic
    fun getBytes(): ByteArray = ByteArray(0)
}
