// Hand-written replacement for the Kotlin Android Extensions synthetic properties of
// activity_main (that compiler plugin cannot run in this Maven build): each view by its id.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.gms.ads.AdView
import com.google.android.material.navigation.NavigationView
import com.raltevo.hindienglish.hien.R
import com.raltevo.hindienglish.hien.widget.DButton
import com.raltevo.hindienglish.hien.widget.DEditText
import com.raltevo.hindienglish.hien.widget.DTextView

/**
 * Each of these getters calls findViewById again on every access, unlike the Kotlin Android
 * Extensions synthetic properties, which cache each view they find for the activity.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.drawerLayout: DrawerLayout get() = findViewById(R.id.drawerLayout)
val Activity.navigationView: NavigationView get() = findViewById(R.id.navigationView)
val Activity.btnSearch: DButton get() = findViewById(R.id.btnSearch)
val Activity.llSwitcher: LinearLayout get() = findViewById(R.id.llSwitcher)
val Activity.btnMicrohpone: ImageView get() = findViewById(R.id.btnMicrohpone)
val Activity.btnToSpeach1: ImageView get() = findViewById(R.id.btnToSpeach1)
val Activity.btnToSpeach2: ImageView get() = findViewById(R.id.btnToSpeach2)
val Activity.btnShare: ImageView get() = findViewById(R.id.btnShare)
val Activity.btnCopy: ImageView get() = findViewById(R.id.btnCopy)
val Activity.btnAddToFavorites: ImageView get() = findViewById(R.id.btnAddToFavorites)
val Activity.btnPasteRemove: ImageView get() = findViewById(R.id.btnPasteRemove)
val Activity.etInput: DEditText get() = findViewById(R.id.etInput)
val Activity.tvOutput: DTextView get() = findViewById(R.id.tvOutput)
val Activity.tvlang1: DTextView get() = findViewById(R.id.tvlang1)
val Activity.tvlang2: DTextView get() = findViewById(R.id.tvlang2)
val Activity.img1: ImageView get() = findViewById(R.id.img1)
val Activity.img2: ImageView get() = findViewById(R.id.img2)
val Activity.btnSwap: ImageView get() = findViewById(R.id.btnSwap)
val Activity.progressBar1: ProgressBar get() = findViewById(R.id.progressBar1)
val Activity.adView: AdView get() = findViewById(R.id.adView)
