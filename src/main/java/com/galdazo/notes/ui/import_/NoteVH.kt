/*
 * Bare holder for an inflated row; NoteAdapter finds views through itemView.
 */
package com.galdazo.notes.ui.import_

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NoteVH(itemView: View) : RecyclerView.ViewHolder(itemView)
