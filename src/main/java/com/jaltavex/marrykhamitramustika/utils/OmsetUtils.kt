package com.jaltavex.marrykhamitramustika.utils

object OmsetUtils {
    
    enum class SortType {
        ACHIEVED_DESC,      // Sort by achieved descending (highest first)
        ACHIEVED_ASC,       // Sort by achieved ascending (lowest first)
        NAME_ASC,           // Sort by name ascending (A-Z)
        NAME_DESC,          // Sort by name descending (Z-A)
        PERCENTAGE_DESC,    // Sort by percentage descending (highest first)
        PERCENTAGE_ASC      // Sort by percentage ascending (lowest first)
    }
    
    /**
     * Generic function untuk apply search dan sort
     * @param T Generic type untuk item yang akan di-filter dan sort
     * @param data List data yang akan diproses
     * @param searchQuery Search query (case insensitive)
     * @param sortType Sort type yang akan diapply
     * @param nameSelector Function untuk mendapatkan nama item untuk search dan sort by name
     * @param achievedSelector Function untuk mendapatkan achieved value untuk sort by achieved
     * @param percentageSelector Function untuk mendapatkan percentage value untuk sort by percentage
     * @return List yang sudah difilter dan disort
     */
    fun <T> applySearchAndSort(
        data: List<T>,
        searchQuery: String,
        sortType: SortType,
        nameSelector: (T) -> String,
        achievedSelector: (T) -> Double,
        percentageSelector: (T) -> Double
    ): List<T> {
        // Starts as the caller's list; the filter and every sort branch return new lists, so the
        // input is never reordered.
        var filteredData = data
        
        // Apply search filter
        if (searchQuery.isNotBlank()) {
            // Both sides are lowercased, so "ABC" matches an item named "xabcy"; a blank query
            // skips filtering and keeps every item.
            filteredData = filteredData.filter { item ->
                nameSelector(item).lowercase().contains(searchQuery.lowercase())
            }
        }
        
        // Apply sorting
        return when (sortType) {
            SortType.ACHIEVED_DESC -> {
                // Kotlin's sortedBy is stable, so items with equal achieved values keep their
                // relative order from the filtered list.
                filteredData.sortedByDescending { achievedSelector(it) }
            }
            SortType.ACHIEVED_ASC -> {
                filteredData.sortedBy { achievedSelector(it) }
            }
            SortType.NAME_ASC -> {
                // Lowercasing the key makes "apple" and "Banana" sort alphabetically instead of
                // uppercase first.
                filteredData.sortedBy { nameSelector(it).lowercase() }
            }
            SortType.NAME_DESC -> {
                filteredData.sortedByDescending { nameSelector(it).lowercase() }
            }
            SortType.PERCENTAGE_DESC -> {
                filteredData.sortedByDescending { percentageSelector(it) }
            }
            SortType.PERCENTAGE_ASC -> {
                // Double keys compare with compareTo, so a NaN percentage sorts after every
                // number, at the end here and first in the descending branch.
                filteredData.sortedBy { percentageSelector(it) }
            }
        }
    }
    
    /**
     * Generic function untuk calculate ALL AREA aggregation
     * @param T Generic type untuk item yang akan diagregasi
     * @param items List data yang akan diagregasi
     * @param nameForAllArea Nama untuk ALL AREA item
     * @param targetSelector Function untuk mendapatkan target value
     * @param achievedSelector Function untuk mendapatkan achieved value
     * @param percentageSelector Tidak dipakai; percentage dihitung dari total target dan achieved
     * @param itemBuilder Function untuk membuat new instance dari T dengan nilai aggregated
     * @return Single item ALL AREA dengan nilai aggregated
     */
    fun <T> calculateAllArea(
        items: List<T>,
        nameForAllArea: String,
        targetSelector: (T) -> Double,
        achievedSelector: (T) -> Double,
        percentageSelector: ((T) -> Double)? = null,
        itemBuilder: (name: String, target: Double, achieved: Double, percentage: Double) -> T
    ): T {
        // An empty list still yields one ALL AREA item with zeros, so callers always get a row to
        // show.
        if (items.isEmpty()) {
            return itemBuilder(nameForAllArea, 0.0, 0.0, 0.0)
        }
        
        val totalTarget = items.sumOf { targetSelector(it) }
        val totalAchieved = items.sumOf { achievedSelector(it) }
        // Percentage comes from the totals rather than averaging per-item percentages: targets 100
        // and 300 with achieved 50 and 300 give 350/400 = 87.5, not the mean of 50 and 100 (75). A
        // zero or negative total target gives 0.0 instead of dividing.
        val totalPercentage = if (totalTarget > 0) (totalAchieved / totalTarget) * 100 else 0.0
        
        return itemBuilder(nameForAllArea, totalTarget, totalAchieved, totalPercentage)
    }
    
    /**
     * Function untuk validasi filterType dan filterValue
     * @param filterType Filter type yang akan divalidasi
     * @param filterValue Filter value yang akan divalidasi
     * @return Pair berisi status validitas dan error message jika ada
     */
    fun validateFilterParams(filterType: String, filterValue: String?): Pair<Boolean, String?> {
        // Matching ignores case, so "NoSpv" is accepted, but the error messages echo the original
        // casing.
        return when (filterType.lowercase()) {
            "nospv", "nokoord" -> {
                // Whitespace-only values count as missing, same as null.
                if (filterValue.isNullOrBlank()) {
                    Pair(false, "filterValue is required when filterType is '$filterType'")
                } else {
                    Pair(true, null)
                }
            }
            "none" -> {
                // "none" accepts any filterValue, including null, without checking it.
                Pair(true, null)
            }
            else -> {
                // Any unrecognised type, including an empty string, is rejected rather than
                // treated as "none".
                Pair(false, "Invalid filterType: $filterType")
            }
        }
    }
}
