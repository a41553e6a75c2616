/*
 * Backs a screen that edits the four selling prices (partai, grosir, subGrosir, retail) of one
 * item. loadBarangDetail must run first, because until formData is set, updateNewPrice and both
 * save methods return without doing anything. It fetches the buy price through the repository and
 * seeds the form with the old prices. Each edit replaces the whole form snapshot with a copy that
 * holds the raw input and a margin recomputed against the buy price. saveForm sends the prices
 * only when all four are filled, and saveFormWithAutoFill first copies old prices into blank
 * fields.
 */
package com.jaltavex.marrykhamitramustika.editharga.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jaltavex.marrykhamitramustika.editharga.repository.FormEditHargaRepository
import com.jaltavex.marrykhamitramustika.models.BarangDetail
import com.jaltavex.marrykhamitramustika.models.UpdatePriceRequest

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlinx.coroutines.launch

/**
 * The repository parameter has a default, so the class can be built with no arguments or be given
 * another repository instance.
 */
class FormEditHargaViewModel(
    private val repository: FormEditHargaRepository = FormEditHargaRepository()
) : ViewModel() {
    
    // LiveData untuk communication dengan UI
    private val _isLoading = MutableLiveData<Boolean>()
    /**
     * Set to true only while saveForm or saveFormWithAutoFill runs, and reset on every exit path
     * of those coroutines.
     */
    val isLoading: LiveData<Boolean> = _isLoading
    
    private val _isInitializing = MutableLiveData<Boolean>()
    /**
     * Covers only the load in loadBarangDetail, so the UI can tell first-load progress apart from
     * save progress.
     */
    val isInitializing: LiveData<Boolean> = _isInitializing
    
    /**
     * Nulled at the start of each load and save, so a message shown here belongs to the latest
     * attempt.
     */
    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage
    
    /**
     * Nothing in the save paths resets this to false, and LiveData replays its last value to new
     * observers, so the UI must call clearSaveSuccess after handling it.
     */
    private val _saveSuccess = MutableLiveData<Boolean>()
    val saveSuccess: LiveData<Boolean> = _saveSuccess
    
    /**
     * A null value means no alert is pending; only saveForm sets it, and saveFormWithAutoFill and
     * clearValidationState reset it.
     */
    private val _validationState = MutableLiveData<ValidationState?>()
    val validationState: LiveData<ValidationState?> = _validationState
    
    // LiveData untuk form data
    private val _formData = MutableLiveData<EditPriceFormData?>()
    val formData: LiveData<EditPriceFormData?> = _formData
    
    // DecimalFormat untuk format Indonesia
    private val decimalFormat = DecimalFormat("#,###", DecimalFormatSymbols(Locale("id", "ID")))
    
    /**
     * Load data barang detail dari API dan set old prices
     */
    fun loadBarangDetail(nobrg: String, oldPrices: EditPriceProduct) {
        // viewModelScope runs on the main dispatcher, so setting LiveData.value directly inside
        // the coroutine is allowed.
        viewModelScope.launch {
            _isInitializing.value = true
            _errorMessage.value = null
            
            val buyPriceResult = repository.getBarangBuyPrice(nobrg)
            
            // A successful result without data is treated the same as a failure.
            if (buyPriceResult.success && buyPriceResult.data != null) {
                val barangDetail = buyPriceResult.data!!
                
                // Initialize form data dengan API response
                initializeForm(barangDetail, oldPrices)
            } else {
                // Initialize form data dengan default values jika API call gagal
                _errorMessage.value = buyPriceResult.message

                // Default buy price = 67% dari harga partai
                val defaultBuyPrice = oldPrices.hargaPartai * 0.67

                // The fallback buy price is 67% of the old partai price, so a partai price of
                // 30000 gives a buy price of 20100.0. The error message is still published even
                // though the form opens.
                initializeFormWithDefault(oldPrices, defaultBuyPrice)
            }
            
            // This is reached after either branch, so the initializing flag never stays true once
            // the repository call returns.
            _isInitializing.value = false
        }
    }
    
    /**
     * Initialize form dengan data dari API
     */
    private fun initializeForm(barangDetail: BarangDetail, oldPrices: EditPriceProduct) {
        // The number, name and buy price come from the API, and the old prices come from the
        // caller. The new-price fields start blank with margin 0, from the PriceInputField
        // defaults.
        val formData = EditPriceFormData(
            noBarang = barangDetail.noBarang,
            productName = barangDetail.namaBarang,
            buyPrice = barangDetail.hargaBeli,
            partai = PriceInputField(oldPrices.hargaPartai),
            grosir = PriceInputField(oldPrices.hargaGrosir),
            subGrosir = PriceInputField(oldPrices.hargaSubGrosir),
            retail = PriceInputField(oldPrices.hargaRetail)
        )
        
        // Update LiveData
        _formData.value = formData
    }
    
    /**
     * Initialize form dengan default values jika API gagal
     */
    private fun initializeFormWithDefault(oldPrices: EditPriceProduct, defaultBuyPrice: Double) {
        // Here the number and name come from the caller's old data because there is no API detail.
        val formData = EditPriceFormData(
            noBarang = oldPrices.noBarang,
            productName = oldPrices.namaBarang,
            buyPrice = defaultBuyPrice,
            partai = PriceInputField(oldPrices.hargaPartai),
            grosir = PriceInputField(oldPrices.hargaGrosir),
            subGrosir = PriceInputField(oldPrices.hargaSubGrosir),
            retail = PriceInputField(oldPrices.hargaRetail)
        )
        
        // Update LiveData
        _formData.value = formData
    }
    
    /**
     * Update harga baru untuk tipe harga tertentu
     */
    fun updateNewPrice(priceType: PriceType, newPrice: String) {
        // Edits made before the form loads are dropped.
        val formData = _formData.value ?: return
        val buyPrice = formData.buyPrice
        
        // Parse price dari string untuk hitung margin
        val priceValue = parsePrice(newPrice)
        // The margin comes from the digits only. With a buy price of 10000, an input of "15.000"
        // gives 50, and an empty input parses to 0.0, which gives -100.
        val newMargin = calculateMargin(priceValue, buyPrice)
        
        // Only the field matching priceType changes, and the stored newPrice is the raw string,
        // not the parsed number.
        val updatedFormData = when (priceType) {
            PriceType.PARTAI -> formData.copy(
                partai = formData.partai.copy(
                    newPrice = newPrice,
                    newMargin = newMargin
                )
            )
            PriceType.GROSIR -> formData.copy(
                grosir = formData.grosir.copy(
                    newPrice = newPrice,
                    newMargin = newMargin
                )
            )
            PriceType.SUB_GROSIR -> formData.copy(
                subGrosir = formData.subGrosir.copy(
                    newPrice = newPrice,
                    newMargin = newMargin
                )
            )
            PriceType.RETAIL -> formData.copy(
                retail = formData.retail.copy(
                    newPrice = newPrice,
                    newMargin = newMargin
                )
            )
        }
        
        // Update LiveData
        _formData.value = updatedFormData
    }
    
    /**
     * Format input untuk display
     */
    fun formatInputForDisplay(input: String): String {
        // Every non-digit, including separators and a minus sign, is stripped, so "Rp 1.250.000"
        // becomes "1250000".
        val cleanInput = input.replace("[^0-9]".toRegex(), "")
        return if (cleanInput.isNotEmpty()) {
            // Convert ke format number Indonesia
            val number = cleanInput.toLong()
            // The Indonesian locale groups with dots, so 1250000 is shown as "1.250.000".
            decimalFormat.format(number)
        } else {
            ""
        }
    }
    
    /**
     * Save semua harga (dengan validation - semua field harus terisi)
     */
    fun saveForm() {
        viewModelScope.launch {
            // If no form is loaded, the method exits before the loading flag is touched.
            val formData = _formData.value ?: return@launch
            
            _isLoading.value = true
            _errorMessage.value = null
            
            // Perform enhanced validation
            val validationResult = validateFormWithState(formData)
            
            // When the form is valid, this expression yields the repository result. When fields
            // are empty, it leaves the coroutine early.
            val updateResult = when (validationResult) {
                is ValidationState.Valid -> {
                    // Each price is read back from its formatted string through parsePrice, and
                    // actionType is passed as a fixed literal.
                    val request = UpdatePriceRequest(
                        noBarang = formData.noBarang,
                        hargaPartai = parsePrice(formData.partai.newPrice),
                        hargaGrosir = parsePrice(formData.grosir.newPrice),
                        hargaSubgrosir = parsePrice(formData.subGrosir.newPrice),
                        hargaRetail = parsePrice(formData.retail.newPrice),
                        actionType = "X"
                    )
                    
                    repository.updateHargaBarang(request)
                }
                is ValidationState.HasEmptyFields -> {
                    // Set validation state to trigger alert
                    _validationState.value = ValidationState.HasEmptyFields
                    // This reset must come before the early return, or the loading indicator would
                    // stay on.
                    _isLoading.value = false
                    return@launch
                }
            }
            
            // On failure, saveSuccess is left as it was and only the message is published.
            if (updateResult.success) {
                // Update success
                _saveSuccess.value = true
            } else {
                // Update failed
                _errorMessage.value = updateResult.message
            }
            
            _isLoading.value = false
        }
    }
    
    /**
     * Save form dengan auto-fill empty fields dengan old prices
     */
    fun saveFormWithAutoFill() {
        viewModelScope.launch {
            // Unlike saveForm, this path skips validation entirely, because blank fields are
            // filled instead of rejected.
            val formData = _formData.value ?: return@launch
            
            _isLoading.value = true
            _errorMessage.value = null
            // Clearing this keeps the empty-fields alert raised by saveForm from firing again.
            _validationState.value = null
            
            // Fill empty fields with old prices
            val filledFormData = fillEmptyPricesWithOldPrices(formData)
            
            // Update LiveData state
            _formData.value = filledFormData
            
            // Proceed with save
            val request = UpdatePriceRequest(
                noBarang = filledFormData.noBarang,
                hargaPartai = parsePrice(filledFormData.partai.newPrice),
                hargaGrosir = parsePrice(filledFormData.grosir.newPrice),
                hargaSubgrosir = parsePrice(filledFormData.subGrosir.newPrice),
                hargaRetail = parsePrice(filledFormData.retail.newPrice),
                actionType = "X"
            )
            
            // The filled form has already been published above, so the UI shows the auto-filled
            // prices whether or not this call succeeds.
            val updateResult = repository.updateHargaBarang(request)
            
            if (updateResult.success) {
                _saveSuccess.value = true
            } else {
                _errorMessage.value = updateResult.message
            }
            
            // The flag is reset on both the success and failure paths.
            _isLoading.value = false
        }
    }
    
    /**
     * Enhanced validation with state
     */
    private fun validateFormWithState(data: EditPriceFormData): ValidationState {
        // Only a zero-length string counts as empty here.
        val hasEmpty = data.partai.newPrice.isEmpty() ||
                      data.grosir.newPrice.isEmpty() ||
                      data.subGrosir.newPrice.isEmpty() ||
                      data.retail.newPrice.isEmpty()
        
        return if (hasEmpty) {
            ValidationState.HasEmptyFields
        } else {
            ValidationState.Valid
        }
    }
    
    /**
     * Format price for input fields
     */
    private fun formatPriceForInput(price: Double): String {
        // The fraction is dropped before formatting, so 12500.75 becomes "12.500", which
        // parsePrice reads back as 12500.0.
        return decimalFormat.format(price.toLong())
    }
    
    /**
     * Fill empty price fields with old prices
     */
    private fun fillEmptyPricesWithOldPrices(data: EditPriceFormData): EditPriceFormData {
        // Filled fields stay unchanged. A blank field gets its old price as formatted text, and
        // its margin comes from the old price against the buy price.
        return data.copy(
            partai = if (data.partai.newPrice.isEmpty()) {
                data.partai.copy(
                    newPrice = formatPriceForInput(data.partai.oldPrice),
                    newMargin = calculateMargin(data.partai.oldPrice, data.buyPrice)
                )
            } else data.partai,
            
            grosir = if (data.grosir.newPrice.isEmpty()) {
                data.grosir.copy(
                    newPrice = formatPriceForInput(data.grosir.oldPrice),
                    newMargin = calculateMargin(data.grosir.oldPrice, data.buyPrice)
                )
            } else data.grosir,
            
            subGrosir = if (data.subGrosir.newPrice.isEmpty()) {
                data.subGrosir.copy(
                    newPrice = formatPriceForInput(data.subGrosir.oldPrice),
                    newMargin = calculateMargin(data.subGrosir.oldPrice, data.buyPrice)
                )
            } else data.subGrosir,
            
            retail = if (data.retail.newPrice.isEmpty()) {
                data.retail.copy(
                    newPrice = formatPriceForInput(data.retail.oldPrice),
                    newMargin = calculateMargin(data.retail.oldPrice, data.buyPrice)
                )
            } else data.retail
        )
    }
    
    /**
     * Parse price dari string (hanya angka yang diambil)
     */
    fun parsePrice(priceString: String): Double {
        // Only digits are kept, so "Rp 12.500" gives 12500.0, and "12,5" gives 125.0 because the
        // decimal comma is removed too.
        val cleanString = priceString.replace("[^0-9]".toRegex(), "")
        return if (cleanString.isNotEmpty()) {
            try {
                cleanString.toDouble()
            } catch (e: NumberFormatException) {
                0.0
            }
        } else {
            // Blank or digit-free input yields 0.0 rather than an error.
            0.0
        }
    }
    
    /**
     * Format price untuk display dengan format Indonesia
     */
    fun formatPrice(price: Double): String {
        // The "#,###" pattern allows no fraction digits, so DecimalFormat rounds half-even: 1250.5
        // shows "Rp 1.250" and 1251.5 shows "Rp 1.252".
        return "Rp ${decimalFormat.format(price)}"
    }
    
    /**
     * Format margin untuk display
     */
    fun formatMargin(margin: Int): String {
        // A zero margin is shown as "+0%", and a negative one keeps its own sign, as in "-5%".
        return "${if (margin >= 0) "+" else ""}${margin}%"
    }
    
    /**
     * Clear error message
     */
    fun clearError() {
        _errorMessage.value = null
    }
    
    /**
     * Clear save success state
     */
    fun clearSaveSuccess() {
        _saveSuccess.value = false
    }
    
    /**
     * Clear validation state
     */
    fun clearValidationState() {
        // Call this after the alert is shown, because LiveData would replay HasEmptyFields to a
        // new observer.
        _validationState.value = null
    }
}
