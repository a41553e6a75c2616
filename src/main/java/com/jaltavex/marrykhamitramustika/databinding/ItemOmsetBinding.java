/*
 * Holds typed references to the item_omset layout: four text views and a progress bar under a card
 * root. Its fields match ItemOmsetAllBinding's, but it inflates item_omset, so a view missing from
 * one layout fails only that class's bind. inflate creates the tree and calls bind. bind resolves
 * each child by id and builds the binding only when all are present.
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

public final class ItemOmsetBinding implements ViewBinding {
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

  private ItemOmsetBinding(@NonNull MaterialCardView rootView, @NonNull TextView achievedAmount,
      @NonNull TextView areaName, @NonNull TextView percentageText,
      @NonNull ProgressBar progressBar, @NonNull TextView targetAmount) {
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
  public static ItemOmsetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOmsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the root, not the parent, comes back.
    View root = inflater.inflate(R.layout.item_omset, parent, false);
    // A null parent here makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOmsetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    // id is updated before every lookup so the failure path can name the view that was not found;
    // for example, a missing percentageText stops the block before progressBar or targetAmount are
    // searched.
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
      // The expected type comes from the variable, so a non-ProgressBar with this id throws
      // ClassCastException here.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.targetAmount;
      TextView targetAmount = ViewBindings.findChildViewById(rootView, id);
      if (targetAmount == null) {
        break missingId;
      }

      // The root card cast happens last, after all lookups have passed.
      return new ItemOmsetBinding((MaterialCardView) rootView, achievedAmount, areaName,
          percentageText, progressBar, targetAmount);
    }
    // Resolves the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
