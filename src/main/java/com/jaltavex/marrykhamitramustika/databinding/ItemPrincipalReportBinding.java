/*
 * Wraps an inflated item_principal_report card and exposes four TextViews and a ProgressBar as
 * final fields. Inflating goes through inflate, which builds the view tree and then calls bind.
 * bind finds the five children in a fixed order and builds the binding only when all are present,
 * otherwise throwing with the first id not found.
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

public final class ItemPrincipalReportBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView achievedAmount;

  @NonNull
  public final TextView percentageText;

  @NonNull
  public final TextView principalName;

  /**
   * Unlike the other fields this one is a ProgressBar, so a view with the progressBar id of
   * another type fails the assignment in bind.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView targetAmount;

  /**
   * Private, and bind is the only caller, after each argument was checked non-null.
   */
  private ItemPrincipalReportBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView achievedAmount, @NonNull TextView percentageText,
      @NonNull TextView principalName, @NonNull ProgressBar progressBar,
      @NonNull TextView targetAmount) {
    this.rootView = rootView;
    this.achievedAmount = achievedAmount;
    this.percentageText = percentageText;
    this.principalName = principalName;
    this.progressBar = progressBar;
    this.targetAmount = targetAmount;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrincipalReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrincipalReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the returned view is the card, not the parent, and attaches by
    // hand below only if asked.
    View root = inflater.inflate(R.layout.item_principal_report, parent, false);
    // Needs a non-null parent when true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrincipalReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If achievedAmount and percentageText resolve but principalName does not, id equals
    // R.id.principalName when the block exits, and the later lookups never run.
    missingId: {
      id = R.id.achievedAmount;
      TextView achievedAmount = ViewBindings.findChildViewById(rootView, id);
      if (achievedAmount == null) {
        break missingId;
      }

      id = R.id.percentageText;
      TextView percentageText = ViewBindings.findChildViewById(rootView, id);
      if (percentageText == null) {
        break missingId;
      }

      id = R.id.principalName;
      TextView principalName = ViewBindings.findChildViewById(rootView, id);
      if (principalName == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.targetAmount;
      TextView targetAmount = ViewBindings.findChildViewById(rootView, id);
      if (targetAmount == null) {
        break missingId;
      }

      return new ItemPrincipalReportBinding((MaterialCardView) rootView, achievedAmount,
          percentageText, principalName, progressBar, targetAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
