/*
 * Replacement server (own code) for the Google Drive v3 calls the app makes through the served Drive client (files
 * list with a query, create folders and files with resumable uploads, download with alt=media, delete). Files and
 * folders are kept in memory. Queries take clauses joined by "and": name/mimeType =, != or contains ('%' matches any
 * characters), '<id>' in parents, trashed = true/false.
 */
package com.galdazo.notes.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.util.UUID

/**
 * handle routes each call by its method, by whether the path starts with upload, and by the file
 * id after files. A resumable upload waits in uploads from its POST until a PUT brings its bytes
 * up to the total in Content-Range; only then does it become a file. Files hang from root through
 * parents, and delete follows those links down.
 */
class DriveServer {
    private class DFile(val id: String, val name: String, val mimeType: String, val parents: List<String>, val created: Long) {
        var content = ByteArray(0)
    }

    private class Upload(val metadata: JsonObject, val data: ByteArrayOutputStream = ByteArrayOutputStream())

    private val root = UUID.randomUUID().toString()
    private val files = LinkedHashMap<String, DFile>()
    private val uploads = HashMap<String, Upload>()

    @Synchronized
    fun handle(call: Call) {
        val upload = call.segments.first() == "upload"
        val path = call.segments.drop(if (upload) 3 else 2)
        if (path.firstOrNull() != "files") throw HttpError(404, "no endpoint ${call.path}")
        val id = path.getOrNull(1)
        when {
            upload && call.method == "POST" && call.query["uploadType"] == "resumable" -> {
                val uploadId = UUID.randomUUID().toString()
                uploads[uploadId] = Upload(if (call.body.isEmpty()) JsonObject() else call.json())
                call.setHeader("Location", "${call.base}/upload/drive/v3/files?uploadType=resumable&upload_id=$uploadId")
                call.send(200)
            }
            upload && call.method == "PUT" -> resume(call, call.param("upload_id"))
            upload && call.method == "POST" && call.query["uploadType"] == "media" ->
                call.send(200, json(create(JsonObject(), call.body)))
            // Only resumable and media uploads are taken, so Drive's multipart upload gets 400
            // here.
            upload -> throw HttpError(400, "unsupported upload")
            id == null && call.method == "GET" -> list(call)
            id == null && call.method == "POST" -> call.send(200, json(create(call.json(), ByteArray(0))))
            id != null && call.method == "GET" -> {
                val file = files[resolve(id)] ?: throw HttpError(404, "file not found: $id")
                if (call.query["alt"] == "media") download(call, file.content) else call.send(200, json(file))
            }
            id != null && call.method == "DELETE" -> {
                delete(files[resolve(id)] ?: throw HttpError(404, "file not found: $id"))
                call.send(204)
            }
            else -> throw HttpError(405, "${call.method} not supported")
        }
    }

    private fun resume(call: Call, uploadId: String) {
        val upload = uploads[uploadId] ?: throw HttpError(404, "no upload $uploadId")
        upload.data.write(call.body)
        // Content-Range: "bytes 0-99/100", or "bytes */100" when asking for the state
        val total = call.header("Content-Range")?.substringAfter('/')?.toLongOrNull()
        if (total != null && upload.data.size() < total) {
            if (upload.data.size() > 0) call.setHeader("Range", "bytes=0-${upload.data.size() - 1}")
            call.send(308)
            return
        }
        uploads.remove(uploadId)
        call.send(200, json(create(upload.metadata, upload.data.toByteArray())))
    }

    private fun create(metadata: JsonObject, content: ByteArray): DFile {
        val parents = metadata.getAsJsonArray("parents")?.map { resolve(it.asString) } ?: listOf(root)
        parents.forEach { if (it != root && files[it]?.mimeType != FOLDER) throw HttpError(404, "parent not found: $it") }
        val file = DFile(
            UUID.randomUUID().toString(), metadata.get("name")?.asString ?: "Untitled",
            metadata.get("mimeType")?.asString ?: "application/octet-stream", parents, ServerClock.next()
        )
        file.content = content
        files[file.id] = file
        return file
    }

