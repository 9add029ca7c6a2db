/*
 * Sign-in body; Gson writes deviceID under the JSON key deviceId.
 */
package com.galdazo.notes.api.body

import com.google.gson.annotations.SerializedName

data class UserSignInBody constructor(
    val email: String,
    val password: String,
    @SerializedName("deviceId") val deviceID: String
)
