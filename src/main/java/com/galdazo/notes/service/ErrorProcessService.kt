/*
 * Writes an error as one Logger line joining the title, the message and the throwable's localized
 * message.
 */
package com.galdazo.notes.service

import com.example.log_sender.Logger

object ErrorProcessService {
    fun sendHandler(title: String, msg: String, error: Throwable) {
        Logger.writeSimpleMessage("""[ErrorProcessService]: $title: $msg${error.localizedMessage}""")
    }
}
