/*
 * Shows a modal dialog where the user picks a from and to month-year range with four spinners,
 * then returns that range through a callback. onCreate inflates the layout, binds the views, fills
 * the spinners, wires the buttons and then sizes the window. Apply reads the months as zero-based
 * positions in monthNames and the years as the selected Int values. It rejects a start later than
 * the end, and otherwise passes the four values to onApply and closes the dialog.
 */
package com.jaltavex.marrykhamitramustika.utils

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.google.android.material.button.MaterialButton
import com.jaltavex.marrykhamitramustika.R

/**
 * By default the range runs from the first to the last month of the first year option. An empty
 * yearOptions falls back to a fixed year, and the initial month values must be valid indexes into
 * monthNames.
 */
class FilterPeriodDialog(
    context: Context,
    private val monthNames: Array<String>,
    private val yearOptions: List<Int>,
    private val initialFromMonth: Int = 0,
    private val initialFromYear: Int = yearOptions.firstOrNull() ?: 2024,
    private val initialToMonth: Int = monthNames.size - 1,
    private val initialToYear: Int = yearOptions.firstOrNull() ?: 2024,
    private val onApply: (Int, Int, Int, Int) -> Unit
) : Dialog(context) {

    private var dialogView: View? = null
    private lateinit var spinnerFromMonth: Spinner
    private lateinit var spinnerFromYear: Spinner
    private lateinit var spinnerToMonth: Spinner
    private lateinit var spinnerToYear: Spinner
    private lateinit var btnApply: MaterialButton
    private lateinit var btnCancel: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_filter_period, null)

        // This order is required: initViews reads dialogView, and the next two calls use lateinit
        // views that would throw UninitializedPropertyAccessException if they were not bound
        // first.
        initViews()
        setupSpinners()
        setupClickListeners()

        setContentView(dialogView!!)

        // Set dialog properties
        setCancelable(true)
        val window = window
        window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = it.attributes
            // Sets the width to 90% of the screen, so a 1080 px wide display gives a 972 px
            // dialog.
            layoutParams.width = (context.resources.displayMetrics.widthPixels * 0.9).toInt()
            layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = layoutParams
        }

        // Apply elevation for shadow
        dialogView?.elevation = 24f
    }

    private fun initViews() {
        dialogView?.let { view ->
            spinnerFromMonth = view.findViewById(R.id.spinnerDialogFromMonth)
            spinnerFromYear = view.findViewById(R.id.spinnerDialogFromYear)
            spinnerToMonth = view.findViewById(R.id.spinnerDialogToMonth)
            spinnerToYear = view.findViewById(R.id.spinnerDialogToYear)
            btnCancel = view.findViewById(R.id.btnCancel)
            btnApply = view.findViewById(R.id.btnApply)
        }
    }

    private fun setupSpinners() {
        // Month adapter
        val monthAdapter = ArrayAdapter(
            context,
            android.R.layout.simple_spinner_item,
            monthNames
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        // Both month spinners share one adapter, which is safe because each spinner keeps its own
        // selection.
        spinnerFromMonth.adapter = monthAdapter
        spinnerToMonth.adapter = monthAdapter

        // Year adapter dengan array Integer
        val yearAdapter = ArrayAdapter(
            context,
            android.R.layout.simple_spinner_item,
            yearOptions.toTypedArray()
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        spinnerFromYear.adapter = yearAdapter
        spinnerToYear.adapter = yearAdapter

        // Set initial selections
        spinnerFromMonth.setSelection(initialFromMonth)
        spinnerToMonth.setSelection(initialToMonth)

        // Find position for years
        val fromYearPosition = yearOptions.indexOf(initialFromYear)
        // indexOf returns -1 when the year is not in yearOptions, so the spinner is left on its
        // first item.
        if (fromYearPosition >= 0) {
            spinnerFromYear.setSelection(fromYearPosition)
        }

        val toYearPosition = yearOptions.indexOf(initialToYear)
        if (toYearPosition >= 0) {
            spinnerToYear.setSelection(toYearPosition)
        }
    }

    private fun setupClickListeners() {
        btnCancel.setOnClickListener {
            dismiss()
        }

        btnApply.setOnClickListener {
            applyFilter()
        }
    }

    private fun applyFilter() {
        val fromMonth = spinnerFromMonth.selectedItemPosition
        // If no item is selected, which happens when yearOptions is empty, the initial year is
        // used instead.
        val fromYear = (spinnerFromYear.selectedItem as? Int) ?: initialFromYear
        val toMonth = spinnerToMonth.selectedItemPosition
        val toYear = (spinnerToYear.selectedItem as? Int) ?: initialToYear

        // Validate period
        if (fromYear > toYear || (fromYear == toYear && fromMonth > toMonth)) {
            // Reached when the start is later than the end, for example month 11 of 2024 to month
            // 0 of 2024. Equal start and end periods pass this check.
            CustomAlertDialog.showError(context, "Error", "Periode 'Dari' tidak boleh lebih besar dari periode 'Sampai'")
            return
        }

        onApply(
            fromMonth,
            fromYear,
            toMonth,
            toYear
        )

        // The dialog is dismissed only after a valid apply, so after the error alert it stays open
        // for correction.
        dismiss()
    }
}
