/*
 * Response of signUp: two strings plus a nested UserTokenJwtBody under jwt.
 */
package com.galdazo.notes.api.body

data class UserTokenBody constructor(
    val techPassword: String,
    val keyServerAddress: String,
    val jwt: UserTokenJwtBody
)
