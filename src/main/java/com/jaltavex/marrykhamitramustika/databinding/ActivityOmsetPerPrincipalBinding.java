/*
 * Gives typed access to the views of the activity_omset_per_principal layout, which centres on the
 * rvPrincipal list and a summary card. inflate inflates the layout and passes the root to bind,
 * and bind finds all fourteen children by id before calling the private constructor. If any child
 * is missing, bind throws instead of returning, so every field of an instance is non-null. Unlike
 * the other bindings in this package, no field refers to the root; the root is exposed only
 * through getRoot().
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.jaltavex.marrykhamitramustika.R;

public final class ActivityOmsetPerPrincipalBinding implements ViewBinding {
  /**
   * This is the root given to bind, exposed only via getRoot. No public field duplicates it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar areaProgressBar;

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
  public final TextView headerTitle;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final RecyclerView rvPrincipal;

  @NonNull
  public final MaterialCardView summaryCard;

  @NonNull
  public final TextView tvPeriodLabel;

  @NonNull
  public final TextView tvTotalAchieved;

  @NonNull
  public final TextView tvTotalPercentage;

  @NonNull
  public final TextView tvTotalTarget;

  /**
   * The constructor stores the given references without checking them; bind has already verified
   * that each one exists.
   */
  private ActivityOmsetPerPrincipalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar areaProgressBar, @NonNull ImageButton backButton,
      @NonNull LinearLayout emptyStateLayout, @NonNull TextView emptyStateText,
      @NonNull MaterialButton filterButton, @NonNull LinearLayout headerLayout,
      @NonNull TextView headerTitle, @NonNull TextView listTitle, @NonNull RecyclerView rvPrincipal,
      @NonNull MaterialCardView summaryCard, @NonNull TextView tvPeriodLabel,
      @NonNull TextView tvTotalAchieved, @NonNull TextView tvTotalPercentage,
      @NonNull TextView tvTotalTarget) {
    this.rootView = rootView;
    this.areaProgressBar = areaProgressBar;
    this.backButton = backButton;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyStateText = emptyStateText;
    this.filterButton = filterButton;
    this.headerLayout = headerLayout;
    this.headerTitle = headerTitle;
    this.listTitle = listTitle;
    this.rvPrincipal = rvPrincipal;
    this.summaryCard = summaryCard;
    this.tvPeriodLabel = tvPeriodLabel;
    this.tvTotalAchieved = tvTotalAchieved;
    this.tvTotalPercentage = tvTotalPercentage;
    this.tvTotalTarget = tvTotalTarget;
  }

  /**
   * The return type is narrowed to ConstraintLayout, so the root can be used as a constraint
   * layout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the new root stays detached, and its XML layout parameters are not
   * resolved against a container.
   */
  @NonNull
  public static ActivityOmsetPerPrincipalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOmsetPerPrincipalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the call returns the inflated root, not the parent. A
    // non-null parent is still used for the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_omset_per_principal, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen after attaching, so a missing view throws while root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityOmsetPerPrincipalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Storing each id before its lookup lets a break carry the failing id out of the block. The
    // lookup order decides which id is reported when several views are missing.
    missingId: {
      id = R.id.areaProgressBar;
      // findChildViewById searches the descendants of rootView. The typed assignment casts the
      // result, so a view with this id but an incompatible class throws ClassCastException.
      ProgressBar areaProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (areaProgressBar == null) {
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

      id = R.id.summaryCard;
      MaterialCardView summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }

      id = R.id.tvPeriodLabel;
      TextView tvPeriodLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalAchieved;
      TextView tvTotalAchieved = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAchieved == null) {
        break missingId;
      }

      id = R.id.tvTotalPercentage;
      TextView tvTotalPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPercentage == null) {
        break missingId;
      }

      id = R.id.tvTotalTarget;
      TextView tvTotalTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTarget == null) {
        break missingId;
      }

      // rootView is cast only here, after all fourteen lookups, so a root that is not a
      // ConstraintLayout but has every child fails with ClassCastException at this point.
      return new ActivityOmsetPerPrincipalBinding((ConstraintLayout) rootView, areaProgressBar,
          backButton, emptyStateLayout, emptyStateText, filterButton, headerLayout, headerTitle,
          listTitle, rvPrincipal, summaryCard, tvPeriodLabel, tvTotalAchieved, tvTotalPercentage,
          tvTotalTarget);
    }
    // The numeric id is converted to its package:type/entry resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception is not caught here, so it reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
