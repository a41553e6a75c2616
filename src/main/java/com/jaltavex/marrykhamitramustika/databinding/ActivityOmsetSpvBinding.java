/*
 * Holds typed references to the views of the activity_omset_spv layout. That layout includes a
 * header, a summary card with totals and an average percentage, two further cards, search, filter
 * and sort controls, a list, and an empty state with retry. The two inflate methods funnel into
 * bind, which resolves twenty child views by id in a fixed order. bind also casts the root to a
 * ConstraintLayout, which is stored both privately and as main. Construction either yields a
 * binding whose fields are all non-null or throws, naming the first missing id.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
 * All view fields are final and assigned once, so a binding is a fixed snapshot of one view tree's
 * references.
 */
public final class ActivityOmsetSpvBinding implements ViewBinding {
  /**
   * Private and returned by getRoot to satisfy the ViewBinding interface. It is the same object as
   * main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView allAreaCard;

  @NonNull
  public final TextView averagePercentageText;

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
   * Filled by casting the root in bind rather than by an id lookup, so it cannot be reported
   * missing and is always the same view as getRoot().
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final MaterialCardView principalReportCard;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Plain Button type, so any Button subclass under retryButton is accepted. The MaterialButton
   * fields accept only MaterialButton or its subclasses.
   */
  @NonNull
  public final Button retryButton;

  @NonNull
  public final MaterialButton searchButton;

  @NonNull
  public final MaterialCardView searchCard;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final MaterialButton sortButton;

  @NonNull
  public final MaterialCardView summaryCard;

  @NonNull
  public final TextView totalAchievedText;

  @NonNull
  public final TextView totalTargetText;

  /**
   * Private, so instances exist only after bind has found all twenty views and cast the root.
   */
  private ActivityOmsetSpvBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView allAreaCard, @NonNull TextView averagePercentageText,
      @NonNull ImageButton backButton, @NonNull LinearLayout emptyStateLayout,
      @NonNull TextView emptyStateText, @NonNull MaterialButton filterButton,
      @NonNull LinearLayout headerLayout, @NonNull TextView headerSubtitle,
      @NonNull TextView headerTitle, @NonNull TextView lastUpdateTextView,
      @NonNull ConstraintLayout main, @NonNull MaterialCardView principalReportCard,
      @NonNull RecyclerView recyclerView, @NonNull Button retryButton,
      @NonNull MaterialButton searchButton, @NonNull MaterialCardView searchCard,
      @NonNull EditText searchEditText, @NonNull MaterialButton sortButton,
      @NonNull MaterialCardView summaryCard, @NonNull TextView totalAchievedText,
      @NonNull TextView totalTargetText) {
    this.rootView = rootView;
    this.allAreaCard = allAreaCard;
    this.averagePercentageText = averagePercentageText;
    this.backButton = backButton;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyStateText = emptyStateText;
    this.filterButton = filterButton;
    this.headerLayout = headerLayout;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.lastUpdateTextView = lastUpdateTextView;
    this.main = main;
    this.principalReportCard = principalReportCard;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
    this.searchButton = searchButton;
    this.searchCard = searchCard;
    this.searchEditText = searchEditText;
    this.sortButton = sortButton;
    this.summaryCard = summaryCard;
    this.totalAchievedText = totalAchievedText;
    this.totalTargetText = totalTargetText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOmsetSpvBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, returning a detached root that the caller must place
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOmsetSpvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. With true it would return the parent, and bind
    // would then search the wrong root. The parent is still passed so the root gets matching
    // layout params, and addView attaches it afterwards when requested.
    View root = inflater.inflate(R.layout.activity_omset_spv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOmsetSpvBinding bind(@NonNull View rootView) {
    // Set before each lookup, so at the throw it holds the id of the view that was not found.
    int id;
    // Each failed lookup breaks out of this labelled block. Success returns from within it, so
    // code after the block runs only when a view is missing.
    missingId: {
      id = R.id.allAreaCard;
      // A null result means no child carries this id. A found view of the wrong class fails the
      // cast at this assignment with a ClassCastException instead.
      MaterialCardView allAreaCard = ViewBindings.findChildViewById(rootView, id);
      if (allAreaCard == null) {
        break missingId;
      }

      id = R.id.averagePercentageText;
      TextView averagePercentageText = ViewBindings.findChildViewById(rootView, id);
      if (averagePercentageText == null) {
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

      // The root cast happens midway through the lookups. A non-ConstraintLayout root throws
      // ClassCastException here before principalReportCard and the later views are checked, so a
      // missing one among them is never named.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.principalReportCard;
      MaterialCardView principalReportCard = ViewBindings.findChildViewById(rootView, id);
      if (principalReportCard == null) {
        break missingId;
      }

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

      id = R.id.summaryCard;
      MaterialCardView summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }

      id = R.id.totalAchievedText;
      TextView totalAchievedText = ViewBindings.findChildViewById(rootView, id);
      if (totalAchievedText == null) {
        break missingId;
      }

      id = R.id.totalTargetText;
      TextView totalTargetText = ViewBindings.findChildViewById(rootView, id);
      if (totalTargetText == null) {
        break missingId;
      }

      // rootView is cast a second time here, so the private rootView field and main end up as the
      // same reference.
      return new ActivityOmsetSpvBinding((ConstraintLayout) rootView, allAreaCard,
          averagePercentageText, backButton, emptyStateLayout, emptyStateText, filterButton,
          headerLayout, headerSubtitle, headerTitle, lastUpdateTextView, main, principalReportCard,
          recyclerView, retryButton, searchButton, searchCard, searchEditText, sortButton,
          summaryCard, totalAchievedText, totalTargetText);
    }
    // Example: if every view up to and including principalReportCard exists but recyclerView does
    // not, id holds R.id.recyclerView at the break. The exception then names the package-qualified
    // id/recyclerView entry, and the remaining views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
