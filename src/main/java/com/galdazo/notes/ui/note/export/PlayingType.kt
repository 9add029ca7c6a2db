/*
 * Playback modes for video export: TIMELAPSE for the lapse format, REALTIME for any other.
 */
package com.galdazo.notes.ui.note.export

enum class PlayingType {
    TIMELAPSE,
    REALTIME
}
