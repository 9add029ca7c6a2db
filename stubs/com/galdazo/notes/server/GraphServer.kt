/*
 * Replacement server (own code) for the Microsoft Graph calls the app makes through the served Graph client: /me,
 * the OneDrive calls (children list and create, item with expanded children, upload and download of content) and
 * the calendar's /me/events (create, update, delete, list). Items and events are kept in memory for one mailbox.
 */
package com.galdazo.notes.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID

/**
 * handle rewrites a me/drive/root path to the root item's id. It then builds a route key by
 * putting * in place of the id segments and matches that key. Items hang from root through parent
 * ids; events keep the posted JSON plus id, webLink and createdDateTime.
 */
class GraphServer {
    private class Item(val id: String, val name: String, val parent: String?, val folder: Boolean, val created: Long) {
        var content = ByteArray(0)
        var modified = created
    }

    private val root = Item(UUID.randomUUID().toString(), "root", null, true, ServerClock.next())
    private val items = linkedMapOf(root.id to root)
    /**
     * GET me/events returns all of these in one answer and ignores $top, $filter and paging, which
     * Graph applies.
     */
    private val events = LinkedHashMap<String, JsonObject>()

    @Synchronized
    fun handle(call: Call) {
        var path = call.segments.drop(1)
        if (path.firstOrNull() != "me") throw HttpError(404, "no endpoint ${call.path}")
        if (path.getOrNull(2) == "root") path = path.take(2) + listOf("items", root.id) + path.drop(3)
        val route = call.method + " " + path.mapIndexed { i, s -> if (i == 3 || i == 5 || (i == 2 && path[1] == "events")) "*" else s }.joinToString("/")
        when (route) {
            "GET me" -> call.send(200, JsonObject().apply {
                addProperty("id", USER_ID)
                addProperty("displayName", "Local user")
                addProperty("userPrincipalName", "user@localhost")
            })
            "GET me/drive/items/*" -> {
                val item = item(path[3])
                call.send(200, json(item).apply {
                    if (call.query["\$expand"]?.contains("children") == true) add("children", children(item))
                })
            }
            "GET me/drive/items/*/children" -> call.send(200, JsonObject().apply { add("value", children(item(path[3]))) })
            "POST me/drive/items/*/children" -> {
                val parent = item(path[3])
                val body = call.json()
                val name = body.string("name")
                // The body's @microsoft.graph.conflictBehavior is ignored, so a same-named child
                // always gets 409, where Graph would rename or replace when asked.
                if (items.values.any { it.parent == parent.id && it.name == name }) throw HttpError(409, "nameAlreadyExists")
                val item = Item(UUID.randomUUID().toString(), name, parent.id, body.has("folder"), ServerClock.next())
                items[item.id] = item
                call.send(201, json(item))
            }
            "PUT me/drive/items/*/children/*/content" -> {
                val parent = item(path[3])
                val existing = items.values.find { it.parent == parent.id && it.name == path[5] }
                val item = existing ?: Item(UUID.randomUUID().toString(), path[5], parent.id, false, ServerClock.next())
                item.content = call.body
                item.modified = ServerClock.next()
                items[item.id] = item
                call.send(if (existing == null) 201 else 200, json(item))
            }
            "GET me/drive/items/*/content" -> call.send(200, item(path[3]).content)
            "GET me/events" -> call.send(200, JsonObject().apply { add("value", JsonArray().apply { events.values.forEach { add(it) } }) })
            "POST me/events" -> {
                val id = UUID.randomUUID().toString()
                val event = call.json().apply {
                    addProperty("id", id)
                    addProperty("webLink", "${call.base}/calendar/item/$id")
                    addProperty("createdDateTime", ServerClock.format(ServerClock.next()))
                }
                events[id] = event
                call.send(201, event)
            }
            "GET me/events/*" -> call.send(200, event(path[2]))
            "PATCH me/events/*" -> {
                val event = event(path[2])
                call.json().entrySet().filter { it.key != "id" }.forEach { (key, value) -> event.add(key, value) }
                call.send(200, event)
            }
            "DELETE me/events/*" -> {
                event(path[2])
                events.remove(path[2])
                call.send(204)
            }
            else -> throw HttpError(404, "no endpoint ${call.method} ${call.path}")
        }
    }

    private fun item(id: String) = items[id] ?: throw HttpError(404, "itemNotFound")
    private fun event(id: String) = events[id] ?: throw HttpError(404, "ErrorItemNotFound")

    private fun children(item: Item) = JsonArray().apply {
        items.values.filter { it.parent == item.id }.forEach { add(json(it)) }
    }

    private fun json(item: Item) = JsonObject().apply {
        addProperty("id", item.id)
        addProperty("name", item.name)
        addProperty("createdDateTime", ServerClock.format(item.created))
        addProperty("lastModifiedDateTime", ServerClock.format(item.modified))
        item.parent?.let { add("parentReference", JsonObject().apply { addProperty("id", it) }) }
        if (item.folder) {
            add("folder", JsonObject().apply { addProperty("childCount", items.values.count { it.parent == item.id }) })
        } else {
            addProperty("size", item.content.size)
            add("file", JsonObject().apply { addProperty("mimeType", "application/octet-stream") })
        }
    }

    companion object {
        private const val USER_ID = "00000000-0000-0000-0000-000000000001"
    }
}
