/*
 * Checks whether a customer may be served by testing three license expiry dates and a credit
 * limit, returning a CustomerValidationResult with a message on failure. Each check can be
 * switched off by the caller's flag, and then it passes. The license check compares each stored
 * date string with today's date, both formatted and re-parsed with one pattern, and stops at the
 * first license that is missing, malformed or expired. formatDateForDisplay renders the same
 * stored date strings for display in Indonesian.
 */
package com.jaltavex.marrykhamitramustika.utils

import com.jaltavex.marrykhamitramustika.models.Customer
import com.jaltavex.marrykhamitramustika.order.viewmodel.CustomerValidationResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CustomerValidator {

    /**
     * Pattern shared by all parsing here, so stored dates and today's string compare at day
     * precision, each parsed to midnight.
     */
    private const val DATE_FORMAT = "yyyy-MM-dd"
    /**
     * Placeholder treated the same as a missing value, both when validating and when displaying.
     */
    private const val INVALID_DATE = "0000-00-00"

    /**
     * displayName is inserted into the error messages; the order of the checks comes from
     * validationSequence, not from the enum order.
     */
    enum class LicenseType(val displayName: String) {
        APOTEK("ijin apotek"),
        APOTEKER("ijin apoteker"),
        CDOB("ijin CDOB")
    }

    fun validateCustomerLicenseDates(
        customer: Customer,
        isFeatureEnabled: Boolean
    ): CustomerValidationResult {

        // Jika fitur tidak diaktifkan, langsung return valid
        if (!isFeatureEnabled) {
            return CustomerValidationResult(true)
        }

        // Today is formatted once, so all three licenses are judged against the same day even if
        // the check runs across midnight.
        val currentDate = SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(Date())

        // Validasi satu per satu, return hasil pertama yang error
        val validationSequence = listOf(
            Triple(LicenseType.APOTEK, customer.tglIjinApotek, currentDate),
            Triple(LicenseType.APOTEKER, customer.tglIjinApoteker, currentDate),
            Triple(LicenseType.CDOB, customer.tglIjinCDOB, currentDate)
        )

        // Returns on the first failure, so an expired apotek license hides any problem with the
        // apoteker or CDOB dates.
        for ((licenseType, licenseDate, today) in validationSequence) {
            val result = validateSingleLicense(licenseType, licenseDate, today, customer.namaPelanggan)
            if (!result.isValid) {
                return result
            }
        }

        return CustomerValidationResult(true)
    }

    fun validateCustomerPlafon(
        customer: Customer,
        isFeatureEnabled: Boolean
    ): CustomerValidationResult {

        // Jika fitur tidak diaktifkan, langsung return valid
        if (!isFeatureEnabled) {
            return CustomerValidationResult(true)
        }

        // Plafon kosong atau nol berarti belum di setting
        if (customer.plafon == null || customer.plafon == 0L) {
            // Only null or exactly zero fails here; any other value, negative included, passes.
            return CustomerValidationResult(false, "Plafon pelanggan belum di setting oleh admin kantor")
        }

        return CustomerValidationResult(true)
    }

    private fun validateSingleLicense(
        licenseType: LicenseType,
        licenseDate: String?,
        todayDate: String,
        customerName: String?
    ): CustomerValidationResult {
        // The branch order matters: isDateExpired is reached only for dates that already parsed,
        // so its catch branch is rarely hit from here.
        return when {
            // Kasus data kosong atau 0000-00-00
            licenseDate.isNullOrEmpty() || licenseDate == INVALID_DATE || !isValidDate(licenseDate) -> {
                // A blank or null name falls back to a generic phrase in the message.
                val cleanCustomerName = TextUtils.cleanTextWithDefault(customerName, "Pelanggan ini")
                val errorMessage = "Mohon maaf, untuk outlet ${cleanCustomerName} data masa berlaku ${licenseType.displayName} belum tersedia! Silahkan hubungi admin untuk perbarui data dulu. Jika data sudah diubah dan masih belum bisa, mohon hubungi pak Budi untuk dicek datanya. Terimakasih"
                CustomerValidationResult(false, errorMessage)
            }

            // Kasus license expired
            isDateExpired(licenseDate, todayDate) -> {
                // Because before() is strict, a license dated today passes, and one dated
                // yesterday fails.
                val cleanCustomerName = TextUtils.cleanTextWithDefault(customerName, "Pelanggan ini")
                val errorMessage = "Maaf, untuk outlet ${cleanCustomerName} masa berlaku ${licenseType.displayName} telah habis! Silahkan hubungi admin untuk perbarui data dulu. Jika data sudah diubah dan masih belum bisa, mohon hubungi pak Budi untuk dicek datanya. Terimakasih"
                CustomerValidationResult(false, errorMessage)
            }

            // Valid
            else -> CustomerValidationResult(true)
        }
    }




    /**
     * Validate if date string has valid format
     */
    private fun isValidDate(dateString: String): Boolean {
        return try {
            val format = SimpleDateFormat(DATE_FORMAT, Locale.getDefault())
            // Non-lenient parsing rejects values such as month 13 instead of rolling them into the
            // next year.
            format.isLenient = false
            val parsedDate = format.parse(dateString)
            parsedDate != null
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Check if license date is expired (license date is before today)
     */
    private fun isDateExpired(licenseDate: String, currentDate: String): Boolean {
        return try {
            val format = SimpleDateFormat(DATE_FORMAT, Locale.getDefault())
            format.isLenient = false

            val license = format.parse(licenseDate)
            val today = format.parse(currentDate)

            // If either side fails to parse to a date, the license is treated as not expired.
            if (license != null && today != null) {
                // Expired jika tanggal lisensi sebelum hari ini
                license.before(today)
            } else {
                false
            }
        } catch (e: Exception) {
            true // Assume expired for parsing errors
        }
    }

    /**
     * Format date string for display in Indonesian format
     */
    fun formatDateForDisplay(dateString: String?): String {
        // Missing and placeholder dates get a fixed label and are never parsed.
        if (dateString.isNullOrEmpty() || dateString == INVALID_DATE) {
            return "Tidak tersedia"
        }

        return try {
            val inputFormat = SimpleDateFormat(DATE_FORMAT, Locale.getDefault())
            // Input is read with the device locale, but output always uses Indonesian month names,
            // whatever the device language.
            val outputFormat = SimpleDateFormat("dd MMMM yyyy", Locale.Builder().setLanguage("id").setRegion("ID").build())
            val date = inputFormat.parse(dateString)
            // A null parse result and any exception give the same invalid label.
            date?.let { outputFormat.format(it) } ?: "Tidak valid"
        } catch (e: Exception) {
            "Tidak valid"
        }
    }
}
