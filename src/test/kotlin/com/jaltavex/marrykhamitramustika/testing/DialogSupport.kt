package com.jaltavex.marrykhamitramustika.testing

import android.app.Dialog
import android.widget.TextView
import com.jaltavex.marrykhamitramustika.R
import org.robolectric.shadows.ShadowDialog

/** The title and message of the CustomAlertDialog shown last, as "title: message", or null. */
fun latestAlertText(): String? {
    val dialog: Dialog = ShadowDialog.getLatestDialog() ?: return null
    // A dismissed dialog is still the latest one, but it counts as no alert.
    if (!dialog.isShowing) return null
    // A dialog without tv_title is not a CustomAlertDialog, so it gives null.
    val title = dialog.findViewById<TextView>(R.id.tv_title)?.text ?: return null
    return "$title: ${dialog.findViewById<TextView>(R.id.tv_message)?.text}"
}

/** Clicks the positive button of the dialog shown last. */
fun clickAlertPositive() {
    latestAlert().clickPositive()
}

/** The CustomAlertDialog shown last, its title, its message and its positive button. */
fun latestAlert(): Dialog = ShadowDialog.getLatestDialog()
/**
 * These give "" when the view is absent, rather than null.
 */
fun Dialog.title(): String = findViewById<TextView>(R.id.tv_title)?.text?.toString().orEmpty()
fun Dialog.message(): String = findViewById<TextView>(R.id.tv_message)?.text?.toString().orEmpty()
fun Dialog.clickPositive() = findViewById<android.view.View>(R.id.btn_positive).performClick()
/** The texts of the buttons the dialog shows, negative, neutral, positive. */
fun Dialog.shownButtons(): List<String> = listOf(R.id.btn_negative, R.id.btn_neutral, R.id.btn_positive)
    .map { findViewById<TextView>(it) }.filter { it.visibility == android.view.View.VISIBLE }.map { it.text.toString() }

/** Waits for a CustomAlertDialog other than [previous] to show and returns it. */
fun nextDialog(previous: Dialog? = ShadowDialog.getLatestDialog()): Dialog {
    // Compared by identity, so the previous dialog shown again does not count as a new one.
    waitUntil { ShadowDialog.getLatestDialog().let { it != null && it !== previous && it.isShowing } }
    return ShadowDialog.getLatestDialog()
}

/** Runs [action] and waits for a CustomAlertDialog other than the one shown before; returns its text. */
fun awaitNewAlert(action: () -> Unit): String {
    val before = ShadowDialog.getLatestDialog()
    action()
    // Requires a different dialog that is also a showing alert with a title, so the !! below
    // cannot fail.
    waitUntil { ShadowDialog.getLatestDialog() !== before && latestAlertText() != null }
    return latestAlertText()!!
}
