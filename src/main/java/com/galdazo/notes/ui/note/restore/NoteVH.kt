/*
 * Plain holder for one grid item; NoteAdapter looks up its child views on each bind.
 */
package com.galdazo.notes.ui.note.restore

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NoteVH(itemView: View) : RecyclerView.ViewHolder(itemView)
