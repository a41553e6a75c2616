/*
 * Holds typed references to the views of the activity_call_efektif layout. inflate creates the
 * view tree, attaches it to a parent only on request, and passes the root to bind. bind resolves
 * fourteen child views by id in a fixed order and stops at the first one that is missing. It
 * reports that view by resource name in a NullPointerException instead of building the binding.
 * The root itself is exposed both through getRoot and as the main field.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.jaltavex.marrykhamitramustika.R;

public final class ActivityCallEfektifBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind stores the same object again in main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialCardView filterCard;

  /**
   * Typed as a plain View, so any widget class carrying this id is accepted by bind.
   */
  @NonNull
  public final View headerBackground;

  @NonNull
  public final LinearLayout layoutEmpty;

  /**
   * Set by casting the root rather than by a lookup, so it is always identical to rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvCallEfektif;

  @NonNull
  public final Spinner spinnerMonth;

  @NonNull
  public final Spinner spinnerYear;

  @NonNull
  public final MaterialCardView summaryCard;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvSummaryTitle;

  @NonNull
  public final TextView tvTotalEfektifCall;

  @NonNull
  public final TextView tvTotalOutletBaru;

  @NonNull
  public final TextView tvTotalTargetExist;

  private ActivityCallEfektifBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull MaterialCardView filterCard,
      @NonNull View headerBackground, @NonNull LinearLayout layoutEmpty,
      @NonNull ConstraintLayout main, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvCallEfektif, @NonNull Spinner spinnerMonth,
      @NonNull Spinner spinnerYear, @NonNull MaterialCardView summaryCard,
      @NonNull LinearLayout topBar, @NonNull TextView tvSummaryTitle,
      @NonNull TextView tvTotalEfektifCall, @NonNull TextView tvTotalOutletBaru,
      @NonNull TextView tvTotalTargetExist) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.filterCard = filterCard;
    this.headerBackground = headerBackground;
    this.layoutEmpty = layoutEmpty;
    this.main = main;
    this.progressBar = progressBar;
    this.rvCallEfektif = rvCallEfektif;
    this.spinnerMonth = spinnerMonth;
    this.spinnerYear = spinnerYear;
    this.summaryCard = summaryCard;
    this.topBar = topBar;
    this.tvSummaryTitle = tvSummaryTitle;
    this.tvTotalEfektifCall = tvTotalEfektifCall;
    this.tvTotalOutletBaru = tvTotalOutletBaru;
    this.tvTotalTargetExist = tvTotalTargetExist;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallEfektifBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given container layout params; the
    // caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallEfektifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false even when attaching, because the inflater would otherwise return
    // the parent instead of the layout's top view. Adding the view on the next lines keeps root
    // correct.
    View root = inflater.inflate(R.layout.activity_call_efektif, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallEfektifBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // id is assigned before each search so that a break leaves it naming the first absent view.
    // Example: with spinnerYear missing, the lookups for summaryCard onward never run and the
    // message names spinnerYear's resource.
    missingId: {
      id = R.id.btnBack;
      // Lookups cover descendants of the root, not the root. The unchecked generic assignment
      // throws ClassCastException if the view with this id is of a different class.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.filterCard;
      MaterialCardView filterCard = ViewBindings.findChildViewById(rootView, id);
      if (filterCard == null) {
        break missingId;
      }

      id = R.id.headerBackground;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      // No id is set for this step, so a root that is not a ConstraintLayout fails with
      // ClassCastException, not with the missing-view message.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvCallEfektif;
      RecyclerView rvCallEfektif = ViewBindings.findChildViewById(rootView, id);
      if (rvCallEfektif == null) {
        break missingId;
      }

      id = R.id.spinnerMonth;
      Spinner spinnerMonth = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMonth == null) {
        break missingId;
      }

      id = R.id.spinnerYear;
      Spinner spinnerYear = ViewBindings.findChildViewById(rootView, id);
      if (spinnerYear == null) {
        break missingId;
      }

      id = R.id.summaryCard;
      MaterialCardView summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvSummaryTitle;
      TextView tvSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalEfektifCall;
      TextView tvTotalEfektifCall = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalEfektifCall == null) {
        break missingId;
      }

      id = R.id.tvTotalOutletBaru;
      TextView tvTotalOutletBaru = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalOutletBaru == null) {
        break missingId;
      }

      id = R.id.tvTotalTargetExist;
      TextView tvTotalTargetExist = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTargetExist == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new ActivityCallEfektifBinding((ConstraintLayout) rootView, btnBack, filterCard,
          headerBackground, layoutEmpty, main, progressBar, rvCallEfektif, spinnerMonth,
          spinnerYear, summaryCard, topBar, tvSummaryTitle, tvTotalEfektifCall, tvTotalOutletBaru,
          tvTotalTargetExist);
    }
    // Resolves the numeric id to its package:type/name text. An id unknown to the resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a binding with a null field; it ends by throwing here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
