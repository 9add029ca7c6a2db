/*
 * Sends the user to the store listing or the in-app review flow. It does nothing without Google
 * services, and without a restriction it opens the store page directly. Otherwise the review runs
 * only when remote config enables it, the stored session time exceeds the remote threshold, and
 * the rate flag is still unset.
 */
package com.galdazo.notes.ui.tutorial

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.galdazo.notes.util.BooleanPref
import com.galdazo.notes.util.LongPref
import com.galdazo.notes.util.openLink
import meldeto.FlavorController
import timber.log.Timber

object RateFunc {
    fun openRateTab(activity: Activity, hasRestriction: Boolean) {
        if (!FlavorController.isGoogleAvailable) {
            return
        }
        if (!hasRestriction) {
            activity.openLink("market://details?id=com.galdazo.notes")
            return
        }
        // Delegated preference, so assigning prefRate later writes through BooleanPref.
        var prefRate by BooleanPref(activity)
        val prefSessionTime by LongPref(activity)
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val dialog = mFirebaseRemoteConfig.getBoolean("Rate_app_dialog")
        val time = mFirebaseRemoteConfig.getLong("Rate_app_time")
        Timber.d("PrefRate = $prefRate, $prefSessionTime, $time")

        // Show the in-app review only once, when enabled remotely and after enough session time
        if (!prefRate && dialog && prefSessionTime > time) {
            val manager = ReviewManagerFactory.create(activity)
            val request = manager.requestReviewFlow()
            // A failed review request falls back to the store page.
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    val flow = manager.launchReviewFlow(activity, reviewInfo)
                    // The complete listener fires on success and failure alike, so the flag is set
                    // even when the store page also opens.
                    flow.addOnCompleteListener { prefRate = true }.addOnFailureListener {
                        activity.openLink("market://details?id=com.galdazo.notes")
                    }
                } else {
                    activity.openLink("market://details?id=com.galdazo.notes")
                }
            }
        }
    }
}
