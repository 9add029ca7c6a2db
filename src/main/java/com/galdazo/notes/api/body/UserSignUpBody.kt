/*
 * Sign-up body with credentials, a device id and four Boolean flags. Gson renames username to
 * userName, deviceID to deviceId, and processGeoData and processUserData to processGeodata and
 * processUserdata.
 */
package com.galdazo.notes.api.body

import com.google.gson.annotations.SerializedName

data class UserSignUpBody constructor(
    val email: String,
    val password: String,
    @SerializedName("userName") val username: String,
    @SerializedName("deviceId") val deviceID: String,
    @SerializedName("receivePromotional") val receivePromotional: Boolean,
    @SerializedName("carryActivities") val carryActivities: Boolean,
    @SerializedName("processGeodata") val processGeoData: Boolean,
    @SerializedName("processUserdata") val processUserData: Boolean
)
