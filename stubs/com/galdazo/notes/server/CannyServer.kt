/*
 * Replacement server (own code) for Canny (CannyApi): users find_or_create, boards list, posts list and create. It
 * keeps users and posts; its one board (the app reads the first) is its configuration. Requests need an API key.
 */
package com.galdazo.notes.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID

/**
 * Requests are routed by the path after /api/v1/. Only users/find_or_create reads a JSON body;
 * every other action takes apiKey and its parameters from the query string. Posts refer to users
 * made by find_or_create and to the one board, and posts/list gives them newest first.
 */
class CannyServer {
    private class User(val id: String, val email: String, var name: String)
    private class Post(val id: String, val boardId: String, val authorId: String, val title: String, val details: String) {
        val status = "open"
    }

    private val created = ServerClock.format(System.currentTimeMillis())
    private val board = UUID.randomUUID().toString()
    private val users = LinkedHashMap<String, User>()
    private val posts = ArrayList<Post>()

    @Synchronized
    fun handle(call: Call) {
        if (call.method != "POST" && call.method != "GET") throw HttpError(405, "GET or POST")
        val action = call.path.removePrefix("/api/v1/")
        val body = if (action == "users/find_or_create") call.json() else null
        val apiKey = body?.get("apiKey")?.asString ?: call.query["apiKey"]
        // Any non-blank key passes here, unlike Canny, which rejects a key it did not issue.
        if (apiKey.isNullOrBlank()) throw HttpError(401, "invalid api key")
        when (action) {
            "users/find_or_create" -> {
                val email = body!!.string("email")
                val user = users.values.find { it.email == email }
                    ?: User(UUID.randomUUID().toString(), email, body.string("name")).also { users[it.id] = it }
                call.send(200, JsonObject().apply { addProperty("id", user.id) })
            }
            "boards/list" -> call.send(200, JsonObject().apply {
                add("boards", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("created", created)
                        addProperty("id", board)
                        addProperty("isPrivate", false)
                        addProperty("name", "Feature Requests")
                        addProperty("postCount", posts.size)
                        addProperty("token", board)
                        addProperty("url", call.base + "/feature-requests")
                    })
                })
            })
            "posts/list" -> {
                val statuses = call.query["status"]?.split(',')
                val found = posts.asReversed().filter {
                    (call.query["boardID"] ?: it.boardId) == it.boardId &&
                        (call.query["authorID"] ?: it.authorId) == it.authorId &&
                        (statuses == null || it.status in statuses)
                }
                val skip = call.query["skip"]?.toIntOrNull() ?: 0
                val limit = call.query["limit"]?.toIntOrNull() ?: 10
                call.send(200, JsonObject().apply {
                    addProperty("hasMore", found.size > skip + limit)
                    add("posts", JsonArray().apply {
                        found.drop(skip).take(limit).forEach { post ->
                            add(JsonObject().apply {
                                addProperty("id", post.id)
                                addProperty("commentCount", 0)
                                addProperty("score", 0)
                                addProperty("title", post.title)
                                addProperty("details", post.details)
                                addProperty("status", post.status)
                                addProperty("url", call.base + "/feature-requests/p/" + post.id)
                            })
                        }
                    })
                })
            }
            "posts/create" -> {
                val author = call.param("authorID")
                if (author !in users) throw HttpError(400, "unknown author")
                if (call.param("boardID") != board) throw HttpError(400, "unknown board")
                val post = Post(UUID.randomUUID().toString(), board, author, call.param("title"), call.query["details"].orEmpty())
                posts.add(post)
                call.send(200, JsonObject().apply { addProperty("id", post.id) })
            }
            else -> throw HttpError(404, "no endpoint ${call.path}")
        }
    }
}
