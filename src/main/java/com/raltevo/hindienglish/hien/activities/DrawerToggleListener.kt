/*
 * Toggles the navigation drawer anchored at the start edge, so the same button both opens and
 * closes it.
 */
package com.raltevo.hindienglish.hien.activities

import android.view.View

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.raltevo.hindienglish.hien.R

class DrawerToggleListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        // The drawer is looked up again for each call, but every lookup uses the same drawerLayout
        // view, so the open check and the action match.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            activity.findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
        } else {
            activity.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
        }
    }

}
