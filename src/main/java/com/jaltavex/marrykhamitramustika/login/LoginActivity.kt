/*
 * Sign-in screen. If the user is logged in and the session is valid for today, the form is skipped
 * and the screen goes straight to HomeActivity. Otherwise the form is shown, input is checked
 * locally, and LoginViewModel performs the login. Its loginState drives a loading dialog, a
 * welcome toast and navigation on success, or an error dialog on failure.
 */
package com.jaltavex.marrykhamitramustika.login

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.home.HomeActivity
import com.jaltavex.marrykhamitramustika.updates.UpdateManager
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import com.jaltavex.marrykhamitramustika.utils.CustomLoadingDialog

/**
 * Launcher: a user logged in today goes straight to Home, everyone else signs in here.
 */
class LoginActivity : AppCompatActivity() {

    private val viewModel: LoginViewModel by viewModels()
    private lateinit var loadingDialog: CustomLoadingDialog
    private lateinit var usernameLayout: TextInputLayout
    private lateinit var passwordLayout: TextInputLayout
    private lateinit var usernameEditText: TextInputEditText
    private lateinit var passwordEditText: TextInputEditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both checks must pass. Because this path returns before setContentView, none of the
        // layout, the observer or the update check is set up on it.
        if (UserSession.isUserLoggedIn() && UserSession.isSessionValidToday()) {
            openHome()
            return
        }

        setContentView(R.layout.activity_login)
        loadingDialog = CustomLoadingDialog(this)
        usernameLayout = findViewById(R.id.usernameLayout)
        passwordLayout = findViewById(R.id.passwordLayout)
        usernameEditText = findViewById(R.id.usernameEditText)
        passwordEditText = findViewById(R.id.passwordEditText)

        findViewById<MaterialButton>(R.id.loginButton).setOnClickListener { attemptLogin() }
        viewModel.loginState.observe(this) { state -> render(state) }

        UpdateManager.checkAndHandleUpdate(this, lifecycleScope)
    }

    private fun attemptLogin() {
        // The username is trimmed but the password is taken as typed, so spaces around a password
        // are kept.
        val username = usernameEditText.text?.toString()?.trim().orEmpty()
        val password = passwordEditText.text?.toString().orEmpty()
        // Both errors are set before the early return. An empty username and password therefore
        // mark both fields at once, and a field that is now valid has its old error cleared.
        usernameLayout.error = if (username.isEmpty()) getString(R.string.username_required) else null
        passwordLayout.error = if (password.isEmpty()) getString(R.string.password_required) else null
        if (username.isEmpty() || password.isEmpty()) return
        viewModel.login(username, password)
    }

    private fun render(state: LoginState) {
        when (state) {
            is LoginState.Idle -> Unit
            is LoginState.Loading -> loadingDialog.show("Memproses login...")
            is LoginState.Success -> {
                // forceHide is called on both outcomes, so the dialog shown for Loading is gone
                // before the screen moves on or shows the error.
                loadingDialog.forceHide()
                Toast.makeText(this, getString(R.string.welcome_message, UserSession.username), Toast.LENGTH_SHORT).show()
                openHome()
            }
            is LoginState.Error -> {
                loadingDialog.forceHide()
                CustomAlertDialog.showError(this, "Login Gagal", state.message)
            }
        }
    }

    private fun openHome() {
        val intent = Intent(this, HomeActivity::class.java)
        // NEW_TASK with CLEAR_TASK removes the existing task, so Back from Home does not return to
        // this form. finish also ends this instance directly.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }
}
