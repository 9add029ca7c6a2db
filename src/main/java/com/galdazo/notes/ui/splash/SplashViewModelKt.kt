/*
 * Logs a "loading_notebooks" event to Firebase Analytics with source, status, the elapsed time
 * given in milliseconds but logged in seconds, and error text. Nothing is logged when
 * FlavorController reports Google services unavailable.
 */
package com.galdazo.notes.ui.splash

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import meldeto.FlavorController

fun logs(context: Context, source: String, status: String, time: Long, error: String) {
  if (FlavorController.isGoogleAvailable) {
    FirebaseAnalytics.getInstance(context).apply {
      logEvent("loading_notebooks",
        Bundle().apply {
          putString("source", source)
          putString("status", status)
          // Float division keeps the fraction, so 2500 ms is logged as 2.5.
          putFloat("total_time", time / 1000f)
          putString("error", error)
        }
      )
    }
  }
}
