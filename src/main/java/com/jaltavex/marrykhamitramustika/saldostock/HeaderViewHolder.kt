/*
 * Wraps a supplied view so SmartProductAdapter can show it as its first row.
 */
package com.jaltavex.marrykhamitramustika.saldostock

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
