/*
 * Stand-in for JcPlayer's JcStatus (com.example.jean.jcplayer.general): the player's position, in
 * milliseconds, when it reports.
 */
package com.example.jean.jcplayer.general

class JcStatus(val currentPosition: Long)
