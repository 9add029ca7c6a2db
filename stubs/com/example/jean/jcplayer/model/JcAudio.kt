/*
 * Stand-in for JcPlayer's JcAudio (com.example.jean.jcplayer.model): an audio file to play, with
 * its title.
 */
package com.example.jean.jcplayer.model

import java.io.File

class JcAudio(val title: String, val path: String) {
    companion object {
        @JvmStatic
        fun createFromFilePath(path: String) = JcAudio(File(path).nameWithoutExtension, path)
    }
}
