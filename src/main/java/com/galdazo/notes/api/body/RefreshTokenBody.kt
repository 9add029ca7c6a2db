/*
 * Request body for refreshToken that pairs a refresh token with a device id.
 */
package com.galdazo.notes.api.body

data class RefreshTokenBody constructor(val refreshToken: String, val deviceId: String)
