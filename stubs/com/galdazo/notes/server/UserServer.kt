/*
 * Replacement server (own code) for the user endpoints of the app's REST server (UserApi, /api/v1/user/...): accounts,
 * sign-in sessions per device with access and refresh tokens, password restore by a token sent in a mail (kept in
 * the outbox; nothing is sent), password set and change, user name, account deletion. Kept in memory.
 */
package com.galdazo.notes.server

import com.google.gson.JsonObject
import java.util.UUID

class Accounts {
    class User(val email: String, var password: String, var userName: String)
    class Session(val email: String, val deviceId: String, val expires: Long)
    class Mail(val to: String, val link: String)

    val users = HashMap<String, User>()
    private val accessTokens = HashMap<String, Session>()
    private val refreshTokens = HashMap<String, Session>()
    private val restoreTokens = HashMap<String, Pair<String, Long>>()
    /** Password-restore mails, newest last */
    val outbox = ArrayList<Mail>()

    /** The session of an Authorization header "Bearer <token>", or 401 */
    @Synchronized
    fun session(call: Call): Session {
        val token = call.header("Authorization")?.removePrefix("Bearer")?.trim()
        val session = accessTokens[token] ?: throw HttpError(401, "not signed in")
        if (session.expires < System.currentTimeMillis() || session.email !in users) throw HttpError(401, "token expired")
        return session
    }

    /** New access and refresh tokens for one device, as the jwt object of the answers */
    @Synchronized
    fun signIn(email: String, deviceId: String): JsonObject {
        refreshTokens.values.removeIf { it.email == email && it.deviceId == deviceId }
        val expires = System.currentTimeMillis() + ACCESS_TIME
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = Session(email, deviceId, expires)
        refreshTokens[refresh] = Session(email, deviceId, Long.MAX_VALUE)
        return JsonObject().apply {
            addProperty("accessToken", access)
            addProperty("accessTokenExpirationDate", ServerClock.format(expires))
            addProperty("refreshToken", refresh)
        }
    }

    @Synchronized
    fun refresh(token: String, deviceId: String): JsonObject {
        val session = refreshTokens[token]
        if (session == null || session.deviceId != deviceId || session.email !in users) throw HttpError(401, "bad refresh token")
        refreshTokens.remove(token)
        return signIn(session.email, deviceId)
    }

    @Synchronized
    fun restore(email: String, linkBase: String) {
        if (email !in users) return
        val token = UUID.randomUUID().toString()
        val issued = System.currentTimeMillis()
        restoreTokens[token] = email to issued
        outbox.add(Mail(email, "$linkBase?token=$token&expirationDate=${ServerClock.format(issued)}"))
        println("Mail to $email: reset your password at ${outbox.last().link}")
    }

    @Synchronized
    fun setPassword(token: String, password: String) {
        val (email, issued) = restoreTokens.remove(token) ?: throw HttpError(404, "unknown token")
        if (issued + RESTORE_TIME < System.currentTimeMillis()) throw HttpError(410, "token expired")
        val user = users[email] ?: throw HttpError(404, "no such user")
        user.password = password
    }

    @Synchronized
    fun delete(email: String) {
        users.remove(email)
        accessTokens.values.removeIf { it.email == email }
        refreshTokens.values.removeIf { it.email == email }
    }

    companion object {
        const val ACCESS_TIME = 60 * 60 * 1000L
        const val RESTORE_TIME = 6 * 60 * 60 * 1000L
        const val RESET_LINK = "https://www.notes-app.example/reset"
    }
}

class UserServer(private val accounts: Accounts, private val sync: SyncServer) {

    fun handle(call: Call) {
        val action = call.path.removePrefix("/api/v1/user/")
        when (call.method + " " + action) {
            "POST register" -> register(call)
            "POST authenticate" -> {
                val body = call.json()
                val user = synchronized(accounts) { accounts.users[body.string("email").lowercase()] }
                if (user == null || user.password != body.string("password")) throw HttpError(401, "wrong email or password")
                call.send(200, accounts.signIn(user.email, body.string("deviceId")))
            }
            "POST authenticate-refresh-token" -> {
                val body = call.json()
                call.send(200, accounts.refresh(body.string("refreshToken"), body.string("deviceId")))
            }
            "POST password/restore" -> {
                accounts.restore(call.json().string("email").lowercase(), Accounts.RESET_LINK)
                call.send(200)
            }
            "POST password/set" -> {
                val body = call.json()
                accounts.setPassword(body.string("token"), body.string("newPassword"))
                call.send(200)
            }
            "POST password/change" -> {
                val session = accounts.session(call)
                val body = call.json()
                synchronized(accounts) {
                    val user = accounts.users.getValue(session.email)
                    if (user.password != body.string("currentPassword")) throw HttpError(403, "wrong password")
                    user.password = body.string("newPassword")
                }
                call.send(200)
            }
            "GET username/get" -> {
                val user = synchronized(accounts) { accounts.users.getValue(accounts.session(call).email) }
                call.send(200, JsonObject().apply {
                    addProperty("userName", user.userName)
                    addProperty("email", user.email)
                })
            }
            "POST username/change" -> {
                val session = accounts.session(call)
                val name = call.json().string("userName")
                synchronized(accounts) { accounts.users.getValue(session.email).userName = name }
                call.send(200)
            }
            "DELETE delete" -> {
                val session = accounts.session(call)
                accounts.delete(session.email)
                sync.deleteUser(session.email)
                call.send(200)
            }
            else -> throw HttpError(404, "no endpoint ${call.method} ${call.path}")
        }
    }

    private fun register(call: Call) {
        val body = call.json()
        val email = body.string("email").lowercase()
        val password = body.string("password")
        if (!email.contains('@')) throw HttpError(400, "invalid email")
        if (password.isEmpty()) throw HttpError(400, "empty password")
        synchronized(accounts) {
            if (email in accounts.users) throw HttpError(409, "email already registered")
            accounts.users[email] = Accounts.User(email, password, body.get("userName")?.asString.orEmpty())
        }
        call.send(200, JsonObject().apply {
            addProperty("techPassword", java.util.UUID.randomUUID().toString())
            addProperty("keyServerAddress", call.base + "/")
            add("jwt", accounts.signIn(email, body.string("deviceId")))
        })
    }
}

fun JsonObject.string(name: String): String =
    get(name)?.takeIf { it.isJsonPrimitive }?.asString ?: throw HttpError(400, "missing $name")
