/*
 * Loads revenue per principal for the logged-in user's area over one month and exposes it to the
 * UI with a loading flag, an error message and summed totals. loadData stores the chosen month and
 * year, checks the session area, then asks the repository in a coroutine. A successful result is
 * published as the list, and calculateSummary turns that list into total achieved, total target
 * and a whole-number percentage. The month starts from Calendar.MONTH, so it is zero-based:
 * January is 0.
 */
package com.jaltavex.marrykhamitramustika.home.omset.principal.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.home.omset.principal.PrincipalData
import com.jaltavex.marrykhamitramustika.home.omset.principal.repository.OmsetPerPrincipalRepository
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.utils.ResultWrapper
import com.jaltavex.marrykhamitramustika.utils.TextUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class OmsetPerPrincipalViewModel @Inject constructor(
        private val repository: OmsetPerPrincipalRepository) : ViewModel() {

    private val _principalData = MutableLiveData<List<PrincipalData>>()
    val principalData: LiveData<List<PrincipalData>> get() = _principalData

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> get() = _errorMessage

    private val _totalAchieved = MutableLiveData(0.0)
    val totalAchieved: LiveData<Double> get() = _totalAchieved

    private val _totalTarget = MutableLiveData(0.0)
    val totalTarget: LiveData<Double> get() = _totalTarget

    private val _totalPercentage = MutableLiveData(0)
    val totalPercentage: LiveData<Int> get() = _totalPercentage

    var currentMonth = Calendar.getInstance().get(Calendar.MONTH)
        private set
    var currentYear = Calendar.getInstance().get(Calendar.YEAR)
        private set

    /**
     * A null argument keeps the stored value, so calling with no arguments reloads the same
     * period. The period is stored before the area check, so it changes even when the load is
     * refused.
     */
    fun loadData(month: Int? = null, year: Int? = null) {
        if (month != null) currentMonth = month
        if (year != null) currentYear = year

        val noArea = TextUtils.cleanText(UserSession.noArea)
        // When the cleaned area is empty, only the error is set. The loading flag, the list and
        // the totals keep their old values.
        if (noArea.isEmpty()) {
            _errorMessage.value = "Data area tidak ditemukan"
            return
        }

        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null

            // The same month and year are sent as both bounds, so the query covers a single month.
            val result = repository.getOmsetPerPrincipal(
                noUser = noArea,
                fromMonth = currentMonth,
                fromYear = currentYear,
                toMonth = currentMonth,
                toYear = currentYear
            )

            when (result) {
                is ResultWrapper.Success -> {
                    // A null success value is treated as an empty list, which gives zero totals
                    // and 0%.
                    val data = result.value ?: emptyList()
                    _principalData.value = data
                    calculateSummary(data)
                    _isLoading.value = false
                }

                is ResultWrapper.GenericError -> {
                    // On either error branch the previous list and totals stay as they were.
                    _errorMessage.value = result.message
                    _isLoading.value = false
                }

                is ResultWrapper.NetworkError -> {
                    _errorMessage.value = "Kesalahan jaringan"
                    _isLoading.value = false
                }
            }
        }
    }

    /**
     * Sums both fields across all rows. For example, achieved 50 and 25 against targets 100 and 50
     * gives 75 / 150, which is 50%.
     */
    private fun calculateSummary(data: List<PrincipalData>) {
        var totalA = 0.0
        var totalT = 0.0

        data.forEach {
            totalA += it.totalAchieved
            totalT += it.totalTarget
        }

        _totalAchieved.value = totalA
        _totalTarget.value = totalT

        // The guard avoids dividing by a zero target. toInt truncates, so 2 / 3 becomes 66, not
        // 67.
        if (totalT > 0) {
            _totalPercentage.value = ((totalA / totalT) * 100).toInt()
        } else {
            _totalPercentage.value = 0
        }
    }
}