    private fun delete(file: DFile) {
        files.remove(file.id)
        files.values.filter { file.id in it.parents }.forEach { delete(it) }
    }

    private fun list(call: Call) {
        val matches = query(call.query["q"].orEmpty())
        val found = files.values.filter { file -> matches.all { it(file) } }
        val start = call.query["pageToken"]?.toIntOrNull() ?: 0
        val size = (call.query["pageSize"]?.toIntOrNull() ?: 100).coerceIn(1, 1000)
        call.send(200, JsonObject().apply {
            addProperty("kind", "drive#fileList")
            if (found.size > start + size) addProperty("nextPageToken", (start + size).toString())
            add("files", JsonArray().apply { found.drop(start).take(size).forEach { add(json(it)) } })
        })
    }

    private fun download(call: Call, content: ByteArray) {
        val range = call.header("Range")?.removePrefix("bytes=")?.split('-')
        val first = range?.getOrNull(0)?.toIntOrNull()
        if (first == null || content.isEmpty()) return call.send(200, content)
        if (first >= content.size) throw HttpError(416, "range not satisfiable")
        val last = minOf(range.getOrNull(1)?.toIntOrNull() ?: content.lastIndex, content.lastIndex)
        call.setHeader("Content-Range", "bytes $first-$last/${content.size}")
        call.send(206, content.copyOfRange(first, last + 1))
    }

    private fun resolve(id: String) = if (id == "root") root else id

    /** The clauses of a files.list query, each a test on a file */
    private fun query(q: String): List<(DFile) -> Boolean> {
        val tests = ArrayList<(DFile) -> Boolean>()
        var at = 0
        while (at < q.length && q.substring(at).isNotBlank()) {
            val m = CLAUSE.find(q, at)?.takeIf { it.range.first == at } ?: throw HttpError(400, "invalid query: $q")
            val (field, op, value, parent, trashed) = m.destructured
            tests.add(when {
                parent.isNotEmpty() -> unquote(parent).let { p -> { f: DFile -> resolve(p) in f.parents } }
                trashed.isNotEmpty() -> trashed.lowercase().let { t -> { _: DFile -> t == "false" } }
                else -> {
                    val text = unquote(value)
                    // Only name and mimeType can be queried, and not, or and parentheses fail to
                    // parse, while Drive also accepts fields such as modifiedTime and fullText.
                    val pick: (DFile) -> String = when (field) {
                        "name" -> { f -> f.name }
                        "mimeType" -> { f -> f.mimeType }
                        else -> throw HttpError(400, "unsupported query field $field")
                    }
                    when (op.lowercase()) {
                        "=" -> { f -> pick(f) == text }
                        "!=" -> { f -> pick(f) != text }
                        else -> text.split('%').joinToString(".*") { Regex.escape(it) }.toRegex()
                            .let { r -> { f -> r.containsMatchIn(pick(f)) } }
                    }
                }
            })
            at = m.range.last + 1
        }
        return tests
    }

    private fun unquote(s: String) = s.replace("\\'", "'").replace("\\\\", "\\")

    /**
     * Every field is returned and the fields parameter is ignored, whereas Drive v3 gives only
     * kind, id, name and mimeType unless fields asks for more.
     */
    private fun json(file: DFile) = JsonObject().apply {
        addProperty("kind", "drive#file")
        addProperty("id", file.id)
        addProperty("name", file.name)
        addProperty("mimeType", file.mimeType)
        add("parents", JsonArray().apply { file.parents.forEach { add(it) } })
        addProperty("createdTime", ServerClock.format(file.created))
        addProperty("modifiedTime", ServerClock.format(file.created))
        addProperty("trashed", false)
        if (file.mimeType != FOLDER) addProperty("size", file.content.size.toString())
    }

    companion object {
        const val FOLDER = "application/vnd.google-apps.folder"
        private val CLAUSE = Regex(
            """\s*(?:(\w+)\s*(=|!=|contains)\s*'((?:[^'\\]|\\.)*)'|'((?:[^'\\]|\\.)*)'\s+in\s+parents|trashed\s*=\s*(true|false))\s*(?:and\s+|and$|$)""",
            RegexOption.IGNORE_CASE
        )
    }
}
