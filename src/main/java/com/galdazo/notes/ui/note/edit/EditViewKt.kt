/*
 * Half-side of the tap square, also the basis for handle sizes.
 */
@file:JvmName("EditViewKt")

package com.galdazo.notes.ui.note.edit

const val RECT_SIDE = 144f
