/*
 * Holds typed references to the views of the activity_omset_principal_report layout, covering a
 * header, a summary card, search, filter and sort controls, a list, and an empty state with a
 * retry button. Both inflate overloads funnel into bind, which looks up twenty child views by id
 * in a fixed order. bind also casts the root to a ConstraintLayout to fill main. It either returns
 * a complete binding or throws, naming the first id it could not find. No field can be null once
 * construction succeeds.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.jaltavex.marrykhamitramustika.R;

/**
 * Instances are immutable holders. The fields are final and assigned once, so a binding stays tied
 * to the view tree it was built from, even if that tree is later detached.
 */
public final class ActivityOmsetPrincipalReportBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot as the ViewBinding interface requires. It is the
   * same object as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView areaSummaryCard;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final MaterialButton filterButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView lastUpdateTextView;

  /**
   * Not found by id: bind casts the root itself into this field. So it never needs a lookup, can
   * never be reported missing, and always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Declared as a plain Button, so any Button subclass placed under this id passes the cast in
   * bind. The three MaterialButton fields instead require that exact family.
   */
  @NonNull
  public final Button retryButton;

  @NonNull
  public final MaterialButton searchButton;

  @NonNull
  public final MaterialCardView searchCard;

  /**
   * Typed as EditText, so the view under searchEditText must be an EditText or a subclass of it,
   * or bind fails with a ClassCastException.
   */
  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final MaterialButton sortButton;

  @NonNull
  public final ProgressBar summaryProgressBar;

  @NonNull
  public final TextView tvSummaryPercentage;

  @NonNull
  public final TextView tvSummaryTitle;

  @NonNull
  public final TextView tvTotalAchieved;

  @NonNull
  public final TextView tvTotalTarget;

  /**
   * Private, so the only way to obtain an instance is bind, after all twenty lookups and the root
   * cast have succeeded.
   */
  private ActivityOmsetPrincipalReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView areaSummaryCard, @NonNull ImageButton backButton,
      @NonNull LinearLayout emptyStateLayout, @NonNull TextView emptyStateText,
      @NonNull MaterialButton filterButton, @NonNull LinearLayout headerLayout,
      @NonNull TextView headerSubtitle, @NonNull TextView headerTitle,
      @NonNull TextView lastUpdateTextView, @NonNull ConstraintLayout main,
      @NonNull RecyclerView recyclerView, @NonNull Button retryButton,
      @NonNull MaterialButton searchButton, @NonNull MaterialCardView searchCard,
      @NonNull EditText searchEditText, @NonNull MaterialButton sortButton,
      @NonNull ProgressBar summaryProgressBar, @NonNull TextView tvSummaryPercentage,
      @NonNull TextView tvSummaryTitle, @NonNull TextView tvTotalAchieved,
      @NonNull TextView tvTotalTarget) {
    this.rootView = rootView;
    this.areaSummaryCard = areaSummaryCard;
    this.backButton = backButton;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyStateText = emptyStateText;
    this.filterButton = filterButton;
    this.headerLayout = headerLayout;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.lastUpdateTextView = lastUpdateTextView;
    this.main = main;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
    this.searchButton = searchButton;
    this.searchCard = searchCard;
    this.searchEditText = searchEditText;
    this.sortButton = sortButton;
    this.summaryProgressBar = summaryProgressBar;
    this.tvSummaryPercentage = tvSummaryPercentage;
    this.tvSummaryTitle = tvSummaryTitle;
    this.tvTotalAchieved = tvTotalAchieved;
    this.tvTotalTarget = tvTotalTarget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOmsetPrincipalReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root comes back detached, and the caller is responsible for
    // adding it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOmsetPrincipalReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. This gives the root layout params from the parent
    // while keeping the returned view the layout root and not the parent. Attaching, when
    // requested, happens through addView before bind runs.
    View root = inflater.inflate(R.layout.activity_omset_principal_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOmsetPrincipalReportBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so the message below can name exactly which view was
    // missing.
    int id;
    // A null from any lookup breaks to the throw after this block. A full pass returns from inside
    // it, so the throw is reached only on failure.
    missingId: {
      id = R.id.areaSummaryCard;
      // findChildViewById returns null for an id it does not find. A view found under the id but
      // of an incompatible class throws ClassCastException at this assignment instead.
      MaterialCardView areaSummaryCard = ViewBindings.findChildViewById(rootView, id);
      if (areaSummaryCard == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emptyStateLayout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.emptyStateText;
      TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      id = R.id.filterButton;
      MaterialButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headerSubtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.lastUpdateTextView;
      TextView lastUpdateTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateTextView == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here even when recyclerView or a later view is also missing, so that
      // missing view is never reported.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.searchButton;
      MaterialButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchCard;
      MaterialCardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.sortButton;
      MaterialButton sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.summaryProgressBar;
      ProgressBar summaryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (summaryProgressBar == null) {
        break missingId;
      }

      id = R.id.tvSummaryPercentage;
      TextView tvSummaryPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryPercentage == null) {
        break missingId;
      }

      id = R.id.tvSummaryTitle;
      TextView tvSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalAchieved;
      TextView tvTotalAchieved = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAchieved == null) {
        break missingId;
      }

      id = R.id.tvTotalTarget;
      TextView tvTotalTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTarget == null) {
        break missingId;
      }

      // rootView is cast again for the constructor, so the private rootView field and main hold
      // the same reference.
      return new ActivityOmsetPrincipalReportBinding((ConstraintLayout) rootView, areaSummaryCard,
          backButton, emptyStateLayout, emptyStateText, filterButton, headerLayout, headerSubtitle,
          headerTitle, lastUpdateTextView, main, recyclerView, retryButton, searchButton,
          searchCard, searchEditText, sortButton, summaryProgressBar, tvSummaryPercentage,
          tvSummaryTitle, tvTotalAchieved, tvTotalTarget);
    }
    // Only reached after a break. Example: if every view through lastUpdateTextView is present but
    // recyclerView is absent, id was set to R.id.recyclerView just before the failing lookup. The
    // message therefore ends with id/recyclerView, and retryButton and the later views are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
