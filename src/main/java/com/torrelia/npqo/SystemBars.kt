/*
 * Hides the status or navigation bar, or lets content draw behind the system bars, through the
 * AndroidX window compat helpers; each method quietly returns when the activity is null or already
 * destroyed.
 */
package com.torrelia.npqo

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

object SystemBars {

    @JvmStatic
    fun hideStatusBar(activity: Activity?) {
        activity ?: return
        if (activity.isDestroyed) return
        val window = activity.window
        val decorView = window.decorView
        val controller = WindowCompat.getInsetsController(window, decorView) ?: return
        controller.hide(WindowInsetsCompat.Type.statusBars())
    }

    @JvmStatic
    fun hideNavigationBar(activity: Activity?) {
        activity ?: return
        if (activity.isDestroyed) return
        val window = activity.window
        val decorView = window.decorView
        val controller = WindowCompat.getInsetsController(window, decorView) ?: return
        // Hidden bars come back for a while when the user swipes from the screen edge, then hide
        // again.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.navigationBars())
    }

    @JvmStatic
    fun enableEdgeToEdge(activity: Activity?) {
        activity ?: return
        if (activity.isDestroyed) return
        // With false, the window no longer pads content for the system bars, so views must handle
        // insets themselves.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
    }
}
