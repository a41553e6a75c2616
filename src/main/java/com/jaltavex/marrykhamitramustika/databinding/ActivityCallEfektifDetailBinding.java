/*
 * Holds typed references to the views of the activity_call_efektif_detail layout. inflate creates
 * the tree, attaches it to a parent only when asked, and calls bind. bind finds ten child views by
 * id in order and builds the binding only if all are present. Otherwise it throws a
 * NullPointerException naming the first missing resource. Unlike the other bindings in this
 * package, this one has no main field for the root.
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

public final class ActivityCallEfektifDetailBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Declared as a plain View, so bind accepts whatever widget carries this id.
   */
  @NonNull
  public final View headerBackground;

  @NonNull
  public final MaterialCardView infoCard;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvDetail;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalCustomer;

  /**
   * Private; bind is the only caller, and it passes only views it has found.
   */
  private ActivityCallEfektifDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull View headerBackground,
      @NonNull MaterialCardView infoCard, @NonNull LinearLayout layoutEmpty,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvDetail,
      @NonNull LinearLayout topBar, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalCustomer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.headerBackground = headerBackground;
    this.infoCard = infoCard;
    this.layoutEmpty = layoutEmpty;
    this.progressBar = progressBar;
    this.rvDetail = rvDetail;
    this.topBar = topBar;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTotalCustomer = tvTotalCustomer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallEfektifDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached; the caller must add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallEfektifDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that root is the layout's own top view; when attaching is
    // requested, the view is added by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_call_efektif_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallEfektifDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Each step stores its id before searching. Example: if rvDetail is absent, id stays at
    // R.id.rvDetail, topBar through tvTotalCustomer are never looked up, and the error names
    // rvDetail.
    missingId: {
      id = R.id.btnBack;
      // Searches below the root only. A view of the wrong class under this id throws
      // ClassCastException from the unchecked assignment.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.headerBackground;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.infoCard;
      MaterialCardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvDetail;
      RecyclerView rvDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvDetail == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalCustomer;
      TextView tvTotalCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCustomer == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups succeed, so a non-ConstraintLayout root
      // throws ClassCastException rather than the missing-view message.
      return new ActivityCallEfektifDetailBinding((ConstraintLayout) rootView, btnBack,
          headerBackground, infoCard, layoutEmpty, progressBar, rvDetail, topBar, tvSubtitle,
          tvTitle, tvTotalCustomer);
    }
    // Converts the numeric id into package:type/name text; an id the resources cannot resolve
    // throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // bind exits only by throwing here, so no binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
