/*
 * Shows a full-height bottom sheet that edits one cart line's quantity, unit price and discount,
 * then hands the result back through a callback. newInstance copies the item's values into plain
 * state fields before the sheet is shown. onViewCreated then binds the views, fills them from that
 * state, attaches listeners and draws a first subtotal. Two buttons and four text watchers update
 * the state and rewrite sibling fields; isUpdating flags stop their own setText calls from
 * re-entering the watchers, and the percent and rupiah discount fields keep each other in step.
 * saveChanges checks the state, optionally against the product's partai price, before invoking the
 * callback with the position and the four values.
 */
package com.jaltavex.marrykhamitramustika.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.models.CartItem
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.FeatureToggleManager
import java.text.NumberFormat
import java.util.Locale

/**
 * Holds its input only in fields set by newInstance, not in fragment arguments, so it must be
 * built through newInstance to have an item and a callback.
 */
class EditItemBottomSheet : BottomSheetDialogFragment() {

    /**
     * The line being edited; read for display and for the partai price check, and never written
     * back to.
     */
    private var cartItem: CartItem? = null
    /**
     * Passed unchanged to the save callback so the caller knows which line the values belong to;
     * stays -1 until newInstance sets it.
     */
    private var position: Int = -1
    /**
     * Receives position, quantity, unit price, discount percent and discount in rupiah, in that
     * order, once every save check passes.
     */
    private var onSaveListener: ((Int, Int, Double, Double, Long) -> Unit)? = null

    // --- Views ---
    private lateinit var productNameView: TextView
    private lateinit var hargaPatokanView: TextView
    private lateinit var productStockView: TextView
    private lateinit var quantityEditText: EditText
    private lateinit var priceEditText: TextInputEditText
    private lateinit var diskonPersenEditText: TextInputEditText
    private lateinit var diskonRpEditText: TextInputEditText
    private lateinit var totalAmountView: TextView
    private lateinit var decreaseButtonView: MaterialButton
    private lateinit var increaseButtonView: MaterialButton
    private lateinit var cancelButtonView: MaterialButton
    private lateinit var saveButtonView: MaterialButton
    private lateinit var closeButtonView: ImageButton

    // --- State ---
    private var currentQuantity: Int = 1
    /**
     * Unit price; the subtotal is quantity times this, minus currentDiskonRp.
     */
    private var currentPrice: Double = 0.0
    /**
     * Percent as typed; it only derives currentDiskonRp and is reported on save, and never enters
     * the subtotal directly.
     */
    private var currentDiskonPersen: Double = 0.0
    /**
     * Discount for the whole line in rupiah, not per unit; saveChanges divides it by the quantity
     * for the floor check.
     */
    private var currentDiskonRp: Long = 0L
    /**
     * Upper bound for the quantity, taken from the product's saldo; when it is below 2 the
     * increase button is never enabled.
     */
    private var maxStock: Int = 0

    // Flags to prevent redundant text watcher updates
    private var isUpdatingQuantity = false
    /**
     * Each flag is raised around a programmatic setText on its own field, so that field's watcher
     * returns at once instead of reparsing the text.
     */
    private var isUpdatingPrice = false
    private var isUpdatingDiskonPersen = false
    private var isUpdatingDiskonRp = false

