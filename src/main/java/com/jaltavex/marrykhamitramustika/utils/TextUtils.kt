package com.jaltavex.marrykhamitramustika.utils

/**
 * Utility class untuk text processing dan cleaning
 */
object TextUtils {
    
    /**
     * Clean text by trimming whitespace and normalizing spaces
     * Returns empty string if text is null or blank
     */
    fun cleanText(text: String?): String {
        // Trimming first, then collapsing any run of whitespace (tabs, newlines) to one space: "
        // a\n\t b " becomes "a b". Null and blank input both give "".
        return text?.trim()?.replace("\\s+".toRegex(), " ")?.takeIf { it.isNotBlank() } ?: ""
    }
    
    /**
     * Clean text with null safety - returns defaultValue ("-" by default) if text is null or blank
     */
    fun cleanTextWithDefault(text: String?, defaultValue: String = "-"): String {
        // cleanText never returns blank content except "", so this only falls back for null, empty
        // or whitespace-only input.
        return cleanText(text).takeIf { it.isNotBlank() } ?: defaultValue
    }
    
    /**
     * Format address with city, cleaning both parts
     * Returns formatted address string, or "-" if both are empty
     */
    fun formatAddress(address: String?, city: String?): String {
        // Both parts are cleaned before testing, so a whitespace-only city is treated as absent
        // and no dangling ", " appears.
        val cleanAddress = cleanText(address)
        val cleanCity = cleanText(city)
        
        return when {
            cleanAddress.isNotBlank() && cleanCity.isNotBlank() -> "$cleanAddress, $cleanCity"
            cleanAddress.isNotBlank() -> cleanAddress
            cleanCity.isNotBlank() -> cleanCity
            else -> "-"
        }
    }
    
    /**
     * Format customer info (name and address) for display
     */
    fun formatCustomerInfo(name: String?, address: String?): String {
        val cleanName = cleanText(name)
        val cleanAddress = cleanText(address)
        
        return when {
            cleanName.isNotBlank() && cleanAddress.isNotBlank() -> "$cleanName - $cleanAddress"
            cleanName.isNotBlank() -> cleanName
            // With only an address, the literal "Customer" stands in for the name to keep the
            // "name - address" shape.
            cleanAddress.isNotBlank() -> "Customer - $cleanAddress"
            else -> "Data pelanggan tidak tersedia"
        }
    }
}
