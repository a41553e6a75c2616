package com.jaltavex.marrykhamitramustika.login

import com.jaltavex.marrykhamitramustika.models.LoginResponse

/**
 * States of the login form that [LoginViewModel] publishes.
 */
sealed class LoginState {
    /**
     * Idle renders nothing in LoginActivity; only Loading opens the dialog.
     */
    object Idle : LoginState()
    object Loading : LoginState()
    data class Success(val response: LoginResponse) : LoginState()
    data class Error(val message: String) : LoginState()
}
