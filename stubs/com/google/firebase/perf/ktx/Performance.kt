/*
 * Stand-in for firebase-perf-ktx's Firebase.performance, which the served firebase-perf 22.0.5 no
 * longer has under this package: it hands on to the served FirebasePerformance.
 */
package com.google.firebase.perf.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.FirebasePerformance

val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()
