/*
 * Holds direct references to the views inflated from layout_home_omset so callers can reach them
 * without repeated lookups. Both inflate overloads inflate that layout and pass the root to bind.
 * bind finds each required child by id and calls the private constructor only when all of them are
 * present. The object keeps no other state: getRoot returns the ConstraintLayout root that callers
 * place on screen, and the public view fields never change after construction.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.jaltavex.marrykhamitramustika.R;

public final class LayoutHomeOmsetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appTitleTextView;

  @NonNull
  public final TextView dailyOmsetAmount;

  @NonNull
  public final MaterialCardView dailyOmsetCard;

  @NonNull
  public final LinearLayout headerSection;

  @NonNull
  public final TextView monthlyOmsetAmount;

  @NonNull
  public final MaterialCardView monthlyOmsetCard;

  @NonNull
  public final LinearLayout omsetSection;

  @NonNull
  public final TextView subtitleTextView;

  private LayoutHomeOmsetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appTitleTextView, @NonNull TextView dailyOmsetAmount,
      @NonNull MaterialCardView dailyOmsetCard, @NonNull LinearLayout headerSection,
      @NonNull TextView monthlyOmsetAmount, @NonNull MaterialCardView monthlyOmsetCard,
      @NonNull LinearLayout omsetSection, @NonNull TextView subtitleTextView) {
    this.rootView = rootView;
    this.appTitleTextView = appTitleTextView;
    this.dailyOmsetAmount = dailyOmsetAmount;
    this.dailyOmsetCard = dailyOmsetCard;
    this.headerSection = headerSection;
    this.monthlyOmsetAmount = monthlyOmsetAmount;
    this.monthlyOmsetCard = monthlyOmsetCard;
    this.omsetSection = omsetSection;
    this.subtitleTextView = subtitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeOmsetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is left detached, so
    // the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeOmsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so a given parent only supplies layout params and adding
    // happens below. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_home_omset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeOmsetBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Each step sets id before its lookup, so a null result breaks out with id naming that view.
    // The lookups run in a fixed order, so only the first missing view is reported.
    missingId: {
      id = R.id.appTitleTextView;
      TextView appTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (appTitleTextView == null) {
        break missingId;
      }

      id = R.id.dailyOmsetAmount;
      TextView dailyOmsetAmount = ViewBindings.findChildViewById(rootView, id);
      if (dailyOmsetAmount == null) {
        break missingId;
      }

      id = R.id.dailyOmsetCard;
      MaterialCardView dailyOmsetCard = ViewBindings.findChildViewById(rootView, id);
      if (dailyOmsetCard == null) {
        break missingId;
      }

      id = R.id.headerSection;
      LinearLayout headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }

      id = R.id.monthlyOmsetAmount;
      TextView monthlyOmsetAmount = ViewBindings.findChildViewById(rootView, id);
      if (monthlyOmsetAmount == null) {
        break missingId;
      }

      id = R.id.monthlyOmsetCard;
      MaterialCardView monthlyOmsetCard = ViewBindings.findChildViewById(rootView, id);
      if (monthlyOmsetCard == null) {
        break missingId;
      }

      id = R.id.omsetSection;
      LinearLayout omsetSection = ViewBindings.findChildViewById(rootView, id);
      if (omsetSection == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutHomeOmsetBinding((ConstraintLayout) rootView, appTitleTextView,
          dailyOmsetAmount, dailyOmsetCard, headerSection, monthlyOmsetAmount, monthlyOmsetCard,
          omsetSection, subtitleTextView);
    }
    // getResourceName turns the int id into its full name in package:id/name form, so the message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
