/*
 * Lists feature toggles with a switch each and reports user flips through onToggle. One flag,
 * shared by all rows, decides whether the switches can be used, and changing it rebinds every
 * visible row. Rows are matched by featureName when a new list is submitted.
 */
package com.jaltavex.marrykhamitramustika.kelolafitur

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jaltavex.marrykhamitramustika.databinding.ItemFeatureToggleBinding
import com.jaltavex.marrykhamitramustika.models.FeatureToggle

/**
 * Feature toggles with a switch each; the switches stay disabled until the developer is authorised.
 */
class FeatureToggleAdapter(
    private val onToggle: (FeatureToggle, Boolean) -> Unit
) : ListAdapter<FeatureToggle, FeatureToggleAdapter.ViewHolder>(DIFF) {

    private var isAuthorized = false

    fun setAuthorization(authorized: Boolean) {
        isAuthorized = authorized
        // The flag affects every row even though no item changed, so a full rebind is what
        // refreshes the switches' enabled state.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemFeatureToggleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    inner class ViewHolder(private val binding: ItemFeatureToggleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(feature: FeatureToggle) {
            binding.tvFeatureName.text = feature.featureName
            binding.tvDescription.text = feature.description.orEmpty()
            binding.tvCreatedAt.text = "Dibuat: ${feature.createdAt.orEmpty()}"
            binding.tvUpdatedAt.text = "Diubah: ${feature.updatedAt.orEmpty()}"
            // The listener is removed before isChecked is set. Otherwise, restoring a recycled
            // row's state would call onToggle as if the user had flipped the switch.
            binding.switchFeature.setOnCheckedChangeListener(null)
            binding.switchFeature.isChecked = feature.isEnabled
            binding.switchFeature.isEnabled = isAuthorized
            // Each bind installs a new listener that captures the feature now shown, so a recycled
            // row reports its current toggle.
            binding.switchFeature.setOnCheckedChangeListener { _, checked -> onToggle(feature, checked) }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<FeatureToggle>() {
            // featureName is the row identity: a toggle whose other fields changed but whose name
            // stayed the same is redrawn in place, not removed and inserted.
            override fun areItemsTheSame(oldItem: FeatureToggle, newItem: FeatureToggle) =
                oldItem.featureName == newItem.featureName

            override fun areContentsTheSame(oldItem: FeatureToggle, newItem: FeatureToggle) = oldItem == newItem
        }
    }
}
