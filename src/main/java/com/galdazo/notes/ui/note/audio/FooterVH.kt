/*
 * Holds a list item view without binding data or behaviour of its own.
 */
package com.galdazo.notes.ui.note.audio

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class FooterVH(itemView: View) : RecyclerView.ViewHolder(itemView)
