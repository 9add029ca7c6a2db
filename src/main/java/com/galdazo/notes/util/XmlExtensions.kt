/*
 * Kotlin helpers that wrap an XmlSerializer in nested lambda blocks, so XML is written in tree
 * order and each start tag gets its matching end tag.
 */
package com.galdazo.notes.util

import java.io.IOException
import java.io.StringWriter

import org.xmlpull.v1.XmlSerializer

/**
 * Writes the start tag, runs init (attributes, children), then the end tag, all with an empty
 * namespace.
 */
fun XmlSerializer.element(name: String, init: XmlSerializer.() -> Unit) {
    startTag("", name)
    init.invoke(this)
    endTag("", name)
}

/**
 * Runs init before text(content), because attributes must be written before any text in the
 * element.
 */
@Throws(IOException::class)
fun XmlSerializer.element(name: String, content: String, init: XmlSerializer.() -> Unit) {
    startTag("", name)
    init.invoke(this)
    text(content)
    endTag("", name)
}

fun XmlSerializer.element(name: String, content: String) {
    element(name) {
        text(content)
    }
}

fun XmlSerializer.attribute(name: String, value: String): XmlSerializer {
    return attribute("", name, value)
}

/**
 * Resets and reuses the writer, writes a standalone document header with docName as its encoding,
 * runs init, and returns the whole XML as a String.
 */
@Throws(IOException::class)
fun XmlSerializer.document(
        docName: String = "UTF-8",
        xmlStringWriter: StringWriter = StringWriter(),
        init: XmlSerializer.() -> Unit): String {
    // Empties the writer first, so a reused writer returns only this document.
    xmlStringWriter.buffer.setLength(0)
    setOutput(xmlStringWriter)
    startDocument(docName, true)
    init.invoke(this)
    endDocument()
    return xmlStringWriter.toString()
}
