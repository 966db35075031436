// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: the Firebase.performance extension (firebase-perf-ktx).
package com.google.firebase.perf.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.FirebasePerformance

val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()
