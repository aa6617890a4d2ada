// Stand-in for the ads SDK (not served here).
package com.google.android.gms.ads.initialization

interface InitializationStatus
