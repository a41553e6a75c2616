/*
 * Shows one product's four price tiers (Partai, Grosir, Sub Grosir, Retail) and lets the user
 * enter new prices, with FormEditHargaViewModel holding all form state. onCreate reads the product
 * from the intent and asks the view model to load its details. Each tier's input gets a watcher
 * that reformats the text and pushes it back to the view model. Observers then draw the product,
 * its old and new margins, the progress and button state, and the dialogs. Saving goes through
 * saveForm, an optional empty-fields confirmation, then a success dialog that closes the screen.
 */
package com.jaltavex.marrykhamitramustika.editharga.form

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.databinding.ActivityFormEditHargaBinding
import com.jaltavex.marrykhamitramustika.editharga.viewmodel.EditPriceProduct
import com.jaltavex.marrykhamitramustika.editharga.viewmodel.FormEditHargaViewModel
import com.jaltavex.marrykhamitramustika.editharga.viewmodel.PriceType
import com.jaltavex.marrykhamitramustika.editharga.viewmodel.ValidationState
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog

class FormEditHargaActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra key under which the caller must put the EditPriceProduct parcelable that
         * loadProductData reads.
         */
        const val PRODUCT_DATA = "PRODUCT_DATA"
    }

    // View Binding
    private lateinit var binding: ActivityFormEditHargaBinding

    // Views - Initialized in initViews()
    private lateinit var backButton: ImageButton
    private lateinit var tvProductName: TextView
    private lateinit var tvBuyPrice: TextView
    private lateinit var saveButton: MaterialButton

    // ViewModel
    private val viewModel: FormEditHargaViewModel by viewModels()

    // References
    private val priceFields = mutableMapOf<PriceType, Pair<TextInputEditText, TextView>>()
    /**
     * Same keys as priceFields, so onDestroy removes exactly the watcher that was added to each
     * input.
     */
    private val textWatchers = mutableMapOf<PriceType, TextWatcher>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize View Binding
        binding = ActivityFormEditHargaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initViews must run first, because setupClickListeners and the observers use its lateinit
        // views and would throw if they were still unset.
        initViews()
        loadProductData()
        setupTextWatchers()
        setupClickListeners()
        observeViewModel()
    }

    /**
     * Initialize all views using View Binding
     * Views are accessed through the binding object instead of findViewById
     */
    private fun initViews() {
        backButton = binding.backButton
        tvProductName = binding.tvProductName
        tvBuyPrice = binding.tvBuyPrice
        saveButton = binding.saveButton
    }

    /**
     * Load product data from intent and fetch detailed info
     */
    private fun loadProductData() {
        // Null when the extra is absent, which loadProductData handles by closing the screen.
        val product = intent.getParcelableExtra<EditPriceProduct>(PRODUCT_DATA)

        if (product != null) {
            // Only starts the load; the result comes back later through formData and
            // isInitializing.
            viewModel.loadBarangDetail(product.noBarang, product)
        } else {
            finish() // Close if no data
        }
    }

    /**
     * Setup TextWatchers with real-time formatting
     */
    private fun setupTextWatchers() {
        // Set category titles using View Binding
        binding.partaiInput.root.findViewById<TextView>(R.id.tvCategoryTitle).text = "Partai"
        // All four tiers inflate the same included layout with the same ids, so each lookup is
        // scoped to that include's root to reach the right copy.
        binding.grosirInput.root.findViewById<TextView>(R.id.tvCategoryTitle).text = "Grosir"
        binding.subGrosirInput.root.findViewById<TextView>(R.id.tvCategoryTitle).text = "Sub Grosir"
        binding.retailInput.root.findViewById<TextView>(R.id.tvCategoryTitle).text = "Retail"

        // --- Setup for each price type ---
        // Partai
        val partaiEditText = binding.partaiInput.root.findViewById<TextInputEditText>(R.id.etNewPrice)
        val partaiMargin = binding.partaiInput.root.findViewById<TextView>(R.id.tvNewMargin)
        // Each tier goes through the same setup, differing only in its PriceType key and the
        // include it reads from.
        setupPriceTextWatcher(PriceType.PARTAI, partaiEditText, partaiMargin)

        // Grosir
        val grosirEditText = binding.grosirInput.root.findViewById<TextInputEditText>(R.id.etNewPrice)
        val grosirMargin = binding.grosirInput.root.findViewById<TextView>(R.id.tvNewMargin)
        setupPriceTextWatcher(PriceType.GROSIR, grosirEditText, grosirMargin)

        // Sub Grosir
        val subGrosirEditText = binding.subGrosirInput.root.findViewById<TextInputEditText>(R.id.etNewPrice)
        val subGrosirMargin = binding.subGrosirInput.root.findViewById<TextView>(R.id.tvNewMargin)
        setupPriceTextWatcher(PriceType.SUB_GROSIR, subGrosirEditText, subGrosirMargin)

        // Retail
        val retailEditText = binding.retailInput.root.findViewById<TextInputEditText>(R.id.etNewPrice)
        val retailMargin = binding.retailInput.root.findViewById<TextView>(R.id.tvNewMargin)
        setupPriceTextWatcher(PriceType.RETAIL, retailEditText, retailMargin)
    }

    /**
     * Setup TextWatcher for a specific price type
     */
    private fun setupPriceTextWatcher(priceType: PriceType, editText: TextInputEditText, marginText: TextView) {
        priceFields[priceType] = Pair(editText, marginText)
        val watcher = object : TextWatcher {
            // setText below re-enters afterTextChanged on this same watcher; the flag makes that
            // nested call return at once and resets itself, so formatting cannot recurse.
            private var isFormatting = false
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (isFormatting) {
                    isFormatting = false
                    return
                }
                // A null Editable counts as empty, and empty input skips formatting but still
                // reports "" so the view model sees the field was cleared.
                val input = s?.toString() ?: ""
                if (input.isNotEmpty()) {
                    viewModel.formatInputForDisplay(input).let { formatted ->
                        if (formatted != input) {
                            isFormatting = true
                            editText.setText(formatted)
                            // setText drops the cursor, so it is put back at the end of the
                            // formatted text to let typing continue.
                            editText.setSelection(formatted.length)
                        }
                    }
                }
                // Reads the field again rather than using input, so after reformatting the view
                // model gets the formatted text.
                viewModel.updateNewPrice(priceType, editText.text?.toString() ?: "")
            }
        }
        editText.addTextChangedListener(watcher)
        textWatchers[priceType] = watcher
    }

    /**
     * Setup click listeners
     */
    private fun setupClickListeners() {
        backButton.setOnClickListener { finish() }
        // The outcome arrives through the validationState, isLoading, errorMessage and saveSuccess
        // observers, not as a return value.
        saveButton.setOnClickListener {
            viewModel.saveForm()
        }
    }

    /**
     * Observe ViewModel state changes
     */
    private fun observeViewModel() {
        // Observe initialization state
        viewModel.isInitializing.observe(this) { isInit ->
            if (isInit) {
                // isInitializing and isLoading both drive the progress bar and the save button, so
                // whichever emits last decides their state.
                binding.progressBar.visibility = View.VISIBLE
                saveButton.isEnabled = false
            } else {
                binding.progressBar.visibility = View.GONE
                saveButton.isEnabled = true
            }
        }

        // Observe form data
        viewModel.formData.observe(this) { data ->
            data ?: return@observe
            // Update product info
            tvProductName.text = data.productName
            // formData can emit more than once, and each emission redraws the product info and all
            // four tiers.
            tvBuyPrice.text = viewModel.formatPrice(data.buyPrice)

            // Update all price fields using root view
            updatePriceField(binding.partaiInput.root, data.partai.oldPrice, data.partai.newPrice, data.partai.newMargin)
            updatePriceField(binding.grosirInput.root, data.grosir.oldPrice, data.grosir.newPrice, data.grosir.newMargin)
            updatePriceField(binding.subGrosirInput.root, data.subGrosir.oldPrice, data.subGrosir.newPrice, data.subGrosir.newMargin)
            updatePriceField(binding.retailInput.root, data.retail.oldPrice, data.retail.newPrice, data.retail.newMargin)
        }

        // Observe loading state
        viewModel.isLoading.observe(this) { isLoading ->
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            saveButton.isEnabled = !isLoading
        }

        // Observe validation state
        viewModel.validationState.observe(this) { state ->
            when (state) {
                is ValidationState.HasEmptyFields -> {
                    // Other ValidationState values are ignored here, so only empty fields stop a
                    // save for confirmation.
                    showEmptyFieldsConfirmationDialog()
                }
                else -> {}
            }
        }

        // Observe errors
        viewModel.errorMessage.observe(this) { errorMessage ->
            errorMessage?.let {
                CustomAlertDialog.showError(this, "Error", it)
                // LiveData hands the latest value to new observers, so clearing it stops the same
                // error showing again after the activity is recreated.
                viewModel.clearError()
            }
        }

        // Observe save success
        viewModel.saveSuccess.observe(this) { success ->
            if (success) {
                showSuccessDialog()
                // Reset for the same reason as the error, so the success dialog does not reappear
                // after recreation.
                viewModel.clearSaveSuccess()
            }
        }
    }

    /**
     * Update a price field with calculated margins
     */
    private fun updatePriceField(containerView: View, oldPrice: Double, newPrice: String, newMargin: Int) {
        val tvOldPrice = containerView.findViewById<TextView>(R.id.tvOldPrice)
        val tvOldMargin = containerView.findViewById<TextView>(R.id.tvOldMargin)
        val etNewPrice = containerView.findViewById<TextInputEditText>(R.id.etNewPrice)
        val tvNewMargin = containerView.findViewById<TextView>(R.id.tvNewMargin)

        // The buy price is read from the current formData; if it is missing or not positive the
        // old margin is 0, which also avoids dividing by zero.
        val buyPrice = viewModel.formData.value?.buyPrice ?: 0.0
        // For example, buy 10000 and old 12500 gives 2500/10000*100 = 25; toInt truncates, so
        // 12345 gives 23, and 9000 gives -10.
        val oldMargin = if (buyPrice > 0) {
            (((oldPrice - buyPrice) / buyPrice) * 100).toInt()
        } else 0

        tvOldPrice.text = viewModel.formatPrice(oldPrice)
        tvOldMargin.text = viewModel.formatMargin(oldMargin)
        // Unlike the old margin, the new one comes ready computed from the view model rather than
        // being worked out here.
        tvNewMargin.text = viewModel.formatMargin(newMargin)
    }

    /**
     * Show confirmation dialog when some new price fields are empty
     */
    private fun showEmptyFieldsConfirmationDialog() {
        CustomAlertDialog.Builder(this)
            .setTitle("Konfirmasi")
            .setMessage("Terdapat harga baru yang belum dilengkapi. Kalau anda menyimpan sekarang, harga baru yang dikosongi tidak akan mendapatkan update harga.")
            .setAlertType(CustomAlertDialog.AlertType.WARNING)
            .setPositiveButton("Lanjutkan") {
                // Continuing calls the auto-fill save; the message says empty new prices will not
                // get a price update.
                viewModel.saveFormWithAutoFill()
            }
            .setNegativeButton("Batal") {
                // Cancelling clears the pending HasEmptyFields state so it is not delivered to the
                // observer again.
                viewModel.clearValidationState()
            }
            .setCancelable(false)
            .build()
            .show()
    }

    /**
     * Show success dialog
     */
    private fun showSuccessDialog() {
        CustomAlertDialog.showSuccess(
            this,
            "Berhasil",
            "Harga barang berhasil diperbarui"
        ) {
            // The screen closes only after the user dismisses the success dialog.
            finish()
        }
    }

    override fun onDestroy() {
        // Each input's watcher is removed before both maps are emptied, since the maps are the
        // only record of which listener belongs to which view.
        super.onDestroy()
        // Clean up TextWatchers
        priceFields.forEach { (priceType, pair) ->
            textWatchers[priceType]?.let { watcher ->
                pair.first.removeTextChangedListener(watcher)
            }
        }
        priceFields.clear()
        textWatchers.clear()
    }
}
