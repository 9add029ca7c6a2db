/*
 * Replacement server (own code) for the sync endpoints of the app's REST server (SyncApi, /api/v1/sync...). Per user
 * it keeps notebooks and pages (as the app sends them, with server ids), stroke blobs and audio blobs with their page
 * assignments. A sync applies the operations in order and acks each one; an update to an entity that another
 * install changed after the client's syncInstant is refused with CONFLICT, and the server's copy comes back among
 * the changes. The changes are what other installs changed after the client's syncInstant (everything when it has
 * none), notebooks first. Kept in memory.
 */
package com.galdazo.notes.server

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.UUID

class SyncServer(private val accounts: Accounts) {

    private class Entity(val id: String, var json: JsonObject, var modified: Long, var device: String) {
        var deleted = false
    }

    private class Audio(var bytes: ByteArray, var hash: String)
    private class Assignment(val id: String, val pageId: String, val audioId: String, val start: Long, val time: Long)

    private class Store {
        val notes = LinkedHashMap<String, Entity>()
        val pages = LinkedHashMap<String, Entity>()
        val strokes = HashMap<String, ByteArray>()
        val audios = HashMap<String, Audio>()
        val assignments = LinkedHashMap<String, Assignment>()
    }

    private val stores = HashMap<String, Store>()

    @Synchronized
    fun deleteUser(email: String) {
        stores.remove(email)
    }

    fun handle(call: Call) {
        val session = accounts.session(call)
        val device = session.deviceId
        val path = call.segments.drop(3)
        synchronized(this) {
            val store = stores.getOrPut(session.email) { Store() }
            val route = call.method + " " + path.take(3).joinToString("/")
            when {
                path.isEmpty() && call.method == "PUT" -> sync(call, store, device)
                route == "GET blob/strokes/" + path.getOrNull(2) && path.size == 3 ->
                    call.send(200, store.strokes[path[2]] ?: throw HttpError(404, "no strokes ${path[2]}"))
                route == "PUT blob/strokes/" + path.getOrNull(2) && path.size == 4 -> {
                    val page = store.page(path[2])
                    page.json.get("strokesId")?.takeIf { it.isJsonPrimitive }?.let { store.strokes.remove(it.asString) }
                    val strokesId = UUID.randomUUID().toString()
                    store.strokes[strokesId] = call.body
                    page.json.addProperty("strokesId", strokesId)
                    page.json.addProperty("strokesHash", path[3].toLongOrNull() ?: throw HttpError(400, "bad hash"))
                    page.touch(device)
                    call.send(200)
                }
                route == "DELETE blob/strokes/" + path.getOrNull(2) && path.size == 3 -> {
                    store.pages[path[2]]?.let { page ->
                        page.json.get("strokesId")?.takeIf { it.isJsonPrimitive }?.let { store.strokes.remove(it.asString) }
                        page.json.add("strokesId", JsonNull.INSTANCE)
                        page.touch(device)
                    }
                    call.send(200)
                }
                path.size == 3 && call.method == "GET" && path[1] == "audio" ->
                    call.send(200, store.audios[path[2]]?.bytes ?: throw HttpError(404, "no audio ${path[2]}"))
                path.size == 3 && call.method == "PUT" && path[1] == "audio" -> {
                    val id = UUID.randomUUID().toString()
                    store.audios[id] = Audio(call.body, path[2])
                    call.send(200, JsonPrimitive(id))
                }
                route == "PUT blob/audio/replace" && path.size == 5 -> {
                    val audio = store.audios[path[3]] ?: throw HttpError(404, "no audio ${path[3]}")
                    audio.bytes = call.body
                    audio.hash = path[4]
                    store.assignments.values.filter { it.audioId == path[3] }
                        .forEach { store.pages[it.pageId]?.touch(device) }
                    call.send(200)
                }
                route == "GET blob/audio/assign" && path.size == 6 -> {
                    val page = store.page(path[3])
                    if (path[4] !in store.audios) throw HttpError(404, "no audio ${path[4]}")
                    val start = path[5].toLongOrNull() ?: throw HttpError(400, "bad start")
                    val id = UUID.randomUUID().toString()
                    store.assignments[id] = Assignment(id, page.id, path[4], start, ServerClock.next())
                    page.touch(device)
                    call.send(200, JsonPrimitive(id))
                }
                route == "DELETE blob/audio/unassign" && path.size == 4 -> {
                    store.assignments.remove(path[3])?.let { store.pages[it.pageId]?.touch(device) }
                    call.send(200)
                }
                route == "GET blob/audio/page" && path.size == 4 -> {
                    val page = store.page(path[3])
                    val note = store.notes[page.json.get("notebookId")?.asString]
                    val list = JsonArray()
                    store.assignments.values.filter { it.pageId == page.id }.forEach { a ->
                        list.add(JsonObject().apply {
                            addProperty("clientModified", ServerClock.format(a.time))
                            addProperty("notebookId", note?.json?.get("noteId")?.asInt ?: 0)
                            addProperty("pageNumber", page.json.get("number")?.asInt ?: 0)
                            addProperty("pageId", page.json.get("number")?.asInt ?: 0)
                            addProperty("audioId", a.audioId)
                            addProperty("timeStmp", ServerClock.format(a.start))
                            addProperty("entityId", a.id)
                            addProperty("audioHash", store.audios[a.audioId]?.hash.orEmpty())
                        })
                    }
                    call.send(200, list)
                }
                else -> throw HttpError(404, "no endpoint ${call.method} ${call.path}")
            }
        }
    }

