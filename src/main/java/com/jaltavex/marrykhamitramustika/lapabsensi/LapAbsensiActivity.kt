/*
 * Lists sales users and opens the attendance detail of the one tapped. Views are found by
 * findViewById, and every edit of the search field goes to LapAbsensiViewModel. Three LiveData
 * streams are rendered: the user list with its empty message, the loading flag as the progress
 * bar, and non-null error messages as an alert dialog.
 */
package com.jaltavex.marrykhamitramustika.lapabsensi

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.R
import com.jaltavex.marrykhamitramustika.lapabsensi.adapter.SalesUserAdapter
import com.jaltavex.marrykhamitramustika.lapabsensi.viewmodel.LapAbsensiViewModel
import com.jaltavex.marrykhamitramustika.utils.CustomAlertDialog
import dagger.hilt.android.AndroidEntryPoint

/**
 * Attendance report: lists the sales users and opens one's attendance rows.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class LapAbsensiActivity : Hilt_LapAbsensiActivity() {

    private val viewModel: LapAbsensiViewModel by viewModels()
    private lateinit var adapter: SalesUserAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lap_absensi)

        val progressBar = findViewById<View>(R.id.progressBar)
        val emptyText = findViewById<TextView>(R.id.tvEmptyMessage)
        findViewById<View>(R.id.backButton).setOnClickListener { finish() }

        // A tapped user opens LapAbsensiDetailActivity with its nomor and nama under the
        // SALES_NOMOR and SALES_NAMA keys; the detail screen has to read those same keys.
        adapter = SalesUserAdapter { sales ->
            startActivity(Intent(this, LapAbsensiDetailActivity::class.java).apply {
                putExtra("SALES_NOMOR", sales.nomor)
                putExtra("SALES_NAMA", sales.nama)
            })
        }
        findViewById<RecyclerView>(R.id.rvSales).apply {
            layoutManager = LinearLayoutManager(this@LapAbsensiActivity)
            // The qualified this is needed because, inside apply, a bare adapter refers to the
            // RecyclerView's own property.
            adapter = this@LapAbsensiActivity.adapter
        }

        findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs after each keystroke with the whole current text; a null Editable searches
                // with an empty string.
                viewModel.searchSales(s?.toString() ?: "")
            }
        })

        viewModel.salesUsers.observe(this) { users ->
            adapter.submitList(users)
            // The empty message follows the list just submitted, so it appears for zero users, for
            // example after a search with no match.
            emptyText.visibility = if (users.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.isLoading.observe(this) { isLoading ->
            progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        viewModel.errorMessage.observe(this) { error ->
            error?.let { CustomAlertDialog.showError(this, "Error", it) }
        }
    }
}