    companion object {
        /**
         * Seeds state before any view exists, so setupInitialData can read it. For example, an
         * item with quantity 3, customPrice 10000 and diskonRp 0 opens showing 3, "10.000" and an
         * empty rupiah field.
         */
        fun newInstance(
            cartItem: CartItem,
            position: Int,
            onSave: (Int, Int, Double, Double, Long) -> Unit
        ): EditItemBottomSheet {
            val fragment = EditItemBottomSheet()
            fragment.cartItem = cartItem
            fragment.position = position
            fragment.onSaveListener = onSave
            fragment.currentQuantity = cartItem.quantity
            fragment.currentPrice = cartItem.customPrice
            fragment.currentDiskonPersen = cartItem.diskonPersen
            fragment.currentDiskonRp = cartItem.diskonRp
            fragment.maxStock = cartItem.product.saldo
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Returns the default dialog; the cast only asserts that it is a BottomSheetDialog.
        return super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as? BottomSheetDialog
        // Looks up the Material container that hosts the sheet content; if it is not found, the
        // sheet keeps its default behaviour.
        val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

        bottomSheet?.let { view ->
            // 1. Force the layout height to MATCH_PARENT
            view.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

            // A zero peek height, skipped collapsed state and content that does not fit to size
            // together mean the sheet opens at full height without stopping at a collapsed
            // position.
            val behavior = BottomSheetBehavior.from(view)

            // 2. Set peek height to 0
            behavior.peekHeight = 0

            // 3. Skip the collapsed state
            behavior.skipCollapsed = true

            // 4. Allow the sheet to take all available space
            behavior.isFitToContents = false

            // 5. Force it to STATE_EXPANDED immediately
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here, before the dialog is created, because the dialog's theme is fixed
        // at creation.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        // A sheet recreated by the system has no item and no onSave, so it closes.
        if (onSaveListener == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_edit_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: views are bound before data fills them, and data is written before
        // listeners are attached, so the initial setText calls do not trigger the watchers.
        initViews(view)
        setupInitialData()
        setupListeners()
        updateSubtotalPreview() // Initial call after data setup
    }

    private fun initViews(view: View) {
        productNameView = view.findViewById(R.id.productName)
        hargaPatokanView = view.findViewById(R.id.hargaPatokan)
        productStockView = view.findViewById(R.id.productStock)
        quantityEditText = view.findViewById(R.id.quantityEditText)
        priceEditText = view.findViewById(R.id.priceEditText)
        diskonPersenEditText = view.findViewById(R.id.diskonPersenEditText)
        diskonRpEditText = view.findViewById(R.id.diskonRpEditText)
        totalAmountView = view.findViewById(R.id.totalAmount)
        decreaseButtonView = view.findViewById(R.id.decreaseButton)
        increaseButtonView = view.findViewById(R.id.increaseButton)
        cancelButtonView = view.findViewById(R.id.cancelButton)
        saveButtonView = view.findViewById(R.id.simpanBarang)
        closeButtonView = view.findViewById(R.id.closeButton)
    }

    private fun setupInitialData() {
        // When cartItem is null nothing is filled and the layout's defaults stay visible.
        cartItem?.let { item ->
            productNameView.text = item.product.namaBarang
            hargaPatokanView.text = "Harga Patokan: ${CurrencyUtils.formatCurrency(item.product.hargaRetail)}" // Set hargaPatokanView
            productStockView.text = "Stok: ${item.product.saldo}"

            quantityEditText.setText(currentQuantity.toString())
            // Price and discount use Indonesian grouping, so 15000 shows as "15.000"; the watchers
            // strip the dots back out. The price is shown truncated to whole rupiah.
            priceEditText.setText(NumberFormat.getNumberInstance(Locale("id", "ID")).format(currentPrice.toLong()))
            // Zero discounts appear as empty fields rather than "0".
            diskonPersenEditText.setText(if (item.diskonPersen == 0.0) "" else item.diskonPersen.toString())
            diskonRpEditText.setText(if (item.diskonRp == 0L) "" else NumberFormat.getNumberInstance(Locale("id", "ID")).format(item.diskonRp))

            updateQuantityButtons()
        }
    }

    private fun setupListeners() {
        closeButtonView.setOnClickListener { dismiss() }

        // Each button moves the quantity by one within 1..maxStock and echoes it into the field
        // under the flag. It then refreshes button states and the subtotal itself, because the
        // watcher is suppressed.
        decreaseButtonView.setOnClickListener {
            if (currentQuantity > 1) {
                currentQuantity--
                isUpdatingQuantity = true
                quantityEditText.setText(currentQuantity.toString())
                isUpdatingQuantity = false
                updateQuantityButtons()
                updateSubtotalPreview()
            }
        }

        increaseButtonView.setOnClickListener {
            if (currentQuantity < maxStock) {
                currentQuantity++
                isUpdatingQuantity = true
                quantityEditText.setText(currentQuantity.toString())
                isUpdatingQuantity = false
                updateQuantityButtons()
                updateSubtotalPreview()
            }
        }

        quantityEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Prevent infinite loop from our own setText() call
                if (isUpdatingQuantity) return

                val text = s.toString().trim()
                // While the field is empty, currentQuantity keeps its last value and the subtotal
                // is not redrawn.
                if (text.isEmpty()) return // Don't process empty string, allow user to type

                try {
                    // Values below 1 snap to 1, and values above stock snap to maxStock with a
                    // warning: typing 12 with a stock of 8 rewrites the field to 8. Text that does
                    // not parse as an Int, including numbers too large for Int, is ignored.
                    val newQuantity = text.toInt()
                    if (newQuantity < 1) {
                        currentQuantity = 1
                        isUpdatingQuantity = true
                        quantityEditText.setText("1")
                        quantityEditText.setSelection(1) // Move cursor to end
                        isUpdatingQuantity = false
                    } else if (newQuantity > maxStock) {
                        currentQuantity = maxStock
                        isUpdatingQuantity = true
                        quantityEditText.setText(maxStock.toString())
                        quantityEditText.setSelection(maxStock.toString().length) // Move cursor to end
                        isUpdatingQuantity = false
                        CustomAlertDialog.showWarning(requireContext(), "Stok Tidak Cukup", "Jumlah melebihi stok yang tersedia.")
                    } else {
                        currentQuantity = newQuantity
                    }
                    updateQuantityButtons()
                    updateSubtotalPreview()
                } catch (e: NumberFormatException) {
                    // Invalid input, ignore
                }
            }
        })

        priceEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (isUpdatingPrice) return

                // 1. Remove all non-digit characters
                val cleanString = s.toString().replace(Regex("[^\\d]"), "")
                // Every non-digit is removed, so "15.000" and "15000" both parse as 15000.
                if (cleanString.isEmpty()) {
                    return
                }

                try {
                    // 2. Parse the clean string to a number
                    val newPrice = cleanString.toDouble()

                    // 3. Add validation and assign
                    if (newPrice > 0) {
                        // Zero is not stored, so typing 0 leaves currentPrice at its previous
                        // value and the field unformatted.
                        currentPrice = newPrice

                        // 4. Re-format the now clean number
                        isUpdatingPrice = true
                        // Rewriting inserts thousand separators (150000 becomes "150.000") and
                        // puts the caret at the end, whatever position the user was typing at.
                        val formattedString = NumberFormat.getNumberInstance(Locale("id", "ID")).format(newPrice.toLong())
                        priceEditText.setText(formattedString)

                        // 5. Set cursor to the end
                        priceEditText.setSelection(formattedString.length)

                        isUpdatingPrice = false

                        // 6. Refresh the subtotal preview
                        updateSubtotalPreview()
                    }
                } catch (e: NumberFormatException) {
                    // Ignore invalid input, though our regex should prevent this.
                }
            }
        })

        diskonPersenEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (isUpdatingDiskonPersen) return
                val text = s.toString().trim()
                // Clearing the percent also clears the rupiah discount, because the rupiah value
                // was derived from it.
                if (text.isEmpty()) {
                    currentDiskonPersen = 0.0
                    currentDiskonRp = 0L
                    isUpdatingDiskonRp = true
                    diskonRpEditText.setText("")
                    isUpdatingDiskonRp = false
                    updateSubtotalPreview()
                    return
                }
                try {
                    val diskonP = text.toDouble()
                    currentDiskonPersen = diskonP
                    // The percent applies to the line as it stands at typing time: quantity 2,
                    // price 50000 and 10 give 10000 rupiah, truncated to a whole number. Later
                    // quantity or price changes do not recompute it.
                    currentDiskonRp = ((currentQuantity * currentPrice) * diskonP / 100).toLong()

                    isUpdatingDiskonRp = true
                    // Thousand separators in the Rp diskon field
                    val formattedDiskonRp = NumberFormat.getNumberInstance(Locale("id", "ID")).format(currentDiskonRp)
                    // Written under isUpdatingDiskonRp so the rupiah watcher does not react by
                    // clearing the percent.
                    diskonRpEditText.setText(formattedDiskonRp)
                    diskonRpEditText.setSelection(formattedDiskonRp.length)
                    isUpdatingDiskonRp = false
                    updateSubtotalPreview()
                } catch (e: NumberFormatException) {
                    // Ignore invalid
                }
            }
        })

        diskonRpEditText.addTextChangedListener(object : TextWatcher {
            // Digits this watcher last wrote, so a repeat call with the same digits returns early.
            private var currentText = ""

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (isUpdatingDiskonRp) return

                // 1. Get the new text and clean it
                val newText = s.toString()
                val cleanString = newText.replace(Regex("[^\\d]"), "")

                // 2. Handle empty input
                if (cleanString.isEmpty()) {
                    // Emptying the rupiah field clears both discounts and the percent field.
                    currentText = ""
                    currentDiskonRp = 0L
                    currentDiskonPersen = 0.0
                    isUpdatingDiskonPersen = true
                    diskonPersenEditText.setText("")
                    isUpdatingDiskonPersen = false
                    updateSubtotalPreview()
                    return
                }

                // 3. Prevent infinite loops. If digits are the same, do nothing.
                if (cleanString == currentText) {
                    return
                }

                // 4. Calculate new value and update state variables
                currentDiskonRp = cleanString.toLongOrNull() ?: 0L
                currentDiskonPersen = 0.0

                // 5. Update the other field (Persen)
                isUpdatingDiskonPersen = true
                diskonPersenEditText.setText("")
                isUpdatingDiskonPersen = false

                // 6. Format and set the current field (Rp), tracking its digits
                isUpdatingDiskonRp = true
                val formattedDiskonRp = NumberFormat.getNumberInstance(Locale("id", "ID")).format(currentDiskonRp)
                // Taken from the formatted output, so the next comparison is against the digits
                // actually in the field.
                currentText = formattedDiskonRp.replace(Regex("[^\\d]"), "")
                diskonRpEditText.setText(formattedDiskonRp)
                diskonRpEditText.setSelection(formattedDiskonRp.length)
                isUpdatingDiskonRp = false

                // 7. Update total
                updateSubtotalPreview()
            }
        })

        cancelButtonView.setOnClickListener { dismiss() }

        saveButtonView.setOnClickListener { saveChanges() }
    }

    private fun updateQuantityButtons() {
        // Uses the same bounds as the click handlers; a disabled button is dimmed to half opacity.
        decreaseButtonView.isEnabled = currentQuantity > 1
        increaseButtonView.isEnabled = currentQuantity < maxStock
        decreaseButtonView.alpha = if (decreaseButtonView.isEnabled) 1.0f else 0.5f
        increaseButtonView.alpha = if (increaseButtonView.isEnabled) 1.0f else 0.5f
    }

    private fun updateSubtotalPreview() {
        // Line total in rupiah: 3 × 20000 − 5000 gives 55000. The percent affects it only through
        // the rupiah amount it produced.
        val subtotal = (currentQuantity * currentPrice) - currentDiskonRp
        totalAmountView.text = CurrencyUtils.formatCurrency(subtotal)
    }

    private fun saveChanges() {
        // Checks run in order, and the first failing one shows an error and leaves the sheet open.
        if (currentQuantity < 1) {
            CustomAlertDialog.showError(requireContext(), "Input Tidak Valid", "Jumlah tidak boleh kurang dari 1.")
            return
        }
        if (currentPrice <= 0) {
            CustomAlertDialog.showError(requireContext(), "Input Tidak Valid", "Harga harus lebih dari 0.")
            return
        }

        // Master Switch Logic
        // 1. Check if the feature is enabled.
        val isValidationEnabled = FeatureToggleManager.isFeatureEnabled("validate_min_price", true)

        // 2. Only run the logic below if the switch is ON.
        if (isValidationEnabled) {
            // If cartItem is null, the price floor check is skipped and the save goes ahead.
            cartItem?.let { item ->
                val hargaPartai = item.product.hargaPartai

                // No partai price set yet
                if (hargaPartai == 0.0) {
                    CustomAlertDialog.showError(
                        requireContext(),
                        "Harga Belum Di-set",
                        "Harga belum di setting Pak Budi, mohon info ke pak budi untuk setting harga jual barang ini terlebih dahulu"
                    )
                    return // Block the save
                } else {
                    // We have a valid partai price, so perform the check.
                    val discountAmountPerItem = currentDiskonRp.toDouble() / currentQuantity
                    val finalPriceAfterDiscount = currentPrice - discountAmountPerItem

                    if (finalPriceAfterDiscount < hargaPartai) {
                        CustomAlertDialog.showError(
                            requireContext(),
                            "Harga di Bawah Batas",
                            "Harga final setelah diskon tidak boleh dibawah harga partai yang ditentukan Pak Budi"
                        )
                        return // Block the save
                    }
                }
            } // End of cartItem?.let
        } // End of if (isValidationEnabled)

        // 3. If all checks passed (or were skipped), save the changes.
        onSaveListener?.invoke(position, currentQuantity, currentPrice, currentDiskonPersen, currentDiskonRp)
        // Dismissal comes after the callback, so the caller has the values before the sheet
        // closes.
        dismiss()
    }
}
