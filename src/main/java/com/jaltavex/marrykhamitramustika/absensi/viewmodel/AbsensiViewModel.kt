/*
 * Holds the attendance screen state as LiveData and runs one submission. The screen pushes
 * location through updateLocation (or an error text through setLocationError) and refreshes the
 * clock through updateDateTimeDisplay. submitAbsensi reads that cached state and rejects mock
 * location, a missing fix or an empty user number, in that order. It then records a time-source
 * warning and calls the repository in viewModelScope. Results land in successMessage and
 * absensiResponse or in errorMessage, with isLoading set around the request.
 */
package com.jaltavex.marrykhamitramustika.absensi.viewmodel

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.absensi.repository.AbsensiRepository
import com.jaltavex.marrykhamitramustika.login.UserSession
import com.jaltavex.marrykhamitramustika.models.AbsensiResponse
import com.jaltavex.marrykhamitramustika.utils.NtpTimeUtils
import com.jaltavex.marrykhamitramustika.utils.ResultWrapper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class AbsensiViewModel @Inject constructor(
    private val repository: AbsensiRepository
) : ViewModel() {

    /**
     * Set true only when a request is launched, and back to false when that request's result
     * arrives.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    private val _successMessage = MutableLiveData<String?>()
    val successMessage: LiveData<String?> = _successMessage

    private val _currentDate = MutableLiveData<String>()
    val currentDate: LiveData<String> = _currentDate

    private val _currentTime = MutableLiveData<String>()
    val currentTime: LiveData<String> = _currentTime

    private val _currentLocation = MutableLiveData<Location?>()
    val currentLocation: LiveData<Location?> = _currentLocation

    private val _currentAddress = MutableLiveData<String?>()
    val currentAddress: LiveData<String?> = _currentAddress

    private val _isMockLocation = MutableLiveData<Boolean>()
    val isMockLocation: LiveData<Boolean> = _isMockLocation

    /**
     * Holds the body of the last successful submit; clearMessages leaves it as it is.
     */
    private val _absensiResponse = MutableLiveData<AbsensiResponse?>()
    val absensiResponse: LiveData<AbsensiResponse?> = _absensiResponse

    // Warning message untuk waktu (null jika tidak ada warning)
    private val _timeSourceWarning = MutableLiveData<String?>()
    val timeSourceWarning: LiveData<String?> = _timeSourceWarning

    /**
     * Uses setValue, so it must be called on the main thread, like the other mutators here.
     */
    fun updateDateTimeDisplay() {
        _currentDate.value = NtpTimeUtils.getDisplayWibDate()
        _currentTime.value = "${NtpTimeUtils.getFormattedWibTime()} WIB"
    }

    /**
     * The mock flag stored here is what submitAbsensi checks later; each new fix overwrites it.
     */
    fun updateLocation(location: Location, address: String, isMockLocation: Boolean) {
        _currentLocation.value = location
        _currentAddress.value = address
        _isMockLocation.value = isMockLocation
    }

    fun setLocationError(message: String) {
        // Changes only the address text; the last location and mock flag stay, so a later submit
        // can still use the previous fix.
        _currentAddress.value = "❌ $message"
    }

    /**
     * Submit absensi ke server.
     * Menggunakan Repository pattern dengan ResultWrapper.
     */
    fun submitAbsensi(note: String) {
        val location = _currentLocation.value
        val address = _currentAddress.value ?: ""

        // Validasi mock location
        if (_isMockLocation.value == true) {
            // Compared with true, so an unset flag passes and a missing fix is then reported by
            // the null check below.
            _errorMessage.value = "Terdeteksi Mock Location/Fake GPS. Absensi ditolak."
            return
        }

        // Validasi lokasi
        if (location == null) {
            _errorMessage.value = "Menunggu lokasi terdeteksi..."
            return
        }

        // Validasi user session
        val noUser = UserSession.getNoUser() ?: ""
        // A null or empty user number is rejected; every early return leaves isLoading unchanged
        // and sends nothing.
        if (noUser.isEmpty()) {
            _errorMessage.value = "Sesi user tidak valid. Silakan login kembali."
            return
        }

        // Update warning jika menggunakan fallback time
        if (!NtpTimeUtils.isUsingNtp) {
            // Cached NTP and the device clock get warning texts, any other source gives null; when
            // NTP is in use the warning is cleared instead.
            _timeSourceWarning.value = when (NtpTimeUtils.getTimeSource()) {
                NtpTimeUtils.TimeSource.CACHED_NTP -> "Menggunakan waktu cache (sinkronisasi terakhir: ${NtpTimeUtils.getTimeSourceDescription()})"
                NtpTimeUtils.TimeSource.SYSTEM -> "Menggunakan waktu perangkat. Sinkronisasi NTP belum tersedia."
                else -> null
            }
        } else {
            _timeSourceWarning.value = null
        }

        // Built from Double.toString, e.g. -6.2 and 106.8 give "-6.2,106.8".
        val posisi = "${location.latitude},${location.longitude}"
        _isLoading.value = true
        _errorMessage.value = null

        // The address is sent as nmposisi and the note as catsales.
        viewModelScope.launch {
            // Menggunakan Repository dengan ResultWrapper untuk standar error handling
            when (val result = repository.submitAbsensi(noUser, posisi, address, note)) {
                is ResultWrapper.Success -> {
                    _successMessage.value = result.value.message
                    _absensiResponse.value = result.value
                }
                is ResultWrapper.GenericError -> {
                    _errorMessage.value = result.message
                }
                else -> {}
            }
            // Runs after every branch, so loading ends even for results that are neither Success
            // nor GenericError.
            _isLoading.value = false
        }
    }

    /**
     * Resets only the text messages; the location, address and last response are kept.
     */
    fun clearMessages() {
        _errorMessage.value = null
        _successMessage.value = null
        _timeSourceWarning.value = null
    }
}
