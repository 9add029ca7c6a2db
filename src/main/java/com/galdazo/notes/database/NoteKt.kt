/*
 * Holds a top-level constant, exposed to Java through the NoteKt class.
 */
@file:JvmName("NoteKt")

package com.galdazo.notes.database

const val VRT_NOTE = 0
