// Stand-in for the ads SDK (not served here): a request that only keeps its test devices.
package com.google.android.gms.ads

class AdRequest private constructor(private val testDevices: List<String>) {

    class Builder {
        private val testDevices = ArrayList<String>()

        fun addTestDevice(id: String): Builder {
            testDevices.add(id)
            return this
        }

        fun build(): AdRequest = AdRequest(testDevices.toList())
    }
}
