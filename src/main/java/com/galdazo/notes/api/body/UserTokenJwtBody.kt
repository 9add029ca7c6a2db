/*
 * Gson maps JSON accessToken and accessTokenExpirationDate onto token and expiredDate;
 * refreshToken matches by name.
 */
package com.galdazo.notes.api.body

import com.google.gson.annotations.SerializedName

data class UserTokenJwtBody(
    @SerializedName("accessToken")
    val token: String,
    @SerializedName("accessTokenExpirationDate")
    val expiredDate: String,
    val refreshToken: String
)
