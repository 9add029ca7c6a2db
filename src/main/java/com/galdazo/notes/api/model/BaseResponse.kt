package com.galdazo.notes.api.model

/**
 * The id of what the call created or found.
 */
data class BaseResponse(val id: String)
