/*
 * Builds and shows a styled modal alert with an icon, a title, a message and up to three buttons.
 * Builder collects the settings. build() creates the instance and calls the private setupDialog,
 * which creates the Dialog and inflates the layout, then runs initViews, setupContent and
 * setupButtons in that order before sizing the window. show fades and slides the view in. dismiss
 * plays the reverse animation and only then closes the Dialog, and every button click ends in
 * dismiss. The companion functions wrap common one- and two-button cases in a single call.
 */
package com.jaltavex.marrykhamitramustika.utils

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.jaltavex.marrykhamitramustika.R

/**
 * Constructing this class directly leaves dialog and dialogView null, so show and dismiss do
 * nothing. Builder.build is the only path shown that calls setupDialog.
 */
class CustomAlertDialog(private val context: Context) {

    /**
     * Chooses the icon drawable and tint colour in setupContent.
     */
    enum class AlertType {
        SUCCESS, ERROR, WARNING, INFO
    }

    /**
     * Both stay null until setupDialog runs, which is why every later access goes through a safe
     * call.
     */
    private var dialog: Dialog? = null
    private var dialogView: View? = null

    // UI Components
    private var ivAlertType: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvMessage: TextView? = null
    private var btnPositive: MaterialButton? = null
    private var btnNegative: MaterialButton? = null
    private var btnNeutral: MaterialButton? = null

    /**
     * Defaults are an empty title and message, INFO type, a single "OK" button and a dialog that
     * cannot be cancelled. Each setter overwrites the earlier value and returns this for chaining.
     */
    class Builder(private val context: Context) {
        private var title: String = ""
        private var message: String = ""
        private var alertType: AlertType = AlertType.INFO
        private var positiveText: String = "OK"
        /**
         * Null means the matching button is never configured, so its text and visibility stay
         * whatever the layout defines.
         */
        private var negativeText: String? = null
        private var neutralText: String? = null
        private var positiveClick: (() -> Unit)? = null
        private var negativeClick: (() -> Unit)? = null
        private var neutralClick: (() -> Unit)? = null
        /**
         * False by default, so the back key and outside touches do not close the dialog; only the
         * buttons do.
         */
        private var cancelable: Boolean = false

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setAlertType(type: AlertType): Builder {
            this.alertType = type
            return this
        }

        fun setPositiveButton(text: String, onClick: (() -> Unit)? = null): Builder {
            this.positiveText = text
            this.positiveClick = onClick
            return this
        }

        fun setNegativeButton(text: String, onClick: (() -> Unit)? = null): Builder {
            this.negativeText = text
            this.negativeClick = onClick
            return this
        }

        fun setNeutralButton(text: String, onClick: (() -> Unit)? = null): Builder {
            this.neutralText = text
            this.neutralClick = onClick
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        /**
         * Every call creates a new instance with its own Dialog and freshly inflated view, so one
         * Builder can produce several independent dialogs.
         */
        fun build(): CustomAlertDialog {
            val alertDialog = CustomAlertDialog(context)
            alertDialog.setupDialog(
                title, message, alertType, positiveText, negativeText, neutralText,
                positiveClick, negativeClick, neutralClick, cancelable
            )
            return alertDialog
        }
    }

    private fun setupDialog(
        title: String,
        message: String,
        alertType: AlertType,
        positiveText: String,
        negativeText: String?,
        neutralText: String?,
        positiveClick: (() -> Unit)?,
        negativeClick: (() -> Unit)?,
        neutralClick: (() -> Unit)?,
        cancelable: Boolean
    ) {
        dialog = Dialog(context)
        // A throwaway FrameLayout is passed as parent with attachToRoot false, so the root's
        // layout params are resolved without attaching it anywhere.
        dialogView = LayoutInflater.from(context).inflate(
            R.layout.dialog_custom_alert, FrameLayout(context), false
        )

        // initViews must run first: setupContent and setupButtons reach the views through these
        // fields, and with nulls they would silently do nothing.
        initViews()
        setupContent(title, message, alertType)
        setupButtons(positiveText, negativeText, neutralText, positiveClick, negativeClick, neutralClick)

        dialog?.apply {
            // Non-null here because inflate just assigned it.
            setContentView(dialogView!!)
            setCancelable(cancelable)

            window?.apply {
                // Make background transparent
                setBackgroundDrawableResource(android.R.color.transparent)

                // Set dialog width
                val layoutParams = attributes
                // Width is 90% of the screen, e.g. 1080 px wide gives (1080 * 0.9).toInt() = 972
                // px, while the height wraps the content.
                layoutParams.width = (context.resources.displayMetrics.widthPixels * 0.9).toInt()
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                attributes = layoutParams
            }

            dialogView?.elevation = 24f
        }
    }

    private fun initViews() {
        // Any id missing from the layout leaves its field null, and later safe calls skip that
        // view.
        dialogView?.let { view ->
            ivAlertType = view.findViewById(R.id.iv_alert_type)
            tvTitle = view.findViewById(R.id.tv_title)
            tvMessage = view.findViewById(R.id.tv_message)
            btnPositive = view.findViewById(R.id.btn_positive)
            btnNegative = view.findViewById(R.id.btn_negative)
            btnNeutral = view.findViewById(R.id.btn_neutral)
        }
    }

