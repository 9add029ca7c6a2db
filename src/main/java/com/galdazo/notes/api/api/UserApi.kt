/*
 * Declares Retrofit suspend calls for registration, sign-in, token refresh, password restore, set
 * and change, account deletion, and getting or setting the user name. Only changePassword, delete
 * and the two user name calls take an Authorization header value from the caller.
 */
package com.galdazo.notes.api.api

import com.galdazo.notes.api.body.EmailBody
import com.galdazo.notes.api.body.RefreshTokenBody
import com.galdazo.notes.api.body.SetPasswordBody
import com.galdazo.notes.api.body.UserPassword
import com.galdazo.notes.api.body.UserSignInBody
import com.galdazo.notes.api.body.UserSignUpBody
import com.galdazo.notes.api.body.UserTokenBody
import com.galdazo.notes.api.body.UserTokenJwtBody
import com.galdazo.notes.model.User
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface UserApi {

    /**
     * The nullable return type lets an empty response body come back as null instead of failing.
     */
    @POST("/api/v1/user/register")
    suspend fun signUp(@Body userSignUpBody: UserSignUpBody): UserTokenBody?

    @POST("/api/v1/user/authenticate")
    suspend fun signIn(@Body userSignInBody: UserSignInBody): UserTokenJwtBody

    @POST("/api/v1/user/password/restore")
    suspend fun restorePassword(@Body email: EmailBody)

    /**
     * No header is sent here, so the token inside SetPasswordBody is the only token the server
     * receives.
     */
    @POST("/api/v1/user/password/set")
    suspend fun setPassword(@Body setPasswordBody: SetPasswordBody)

    @POST("/api/v1/user/password/change")
    suspend fun changePassword(@Header("Authorization") token:String, @Body userPassword: UserPassword)

    @DELETE("/api/v1/user/delete")
    suspend fun delete(@Header("Authorization") token:String)

    @POST("/api/v1/user/username/change")
    suspend fun setUserName(@Header("Authorization") token:String, @Body user: User)

    @GET("/api/v1/user/username/get")
    suspend fun getUserName(@Header("Authorization") token:String): User

    @POST("/api/v1/user/authenticate-refresh-token")
    suspend fun refreshToken(@Body refreshTokenBody: RefreshTokenBody): UserTokenJwtBody
}
