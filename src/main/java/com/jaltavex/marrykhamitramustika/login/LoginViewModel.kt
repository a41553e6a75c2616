/*
 * Checks the login input, calls the auth repository in a coroutine and maps its result to a
 * LoginState exposed through LiveData. A blank field ends in Error at once with no repository
 * call. Otherwise the state goes to Loading, then to Success or Error. On success with data, the
 * user fields and the entered password go to UserSession before Success is posted, so observers
 * reacting to Success find the session already filled.
 */
package com.jaltavex.marrykhamitramustika.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltavex.marrykhamitramustika.repositories.AuthRepository
import com.jaltavex.marrykhamitramustika.utils.ResultWrapper
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {
    private val authRepository = AuthRepository()

    /**
     * Starts at Idle so an observer gets a value before any login call.
     */
    private val _loginState = MutableLiveData<LoginState>(LoginState.Idle)
    val loginState: LiveData<LoginState> = _loginState

    fun login(username: String, password: String) {
        if (username.isBlank() || password.isBlank()) {
            _loginState.value = LoginState.Error("Username dan password wajib diisi.")
            return
        }

        // Set before the launch, so observers see Loading before any result arrives.
        _loginState.value = LoginState.Loading
        
        viewModelScope.launch {
            val result = authRepository.login(username, password)
            
            when (result) {
                is ResultWrapper.Success -> {
                    val response = result.value
                    // A Success wrapper can still carry success false or null data; either case
                    // becomes Error with the response message.
                    if (response.success && response.data != null) {
                        val userData = response.data
                        
                        // Save user data to session
                        UserSession.saveUserLogin(
                            username = userData.username,
                            area = userData.area ?: "",
                            noArea = userData.noArea,
                            password = password,
                            noUser = userData.noUser,
                            flag = userData.flag,
                            role = userData.role,
                            accessLevel = userData.accessLevel
                        )
                        
                        _loginState.value = LoginState.Success(response)
                    } else {
                        _loginState.value = LoginState.Error(response.message)
                    }
                }
                is ResultWrapper.GenericError -> {
                    // A null message falls back to a generic text.
                    _loginState.value = LoginState.Error(result.message ?: "Terjadi kesalahan.")
                }
                is ResultWrapper.NetworkError -> {
                    _loginState.value = LoginState.Error("Tidak dapat terhubung ke server. Periksa koneksi internet Anda.")
                }
            }
        }
    }
}
