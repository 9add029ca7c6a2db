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
          // Integer division runs first, so 2500 ms is logged as 2.0.
          putFloat("total_time", time / 1000 * 1.0f)
          putString("error", error)
        }
      )
    }
  }
}