    private fun sync(call: Call, store: Store, device: String) {
        val body = call.json()
        val instant = body.get("syncInstant")?.takeIf { it.isJsonPrimitive }?.asString
        val since = ServerClock.parse(instant) ?: 0L
        val bySequence = HashMap<Int, String>()
        val touched = HashSet<String>()
        val acks = JsonArray()
        body.getAsJsonArray("changes")?.forEach { element ->
            val op = element.asJsonObject
            val (status, id) = try {
                apply(store, op, since, device, bySequence, touched)
            } catch (e: HttpError) {
                "FAILED" to ""
            }
            acks.add(JsonObject().apply {
                addProperty("status", status)
                addProperty("entityId", id)
            })
        }
        val changes = JsonArray()
        listOf(store.notes, store.pages).forEach { map ->
            map.values.filter {
                it.modified > since && it.id !in touched &&
                    if (instant == null) !it.deleted else it.device != device
            }.sortedBy { it.modified }.forEach {
                val kind = if (map === store.notes) ".Notebook" else ".Page"
                changes.add(JsonObject().apply {
                    addProperty("operation", kind + if (it.deleted) "Delete" else "Update")
                    addProperty("sequenceNumber", changes.size())
                    add("entity", it.json)
                })
            }
        }
        call.send(200, JsonObject().apply {
            add("changes", changes)
            addProperty("syncInstant", ServerClock.format(ServerClock.mark()))
            addProperty("status", "SUCCESS")
            add("acks", acks)
        })
    }

    /** Applies one operation; the ack's status and entity id */
    private fun apply(
        store: Store, op: JsonObject, since: Long, device: String,
        bySequence: HashMap<Int, String>, touched: HashSet<String>
    ): Pair<String, String> {
        val name = op.string("operation")
        val entity = op.getAsJsonObject("entity") ?: throw HttpError(400, "no entity")
        val isNote = name.startsWith(".Notebook")
        if (!isNote && !name.startsWith(".Page")) throw HttpError(400, "unknown operation $name")
        val map = if (isNote) store.notes else store.pages
        val json = entity.deepCopy()
        if (!isNote) {
            val parent = op.get("parentSequenceNumber")?.takeIf { it.isJsonPrimitive }?.asInt
            val notebook = json.get("notebookId")?.takeIf { it.isJsonPrimitive }?.asString ?: bySequence[parent]
            if (!name.endsWith("Delete") && notebook !in store.notes) throw HttpError(400, "unknown notebook")
            json.addProperty("notebookId", notebook)
        }
        when (name.removePrefix(".Notebook").removePrefix(".Page")) {
            "Add" -> {
                val id = UUID.randomUUID().toString()
                json.addProperty("entityId", id)
                if (!isNote) json.add("strokesId", JsonNull.INSTANCE)
                map[id] = Entity(id, json, ServerClock.next(), device)
                bySequence[op.get("sequenceNumber")?.asInt ?: 0] = id
                touched += id
                return "SUCCESS" to id
            }
            "Update" -> {
                val id = json.string("entityId")
                val existing = map[id] ?: return "NOT_FOUND" to id
                if (existing.modified > since && existing.device != device) return "CONFLICT" to id
                if (!isNote) json.add("strokesId", existing.json.get("strokesId") ?: JsonNull.INSTANCE)
                existing.json = json
                existing.deleted = false
                existing.touch(device)
                touched += id
                return "SUCCESS" to id
            }
            "Delete" -> {
                val id = json.string("entityId")
                map[id]?.takeIf { !it.deleted }?.let { deleted ->
                    val removed = if (isNote) store.pages.values.filter { it.json.get("notebookId")?.asString == id && !it.deleted } + deleted else listOf(deleted)
                    removed.forEach { e ->
                        e.json.get("strokesId")?.takeIf { it.isJsonPrimitive }?.let { store.strokes.remove(it.asString) }
                        store.assignments.values.removeIf { it.pageId == e.id }
                        e.json = JsonObject().apply {
                            addProperty("entityId", e.id)
                            add("clientModified", json.get("clientModified") ?: JsonPrimitive(ServerClock.format(System.currentTimeMillis())))
                            addProperty("isEncrypt", false)
                        }
                        e.deleted = true
                        e.touch(device)
                        touched += e.id
                    }
                }
                return "SUCCESS" to id
            }
            else -> throw HttpError(400, "unknown operation $name")
        }
    }

    private fun Entity.touch(device: String) {
        modified = ServerClock.next()
        this.device = device
    }

    private fun Store.page(id: String): Entity =
        pages[id]?.takeIf { !it.deleted } ?: throw HttpError(404, "no page $id")
}