    private fun setupContent(title: String, message: String, alertType: AlertType) {
        tvTitle?.text = title
        tvMessage?.text = message

        // Set icon and colors based on alert type
        val (iconRes, tintColor) = when (alertType) {
            AlertType.SUCCESS -> R.drawable.ic_check_circle to R.color.success_color
            AlertType.ERROR -> R.drawable.ic_error to R.color.error_color
            AlertType.WARNING -> R.drawable.ic_warning to R.color.warning_color
            AlertType.INFO -> R.drawable.ic_info to R.color.info_color
        }

        ivAlertType?.apply {
            setImageResource(iconRes)
            // Tints the icon with the resolved colour, so one drawable can follow the alert type's
            // colour.
            setColorFilter(ContextCompat.getColor(context, tintColor))
        }
    }

    private fun setupButtons(
        positiveText: String,
        negativeText: String?,
        neutralText: String?,
        positiveClick: (() -> Unit)?,
        negativeClick: (() -> Unit)?,
        neutralClick: (() -> Unit)?
    ) {
        // Positive button
        btnPositive?.apply {
            text = positiveText
            // The callback runs before dismiss starts its 200 ms fade, so the dialog still reports
            // isShowing() true inside the callback.
            setOnClickListener {
                positiveClick?.invoke()
                dismiss()
            }
        }

        // Negative button
        if (negativeText != null) {
            btnNegative?.apply {
                text = negativeText
                visibility = View.VISIBLE
                setOnClickListener {
                    negativeClick?.invoke()
                    dismiss()
                }
            }
        }

        // Neutral button
        if (neutralText != null) {
            btnNeutral?.apply {
                text = neutralText
                visibility = View.VISIBLE
                setOnClickListener {
                    neutralClick?.invoke()
                    dismiss()
                }
            }
        }

        // Adjust button layout based on number of buttons
        adjustButtonLayout(negativeText != null, neutralText != null)
    }

    private fun adjustButtonLayout(hasNegative: Boolean, hasNeutral: Boolean) {
        val buttonContainer = dialogView?.findViewById<LinearLayout>(R.id.ll_buttons)

        // Both extra buttons center the row, a negative button alone aligns it to the end, and
        // anything else centers it, including a neutral button without a negative one.
        when {
            hasNeutral && hasNegative -> {
                // Three buttons - center
                buttonContainer?.gravity = Gravity.CENTER
            }
            hasNegative -> {
                // Two buttons - align to end
                buttonContainer?.gravity = Gravity.END
            }
            else -> {
                // One button - center
                buttonContainer?.gravity = Gravity.CENTER
            }
        }
    }

    /**
     * The Dialog is shown first; the view then starts fully transparent and 100 px lower and
     * animates to place over 300 ms.
     */
    fun show() {
        dialog?.show()

        // Slide up animation
        dialogView?.apply {
            alpha = 0f
            translationY = 100f
            animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(300)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }
    }

    fun dismiss() {
        // The Dialog closes only in the end action, after the 200 ms fade-out, so isShowing()
        // stays true until the animation finishes.
        if (dialogView != null) {
            dialogView!!.animate()
                .alpha(0f)
                .translationY(100f)
                .setDuration(200)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .withEndAction {
                    dialog?.dismiss()
                }
                .start()
        } else {
            dialog?.dismiss()
        }
    }

    /**
     * False as well when no Dialog was ever created.
     */
    fun isShowing(): Boolean = dialog?.isShowing == true

    /**
     * The shortcuts build and show at once but return nothing, so callers cannot dismiss these
     * dialogs from code; only a button click closes them.
     */
    companion object {
        // Convenience methods for common alert types
        fun showSuccess(
            context: Context,
            title: String,
            message: String,
            positiveText: String = "OK",
            onPositive: (() -> Unit)? = null
        ) {
            Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setAlertType(AlertType.SUCCESS)
                .setPositiveButton(positiveText, onPositive)
                .build()
                .show()
        }

        fun showError(
            context: Context,
            title: String,
            message: String,
            positiveText: String = "OK",
            onPositive: (() -> Unit)? = null
        ) {
            Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setAlertType(AlertType.ERROR)
                .setPositiveButton(positiveText, onPositive)
                .build()
                .show()
        }

        fun showWarning(
            context: Context,
            title: String,
            message: String,
            positiveText: String = "OK",
            onPositive: (() -> Unit)? = null
        ) {
            Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setAlertType(AlertType.WARNING)
                .setPositiveButton(positiveText, onPositive)
                .build()
                .show()
        }

        fun showInfo(
            context: Context,
            title: String,
            message: String,
            positiveText: String = "OK",
            onPositive: (() -> Unit)? = null
        ) {
            Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setAlertType(AlertType.INFO)
                .setPositiveButton(positiveText, onPositive)
                .build()
                .show()
        }

        /**
         * Uses the WARNING look with two buttons, so adjustButtonLayout aligns the row to the end.
         */
        fun showConfirmation(
            context: Context,
            title: String,
            message: String,
            positiveText: String = "Yes",
            negativeText: String = "No",
            onPositive: (() -> Unit)? = null,
            onNegative: (() -> Unit)? = null
        ) {
            Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setAlertType(AlertType.WARNING)
                .setPositiveButton(positiveText, onPositive)
                .setNegativeButton(negativeText, onNegative)
                .build()
                .show()
        }
    }
}
