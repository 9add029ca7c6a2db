/*
 * Stand-in for MyScript's handwriting engine (com.myscript.iink): Engine, its Configuration and
 * content packages, parts and blocks, as the app calls them. The engine is not rebuilt: create()
 * refuses every certificate, as the real engine refuses one it can't verify, so no engine, editor
 * or recognition exists behind it.
 */
package com.myscript.iink

import java.io.File

class Engine private constructor() {
    val configuration = Configuration()

    fun createRenderer(dpiX: Float, dpiY: Float, target: Any?) = Renderer(dpiX, dpiY)

    fun createEditor(renderer: Renderer) = Editor(this, renderer)

    fun createPackage(file: File) = ContentPackage(file)

    companion object {
        @JvmStatic
        fun create(certificate: ByteArray): Engine =
            throw IllegalArgumentException("invalid certificate: the engine can't verify it")
    }
}

class Configuration {
    private val values = HashMap<String, Any>()

    fun setString(key: String, value: String) {
        values[key] = value
    }

    fun setBoolean(key: String, value: Boolean) {
        values[key] = value
    }

    fun setStringArray(key: String, value: Array<String>) {
        values[key] = value
    }

    fun getNumber(key: String, defaultValue: Double): Double = (values[key] as? Number)?.toDouble() ?: defaultValue
}

class ContentPackage internal constructor(val file: File) {
    fun createPart(type: String) = ContentPart(type)
}

class ContentPart internal constructor(val type: String) {
    val rootBlock = ContentBlock(type)
}

class ContentBlock internal constructor(val type: String)
