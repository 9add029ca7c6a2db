/*
 * Wraps a suspending Retrofit call so its outcome comes back as a sealed Success or Error value
 * instead of a thrown IOException, converting the body on success.
 */
package com.galdazo.notes.api

import java.io.IOException
import retrofit2.Response

open class BaseRepository {

    sealed class Result<out T> {
        data class Success<out T>(val data: T) : Result<T>()
        data class Error(val message: String, val exception: Exception) : Result<Nothing>()
    }

    protected suspend fun <S, D> safeApiCall(
        errorMessage: String = "",
        converter: (S) -> D,
        call: suspend () -> Response<S>
    ): Result<D> {
        return try {
            val response = call()
            // Only 2xx responses reach the converter; any other status becomes an Error whose
            // IOException carries the error body text.
            if (response.isSuccessful) Result.Success(converter(response.body()!!))
            else Result.Error(errorMessage, IOException("Error occurred during safe Api call: ${response.errorBody()?.string()}"))
        } catch (e: IOException) {
            Result.Error(errorMessage, e)
        }
    }
}
