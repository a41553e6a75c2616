/*
 * Shows a full-height bottom sheet where the user sets a quantity, a unit price and a discount for
 * one product, keeps a running total, checks the entry and hands it to a caller-supplied callback.
 * newInstance stores the product, starting price and price type in arguments and sets the callback
 * on the instance. onCreate reads them back, onCreateView binds the views, onViewCreated fills the
 * fields before attaching the TextWatchers, and onStart expands the sheet. The percent and rupiah
 * discount fields update each other through shared state, and boolean flags stop a watcher from
 * treating a programmatic setText as user input.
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
import com.jaltavex.marrykhamitramustika.models.Product
import com.jaltavex.marrykhamitramustika.utils.CurrencyUtils
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.FeatureToggleManager
import java.text.NumberFormat
import java.util.Locale

class ProductBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * The callback is kept on the instance and is not stored in arguments. It is only present on
     * an instance built through newInstance: a sheet recreated by the system closes.
     */
    private var onAddToCartCallback: ((quantity: Int, finalUnitPrice: Double, diskonPersen: Double, diskonRp: Long) -> Unit)? = null

    private lateinit var closeButton: ImageButton
    private lateinit var productName: TextView
    private lateinit var hargaPatokan: TextView
    private lateinit var productStock: TextView

    private lateinit var priceEditText: TextInputEditText
    private lateinit var quantityEditText: EditText
    private lateinit var diskonPersenEditText: TextInputEditText
    private lateinit var diskonRpEditText: TextInputEditText
    private lateinit var decreaseButton: MaterialButton
    private lateinit var increaseButton: MaterialButton
    private lateinit var totalAmount: TextView
    /**
     * Used only to build the reference price label, capitalised, so "retail" shows as "Retail".
     */
    private var priceType: String = "retail"

    /**
     * True means edits come from the user; code sets it to false around its own setText so the
     * price watcher returns at once instead of reformatting its own output.
     */
    private var isUpdatingPriceFromUser = true
    /**
     * Cleared around the +/- buttons' setText; the buttons then call updateTotalAmount themselves,
     * so the total is computed once per click.
     */
    private var isUpdatingQuantityFromUser = true

    // Penanda agar listener diskon tidak saling memicu
    private var isUpdatingDiskonPersen = false
    /**
     * Set to true while one discount field writes into the other, so the target field's watcher
     * ignores that change.
     */
    private var isUpdatingDiskonRp = false

    private lateinit var cancelButton: MaterialButton
    private lateinit var addToCartButton: MaterialButton

    /**
     * Copied into unitPrice in onCreate and not read after that.
     */
    private var preFilledPrice: Double = 0.0

    private var product: Product? = null
    /**
     * Price per item before discount; the price field's watcher rewrites it and updateTotalAmount
     * and handleAddToCart read it.
     */
    private var unitPrice: Double = 0.0

    private var diskonPersen: Double = 0.0
    /**
     * A rupiah amount taken off the whole line total, not off each item.
     */
    private var diskonRp: Long = 0L

    companion object {
        private const val ARG_PRODUCT = "product"
        private const val ARG_PRE_FILLED_PRICE = "preFilledPrice"
        private const val ARG_PRICE_TYPE = "priceType"

        /**
         * The product must be Parcelable to be stored with putParcelable; the other two values go
         * into the same Bundle so onCreate can read them back.
         */
        fun newInstance(
            product: Product,
            preFilledPrice: Double,
            priceType: String,
            onAddToCart: (quantity: Int, finalUnitPrice: Double, diskonPersen: Double, diskonRp: Long) -> Unit
        ): ProductBottomSheetDialog {
            return ProductBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PRODUCT, product)
                    putDouble(ARG_PRE_FILLED_PRICE, preFilledPrice)
                    putString(ARG_PRICE_TYPE, priceType)
                }
                this.onAddToCartCallback = onAddToCart
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            product = it.getParcelable(ARG_PRODUCT)
            preFilledPrice = it.getDouble(ARG_PRE_FILLED_PRICE)
            // The "retail" default applies only when the key is absent or holds null.
            priceType = it.getString(ARG_PRICE_TYPE, "retail")
        }
        // Gunakan harga dari argumen
        unitPrice = preFilledPrice
        // Without a callback a confirmed entry would have nowhere to go, so the sheet closes
        // straight away.
        if (onAddToCartCallback == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bottomsheet_product_selection, container, false)
        initializeViews(view)
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast expects BottomSheetDialogFragment to return a BottomSheetDialog; the dialog is
        // returned unchanged.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        return dialog
    }

    /**
     * The sheet container is only reachable once the dialog exists, so the layout is adjusted here
     * rather than in onCreateView.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog as? BottomSheetDialog
        val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let { sheet ->
            sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            val behavior = BottomSheetBehavior.from(sheet)
            // With peekHeight 0 and skipCollapsed, dragging down from expanded does not stop at a
            // collapsed state; isFitToContents false lets the expanded state use the full
            // MATCH_PARENT height.
            behavior.peekHeight = 0
            behavior.skipCollapsed = true
            behavior.isFitToContents = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Called from onCreateView; every lateinit view field is assigned here before onViewCreated
     * reads them.
     */
    private fun initializeViews(view: View) {
        closeButton = view.findViewById(R.id.closeButton)
        productName = view.findViewById(R.id.productName)

        hargaPatokan = view.findViewById(R.id.hargaPatokan)

        productStock = view.findViewById(R.id.productStock)

        quantityEditText = view.findViewById(R.id.quantityEditText)
        priceEditText = view.findViewById(R.id.priceEditText)
        diskonPersenEditText = view.findViewById(R.id.diskonPersenEditText)
        diskonRpEditText = view.findViewById(R.id.diskonRpEditText)
        decreaseButton = view.findViewById(R.id.decreaseButton)
        increaseButton = view.findViewById(R.id.increaseButton)
        totalAmount = view.findViewById(R.id.totalAmount)
        cancelButton = view.findViewById(R.id.cancelButton)
        addToCartButton = view.findViewById(R.id.addToCartButton)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set data awal ke UI
        product?.let {
            productName.text = it.namaBarang

            val capitalizedPriceType = if (priceType.isNotEmpty()) {
                priceType.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
            } else { priceType }

            // At this point unitPrice still equals the price passed in, so the label shows that
            // starting price.
            hargaPatokan.text = "Harga $capitalizedPriceType: ${CurrencyUtils.formatCurrency(unitPrice)}"

            productStock.text = "Stok: ${it.saldo}"
        }

        // The watchers are attached only in setupListeners at the end of this method, so these
        // setText calls trigger none of them. For a starting price of 15000 the field reads
        // "15.000" and the first total is 1 × 15000.
        quantityEditText.setText("1")
        isUpdatingPriceFromUser = false
        priceEditText.setText(formatNumberWithComma(unitPrice))
        isUpdatingPriceFromUser = true

        updateTotalAmount()

        setupListeners()
    }

    private fun setupListeners() {
        closeButton.setOnClickListener { dismiss() }
        cancelButton.setOnClickListener { dismiss() }

        addToCartButton.setOnClickListener {
            handleAddToCart()
        }

        decreaseButton.setOnClickListener {
            // Empty or non-numeric text counts as 1, so the click changes nothing; the quantity
            // never drops below 1 this way.
            val currentQuantity = quantityEditText.text.toString().toIntOrNull() ?: 1
            if (currentQuantity > 1) {
                isUpdatingQuantityFromUser = false
                quantityEditText.setText((currentQuantity - 1).toString())
                isUpdatingQuantityFromUser = true
                updateTotalAmount()
            }
        }

        increaseButton.setOnClickListener {
            val currentQuantity = quantityEditText.text.toString().toIntOrNull() ?: 1

            // The check uses the current value, so with a stock of 5 and the field at 5 the
            // warning shows and the quantity stays 5.
            if (product != null && currentQuantity >= product!!.saldo) {
                CustomAlertDialog.showWarning(
                    requireContext(),
                    "Stok Tidak Cukup",
                    "Jumlah melebihi stok yang tersedia!"
                )
                return@setOnClickListener // Hentikan eksekusi di sini
            }

            // Jika validasi lolos, baru lanjutkan logika penambahan kuantitas
            isUpdatingQuantityFromUser = false
            quantityEditText.setText((currentQuantity + 1).toString())
            isUpdatingQuantityFromUser = true
            updateTotalAmount()
        }

        quantityEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Typed quantities only refresh the total; diskonRp is kept as it is, so a discount
            // worked out from a percentage keeps its rupiah amount.
            override fun afterTextChanged(s: Editable?) {
                if (isUpdatingQuantityFromUser) {
                    updateTotalAmount()
                }
            }
        })

        // Listener untuk field Harga Final
        priceEditText.addTextChangedListener(object : TextWatcher {
            // Holds the digits of the last text this watcher wrote, so a change that leaves the
            // digits the same returns without reformatting.
            private var current = ""
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!isUpdatingPriceFromUser) return

                val text = s.toString()
                // Dropping every non-digit removes the grouping dots, so "150.000" parses as
                // 150000. Clearing the field parses as 0.0 and is shown as "0".
                val cleanString = text.replace("[^\\d]".toRegex(), "")
                if (cleanString == current) return

                isUpdatingPriceFromUser = false

                val parsed = cleanString.toDoubleOrNull() ?: 0.0
                unitPrice = parsed

                val formatted = formatNumberWithComma(unitPrice)
                current = formatted.replace("[^\\d]".toRegex(), "")
                priceEditText.setText(formatted)
                // setText puts the cursor at the start, so it is moved to the end after
                // reformatting.
                priceEditText.setSelection(formatted.length)

                isUpdatingPriceFromUser = true
                // Only the total is refreshed here; the stored discount amount is not recalculated
                // from the new price.
                updateTotalAmount() // Hitung total baru
            }
        })

        // Listener untuk field Diskon %
        diskonPersenEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (isUpdatingDiskonPersen) return

                val percentString = s.toString().trim()
                // An empty percent clears both discounts, and the flag stops the rupiah watcher
                // from running its own empty-field branch.
                if (percentString.isEmpty()) {
                    diskonPersen = 0.0
                    diskonRp = 0L
                    isUpdatingDiskonRp = true
                    diskonRpEditText.setText("")
                    isUpdatingDiskonRp = false
                    updateTotalAmount()
                    return
                }

                try {
                    val percent = percentString.toDouble()
                    diskonPersen = percent

                    // 1. Hitung hasil (amount)
                    val currentPrice = unitPrice
                    val currentQuantity = quantityEditText.text.toString().toIntOrNull() ?: 1
                    // With quantity 2, price 10000 and 10 percent this gives 2 × 10000 × 10 / 100
                    // = 2000, shown as "2.000"; toLong drops any fraction of a rupiah.
                    diskonRp = ((currentQuantity * currentPrice * percent) / 100).toLong()

                    // 2. Update field lain (dengan flag aman)
                    isUpdatingDiskonRp = true

                    val formattedRp = formatNumberWithComma(diskonRp.toDouble())
                    diskonRpEditText.setText(formattedRp)
                    diskonRpEditText.setSelection(formattedRp.length)

                    isUpdatingDiskonRp = false

                    // 3. Update total
                    updateTotalAmount()

                } catch (e: NumberFormatException) {
                    // Abaikan jika input tidak valid
                }
            }
        })

        // Listener untuk field Diskon Rp
        diskonRpEditText.addTextChangedListener(object : TextWatcher {
            private var current = ""
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (isUpdatingDiskonRp) return // Jangan jalankan listener jika flag nyala

                val text = s.toString()
                val cleanString = text.replace("[^\\d]".toRegex(), "")

                // An empty amount clears both discounts, including the percent field.
                if (cleanString.isEmpty()) {
                    diskonRp = 0L
                    diskonPersen = 0.0
                    isUpdatingDiskonPersen = true
                    diskonPersenEditText.setText("")
                    isUpdatingDiskonPersen = false
                    updateTotalAmount()
                    return
                }

                if (cleanString == current) return // Jangan jalankan jika angkanya sama

                // --- Jika ini aksi manual (dan bukan dari progam) ---

                // 1. Update diskonRp dari teks yang diketik
                diskonRp = cleanString.toLongOrNull() ?: 0L

                // 2. Reset (kosongkan) field Diskon %
                diskonPersen = 0.0
                // The flag keeps the percent watcher from running its empty-field branch, which
                // would also wipe the amount just read.
                isUpdatingDiskonPersen = true // Set flag
                diskonPersenEditText.setText("")
                isUpdatingDiskonPersen = false // Matikan flag

                // 3. Format teks Diskon Rp yang diketik (dengan flag aman)
                isUpdatingDiskonRp = true // Set flag
                val formatted = formatNumberWithComma(diskonRp.toDouble())
                current = formatted.replace("[^\\d]".toRegex(), "")
                diskonRpEditText.setText(formatted)
                diskonRpEditText.setSelection(formatted.length)
                isUpdatingDiskonRp = false // Matikan flag

                // 4. Update total
                updateTotalAmount()
            }
        })
    }

    private fun updateTotalAmount() {
        // Here non-numeric quantity text counts as 0, while the +/- buttons count it as 1. With
        // quantity 3, price 12000 and a 1000 discount the total is 36000 − 1000 = 35000.
        val quantity = quantityEditText.text.toString().toIntOrNull() ?: 0
        val currentUnitPrice = unitPrice
        val total = (quantity * currentUnitPrice) - diskonRp
        totalAmount.text = CurrencyUtils.formatCurrency(total)
    }

    /**
     * Checks run in order: positive quantity, quantity within stock, positive price, then the
     * minimum price when the toggle is on. The first failure shows a dialog and returns, leaving
     * the sheet open.
     */
    private fun handleAddToCart() {
        val quantity = quantityEditText.text.toString().toIntOrNull() ?: 0

        if (quantity <= 0) {
            CustomAlertDialog.showError(
                requireContext(),
                "Input Tidak Valid",
                "Jumlah tidak boleh kosong!"
            )
            return
        }

        product?.let { prod ->
            if (quantity > prod.saldo) {
                CustomAlertDialog.showWarning(
                    requireContext(),
                    "Stok Tidak Cukup",
                    "Jumlah melebihi stok (${prod.saldo}) yang tersedia!"
                )
                return
            }
        }

        if (unitPrice <= 0) {
            CustomAlertDialog.showError(
                requireContext(),
                "Input Tidak Valid",
                "Harga tidak boleh kosong atau nol!"
            )
            return
        }

        // Cek Harga Minimum
        // Hanya cek jika fiturnya AKTIF
        val isCekHargaMinAktif = FeatureToggleManager.isFeatureEnabled("validate_min_price", true)

        if (isCekHargaMinAktif && product != null) {
            val hargaPartai = product!!.hargaPartai

            // A hargaPartai of exactly 0.0 is treated as a price that has not been set, and the
            // entry is refused.
            if (hargaPartai == 0.0) {
                CustomAlertDialog.showError(
                    requireContext(),
                    "Harga Belum Di-set",
                    "Harga belum di setting Pak Budi, mohon info ke pak Budi untuk setting harga jual barang ini terlebih dahulu"
                )
                return
            }

            // The discount is spread over the items; quantity is above 0 by now, so the division
            // is defined. With price 10000, quantity 4 and a 2000 discount this gives 9500,
            // refused if hargaPartai is 9600.
            val finalUnitPrice = unitPrice - (diskonRp.toDouble() / quantity)
            if (finalUnitPrice < hargaPartai) {
                CustomAlertDialog.showError(
                    requireContext(),
                    "Harga di Bawah Batas",
                    "Harga final setelah diskon tidak boleh dibawah harga partai yang ditentukan Pak Budi"
                )
                return
            }
        }

        // Kirim data ke callback
        onAddToCartCallback?.invoke(quantity, unitPrice, diskonPersen, diskonRp)
        dismiss()
    }

    /**
     * Groups digits with the Indonesian locale's separator, a period, and cuts off the fraction
     * first, so 1234.9 becomes "1.234".
     */
    private fun formatNumberWithComma(number: Double): String {
        val locale = Locale("in", "ID")
        val numberFormat = NumberFormat.getNumberInstance(locale)
        return numberFormat.format(number.toLong())
    }
}
