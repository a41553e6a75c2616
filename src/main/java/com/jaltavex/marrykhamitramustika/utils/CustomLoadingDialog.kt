/*
 * Shows a loading overlay by adding an inflated view on top of the activity's android.R.id.content
 * frame instead of opening a window. show inflates the overlay, fills in its texts, adds it and
 * fades it in, then sets the isShowing flag. hide fades it out and removes it in the animation's
 * end action. forceHide removes it at once. updateText and showWithProgress work on the views kept
 * from the last show, and exceptions are printed and swallowed rather than thrown.
 */
package com.jaltavex.marrykhamitramustika.utils

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.jaltavex.marrykhamitramustika.R

class CustomLoadingDialog(private val activity: Activity) {

    private var loadingView: View? = null
    /**
     * Becomes true only after a successful add. hide clears it only when the fade-out ends, so a
     * show call during that fade returns early.
     */
    private var isShowing = false
    private var loadingText: TextView? = null
    private var loadingSubtext: TextView? = null
    private var progressBar: LinearProgressIndicator? = null

    /**
     * Show loading with default text
     */
    fun show() {
        show("Mencari data...", "Mohon tunggu sebentar")
    }

    /**
     * Show loading with custom main text
     */
    fun show(mainText: String) {
        show(mainText, "Mohon tunggu sebentar")
    }

    /**
     * Show loading with custom main and sub text
     */
    fun show(mainText: String, subText: String) {
        // Repeated calls are ignored, so a second overlay is never stacked on the first.
        if (isShowing) return

        try {
            val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
            // The root is passed only so the layout params are resolved; the view is added
            // explicitly a few lines below.
            loadingView = LayoutInflater.from(activity).inflate(
                R.layout.custom_loading_overlay,
                rootView,
                false
            )

            // Get references to text views and progress bar
            loadingText = loadingView?.findViewById(R.id.loadingText)
            loadingSubtext = loadingView?.findViewById(R.id.loadingSubtext)
            progressBar = loadingView?.findViewById(R.id.loadingProgressBar)

            // Set custom text
            loadingText?.text = mainText
            loadingSubtext?.text = subText

            // Set initial alpha for fade in animation
            rootView.addView(loadingView)
            loadingView?.alpha = 0f
            loadingView?.visibility = View.VISIBLE

            // Fade in animation
            loadingView?.animate()
                ?.alpha(1f)
                ?.setDuration(200)
                ?.start()

            // If anything above throws, the flag stays false even though loadingView may already
            // be assigned or attached.
            isShowing = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Show loading with progress indication
     */
    fun showWithProgress(mainText: String, subText: String = "Mohon tunggu sebentar") {
        show(mainText, subText)
        // If an overlay was already showing, show returns early, but the existing overlay's
        // progress bar is still made visible.
        progressBar?.visibility = View.VISIBLE
    }

    /**
     * Update loading text while showing
     */
    fun updateText(mainText: String, subText: String = "") {
        loadingText?.text = mainText
        // An empty subText hides the subtitle rather than blanking it, e.g.
        // updateText("Menyimpan") shows only the main line.
        if (subText.isNotEmpty()) {
            loadingSubtext?.text = subText
            loadingSubtext?.visibility = View.VISIBLE
        } else {
            loadingSubtext?.visibility = View.GONE
        }
    }

    /**
     * Hide loading with fade out animation
     */
    fun hide() {
        // Nothing to hide when no overlay was added, or when a failed show left the flag false.
        if (!isShowing || loadingView == null) return

        try {
            // Fade out animation
            loadingView?.animate()
                ?.alpha(0f)
                ?.setDuration(200)
                ?.withEndAction {
                    try {
                        val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
                        rootView.removeView(loadingView)
                        loadingView = null
                        isShowing = false
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                ?.start()
        } catch (e: Exception) {
            // If the animation cannot be set up, the view is removed immediately without fading.
            e.printStackTrace()
            // Fallback: try to remove immediately
            try {
                val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
                rootView.removeView(loadingView)
                loadingView = null
                isShowing = false
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Check if loading is currently showing
     */
    fun isShowing(): Boolean = isShowing

    /**
     * Force hide loading (for emergency cleanup)
     */
    fun forceHide() {
        // Skips the animation and clears the flag even when no view exists, so a later show is
        // always allowed.
        try {
            if (loadingView != null) {
                val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
                rootView.removeView(loadingView)
                loadingView = null
            }
            isShowing = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
