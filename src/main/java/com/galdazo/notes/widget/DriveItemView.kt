/*
 * Row view for a drive item, showing a title with a leading icon, a check mark and a status icon
 * tinted by connection state. The constructor inflates view_drive_layout into itself and keeps
 * references to its three child views. The properties push each new value into those views from
 * their setters. Their initial defaults are never applied, because Kotlin property initializers do
 * not run setters, so callers must set each property to make it show.
 */
package com.galdazo.notes.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.galdazo.notes.R

class DriveItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleTxt: TextView
    private val checkedImg: ImageView
    private val imageDriveStatus: ImageView

    var isChecked: Boolean = false
        set(value) {
            field = value
            // Resource id 0 clears the image, so an unchecked row shows no check mark.
            checkedImg.setImageResource(if (value) R.drawable.ic_check_24dp else 0)
        }

    var title: String = ""
        set(value) {
            field = value
            titleTxt.text = value
        }

    var imageResId: Int = R.drawable.ic_google_drive
        set(value) {
            field = value
            // The icon is placed at the start side of the text, so it flips in right-to-left
            // layouts.
            titleTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(titleTxt.context, field), null, null, null
            )
        }

    var isConnected: Boolean = false
        set(value) {
            field = value
            // The tint is green when connected and dark red when not.
            imageDriveStatus.setColorFilter(
                ContextCompat.getColor(
                    context, if (isConnected) R.color.text_green else R.color.text_red_dark
                )
            )
        }

    init {
        // Inflating with attachToRoot false and then calling addView puts the layout root inside
        // this LinearLayout as its one child.
        val root = LayoutInflater.from(context).inflate(R.layout.view_drive_layout, this, false)
        addView(root)
        titleTxt = root.findViewById(R.id.driveItemTextTitle)
        checkedImg = root.findViewById(R.id.driveItemImageChecked)
        imageDriveStatus = root.findViewById(R.id.driveItemImageDrive)
    }
}
