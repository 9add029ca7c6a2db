/*
 * Builds the seven default tags with localized names and fixed colors.
 */
@file:JvmName("UserTagModelKt")

package com.galdazo.notes.database

import android.content.Context
import android.graphics.Color
import com.galdazo.notes.R

/**
 * The ids are fixed English strings rather than the name-derived default, so each tag keeps the
 * same primary key whatever the device locale. Saving this list through UserTagDao.save replaces
 * rows with those ids.
 */
fun sampleTags (context: Context): List<UserTagModel> {
    return arrayListOf(
        UserTagModel(context.getString(R.string.red), Color.RED, "Red"),
        UserTagModel(context.getString(R.string.orange), Color.parseColor("#F09A37"), "Orange"),
        UserTagModel(context.getString(R.string.yellow), Color.YELLOW, "Yellow"),
        UserTagModel(context.getString(R.string.green), Color.GREEN, "Green"),
        UserTagModel(context.getString(R.string.blue), Color.BLUE, "Blue"),
        UserTagModel(context.getString(R.string.purple), Color.parseColor("#A357D7"), "Purple"),
        UserTagModel(context.getString(R.string.gray), Color.GRAY, "Gray"),
    )
}
