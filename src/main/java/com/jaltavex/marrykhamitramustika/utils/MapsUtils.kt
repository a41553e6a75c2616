/*
 * Opens the coordinates in whatever app handles a geo: URI, and falls back to a Google Maps web
 * search; if no handler exists for that either, the call does nothing.
 */
package com.jaltavex.marrykhamitramustika.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object MapsUtils {

    /**
     * Opens a maps app at the position, else the Google Maps web page; nothing without coordinates.
     */
    fun openMaps(context: Context, latitude: Double?, longitude: Double?, label: String?) {
        if (latitude == null || longitude == null) return
        // Uri.encode keeps spaces or parentheses in the label from breaking the q=lat,lng(label)
        // part.
        val geo = Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude(${Uri.encode(label ?: "")})")
        val web = Uri.parse("https://www.google.com/maps/search/?api=1&query=$latitude,$longitude")
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the viewer.
            context.startActivity(Intent(Intent.ACTION_VIEW, geo).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, web).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (_: ActivityNotFoundException) {
            }
        }
    }
}
