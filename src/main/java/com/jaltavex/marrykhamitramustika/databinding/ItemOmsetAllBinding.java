/*
 * Holds typed references to the item_omset_all layout: four text views and a progress bar under a
 * card root. inflate builds the tree and passes it to bind. bind finds each child by id in a fixed
 * order and stops at the first absent one. The fields match ItemOmsetBinding's, but this class
 * inflates a different layout, so each layout must supply every id on its own.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.jaltavex.marrykhamitramustika.R;

public final class ItemOmsetAllBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView achievedAmount;

  @NonNull
  public final TextView areaName;

  @NonNull
  public final TextView percentageText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView targetAmount;

  private ItemOmsetAllBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView achievedAmount, @NonNull TextView areaName,
      @NonNull TextView percentageText, @NonNull ProgressBar progressBar,
      @NonNull TextView targetAmount) {
    this.rootView = rootView;
    this.achievedAmount = achievedAmount;
    this.areaName = areaName;
    this.percentageText = percentageText;
    this.progressBar = progressBar;
    this.targetAmount = targetAmount;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOmsetAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOmsetAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root, which bind expects; a non-null
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_omset_all, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOmsetAllBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    // Lookups run in field order, achievedAmount first; the first missing one leaves its id in id
    // and skips the rest.
    missingId: {
      id = R.id.achievedAmount;
      TextView achievedAmount = ViewBindings.findChildViewById(rootView, id);
      if (achievedAmount == null) {
        break missingId;
      }

      id = R.id.areaName;
      TextView areaName = ViewBindings.findChildViewById(rootView, id);
      if (areaName == null) {
        break missingId;
      }

      id = R.id.percentageText;
      TextView percentageText = ViewBindings.findChildViewById(rootView, id);
      if (percentageText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // A view with this id that is not a ProgressBar fails with ClassCastException instead of
      // reaching the null check.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.targetAmount;
      TextView targetAmount = ViewBindings.findChildViewById(rootView, id);
      if (targetAmount == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups, so a missing child is reported before
      // a wrong root type; no separate card field is kept.
      return new ItemOmsetAllBinding((MaterialCardView) rootView, achievedAmount, areaName,
          percentageText, progressBar, targetAmount);
    }
    // Only the first missing view is named, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
