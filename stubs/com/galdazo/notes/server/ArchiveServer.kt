/*
 * Replacement server (own code) for the paper-metadata archive (DownloadNeoZip: Android_v10.zip over HTTP, and the
 * same file over its FTP fallback, anonymous, served here by Apache FtpServer). The archive holds the files of its
 * data folder (a folder per notebook type with the notebook's metadata file and cover, images/) and the default
 * language pack as en_US.zip, which the app unpacks and deletes.
 */
package com.galdazo.notes.server

import org.apache.ftpserver.FtpServer
import org.apache.ftpserver.FtpServerFactory
import org.apache.ftpserver.listener.ListenerFactory
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory
import org.apache.ftpserver.usermanager.impl.BaseUser
import java.io.File
import java.nio.file.Files

class ArchiveServer(folder: File, defaultLangPack: File) {

    /** The default pack unpacks into the app's myscript folder, so its entries start with its folder, en_US/ */
    val zip: ByteArray = LangPackServer.zip(folder, extra = mapOf("en_US.zip" to LangPackServer.zip(defaultLangPack, "en_US/")))

    /** Bytes that stay in the app's notes folder once the archive is unpacked (en_US.zip and images/ move away) */
    val notesDirSize: Long = folder.walkTopDown()
        .filter { it.isFile && !it.relativeTo(folder).invariantSeparatorsPath.startsWith("images/") }
        .sumOf { it.length() }

    fun handle(call: Call) {
        if (call.method != "GET") throw HttpError(405, "GET only")
        call.send(200, zip, "application/zip")
    }

    companion object {
        const val FILE_NAME = "Android_v10.zip"
    }
}

/** The FTP fallback: anonymous read-only access to a folder that holds the published files */
class ArchiveFtpServer {
    private val home: File = Files.createTempDirectory("ftp").toFile().apply { deleteOnExit() }
    private var server: FtpServer? = null
    var port = 0
        private set

    fun start(port: Int) {
        val factory = FtpServerFactory()
        val listener = ListenerFactory().apply {
            this.port = port
            serverAddress = "127.0.0.1"
        }.createListener()
        factory.addListener("default", listener)
        factory.userManager = PropertiesUserManagerFactory().createUserManager().apply {
            save(BaseUser().apply {
                name = "anonymous"
                homeDirectory = home.absolutePath
            })
        }
        server = factory.createServer().also { it.start() }
        this.port = port
    }

    fun publish(name: String, bytes: ByteArray) {
        File(home, name).apply { writeBytes(bytes); deleteOnExit() }
    }

    fun stop() {
        server?.stop()
        home.deleteRecursively()
    }
}
