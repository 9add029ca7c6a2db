/*
 * Holds one language entry with mutable existence, activation, progress and size fields. The size
 * defaults to "...".
 */
package com.galdazo.notes.model

import java.io.Serializable

data class MyScriptLang(
    val code: String,
    val name: String,
    var isExist: Boolean,
    var isActive: Boolean,
    var progress: Int = 0,
    var size: String? = "..."
) : Serializable
