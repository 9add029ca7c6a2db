/*
 * Builds a suspend function that returns true every time and does no other work.
 */
package com.galdazo.notes.n_draw

fun createOnBackPressed(): suspend () -> Boolean = { true }
