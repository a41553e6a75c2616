/*
 * Holds typed references to the views of the activity_omset_principal layout, so callers need no
 * repeated id lookups. Both inflate overloads end in bind, and bind can also be called directly on
 * a root that already exists. bind looks up thirteen child views by id in a fixed order and builds
 * the instance only when every one is found. The root itself must be a ConstraintLayout, and the
 * first id that cannot be found is reported by name in a NullPointerException.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.google.android.material.card.MaterialCardView;
import com.jaltavex.marrykhamitramustika.R;

/**
 * Every public field is final and set once in the private constructor, so a binding always points
 * at the views under the one root it was built from.
 */
public final class ActivityOmsetPrincipalBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which is what the ViewBinding interface asks
   * for.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar areaProgressBar;

  @NonNull
  public final MaterialCardView areaSummaryCard;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final RecyclerView rvPrincipal;

  @NonNull
  public final TextView tvAreaName;

  @NonNull
  public final TextView tvAreaPercentage;

  @NonNull
  public final TextView tvTotalAchieved;

  @NonNull
  public final TextView tvTotalTarget;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityOmsetPrincipalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar areaProgressBar, @NonNull MaterialCardView areaSummaryCard,
      @NonNull ImageButton backButton, @NonNull LinearLayout emptyStateLayout,
      @NonNull TextView emptyStateText, @NonNull LinearLayout headerLayout,
      @NonNull TextView headerTitle, @NonNull TextView listTitle, @NonNull RecyclerView rvPrincipal,
      @NonNull TextView tvAreaName, @NonNull TextView tvAreaPercentage,
      @NonNull TextView tvTotalAchieved, @NonNull TextView tvTotalTarget) {
    this.rootView = rootView;
    this.areaProgressBar = areaProgressBar;
    this.areaSummaryCard = areaSummaryCard;
    this.backButton = backButton;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyStateText = emptyStateText;
    this.headerLayout = headerLayout;
    this.headerTitle = headerTitle;
    this.listTitle = listTitle;
    this.rvPrincipal = rvPrincipal;
    this.tvAreaName = tvAreaName;
    this.tvAreaPercentage = tvAreaPercentage;
    this.tvTotalAchieved = tvTotalAchieved;
    this.tvTotalTarget = tvTotalTarget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOmsetPrincipalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned root is detached and has no layout
    // params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOmsetPrincipalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so it can supply layout params without the root being added.
    // Attaching is then done by addView, so bind always receives the layout's own root. Passing
    // true would make the inflater return the parent instead.
    View root = inflater.inflate(R.layout.activity_omset_principal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOmsetPrincipalBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Any lookup that returns null breaks out of this labelled block to the throw below, and a
    // full success returns from inside it. The label and the String declared after the block share
    // a name, which Java allows because labels and variables live in separate namespaces.
    missingId: {
      id = R.id.areaProgressBar;
      // findChildViewById returns null when no child has the id. Its result is cast to the
      // declared type, so a view of another class under this id fails with a ClassCastException
      // rather than a null.
      ProgressBar areaProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (areaProgressBar == null) {
        break missingId;
      }

      id = R.id.areaSummaryCard;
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

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.listTitle;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.rvPrincipal;
      RecyclerView rvPrincipal = ViewBindings.findChildViewById(rootView, id);
      if (rvPrincipal == null) {
        break missingId;
      }

      id = R.id.tvAreaName;
      TextView tvAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaName == null) {
        break missingId;
      }

      id = R.id.tvAreaPercentage;
      TextView tvAreaPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaPercentage == null) {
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

      // The cast needs the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all thirteen lookups have passed.
      return new ActivityOmsetPrincipalBinding((ConstraintLayout) rootView, areaProgressBar,
          areaSummaryCard, backButton, emptyStateLayout, emptyStateText, headerLayout, headerTitle,
          listTitle, rvPrincipal, tvAreaName, tvAreaPercentage, tvTotalAchieved, tvTotalTarget);
    }
    // Reached only through a break. Example: if areaProgressBar and areaSummaryCard are found but
    // backButton is not, id still holds R.id.backButton. getResourceName then yields a
    // package-qualified name ending in id/backButton. Views later in the order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
