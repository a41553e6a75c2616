/*
 * Holds typed references to the views of the activity_absensi layout. inflate builds the view tree
 * from the layout, optionally adds it to a parent, and hands the root to bind. bind looks up each
 * required child by id and constructs the binding only when every lookup succeeds. A missing child
 * aborts with a NullPointerException naming the resource, so a layout edit that drops or renames
 * one of these views fails at bind time rather than at first use.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jaltavex.marrykhamitramustika.R;

public final class ActivityAbsensiBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot. The same object is stored again as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView absenButton;

  @NonNull
  public final TextView absenButtonText;

  @NonNull
  public final MaterialCardView backButton;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextInputEditText etCatatan;

  @NonNull
  public final TextView locationText;

  /**
   * Not found by id: bind casts the root view to ConstraintLayout and stores it here, so this is
   * the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ProgressBar ntpSyncProgress;

  @NonNull
  public final MaterialCardView refreshButton;

  @NonNull
  public final MaterialCardView statusCard;

  @NonNull
  public final TextInputLayout tilCatatan;

  @NonNull
  public final LinearLayout timeSourceContainer;

  @NonNull
  public final TextView timeSourceText;

  @NonNull
  public final LinearLayout topBar;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private ActivityAbsensiBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView absenButton, @NonNull TextView absenButtonText,
      @NonNull MaterialCardView backButton, @NonNull TextView currentTimeText,
      @NonNull TextView dateText, @NonNull TextInputEditText etCatatan,
      @NonNull TextView locationText, @NonNull ConstraintLayout main,
      @NonNull ProgressBar ntpSyncProgress, @NonNull MaterialCardView refreshButton,
      @NonNull MaterialCardView statusCard, @NonNull TextInputLayout tilCatatan,
      @NonNull LinearLayout timeSourceContainer, @NonNull TextView timeSourceText,
      @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.absenButton = absenButton;
    this.absenButtonText = absenButtonText;
    this.backButton = backButton;
    this.currentTimeText = currentTimeText;
    this.dateText = dateText;
    this.etCatatan = etCatatan;
    this.locationText = locationText;
    this.main = main;
    this.ntpSyncProgress = ntpSyncProgress;
    this.refreshButton = refreshButton;
    this.statusCard = statusCard;
    this.tilCatatan = tilCatatan;
    this.timeSourceContainer = timeSourceContainer;
    this.timeSourceText = timeSourceText;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbsensiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach anything; the caller must place getRoot() into
    // the view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbsensiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards, so root is the
    // layout's own top view rather than the parent the inflater returns when it attaches.
    View root = inflater.inflate(R.layout.activity_absensi, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, otherwise this line
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbsensiBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Example: if etCatatan is absent, id is left at R.id.etCatatan, the lookups after it are
    // skipped, and the exception message names that resource.
    missingId: {
      id = R.id.absenButton;
      // findChildViewById searches the views below the root but not the root itself. The generic
      // result is assigned unchecked, so a view of another class under this id throws
      // ClassCastException here.
      MaterialCardView absenButton = ViewBindings.findChildViewById(rootView, id);
      if (absenButton == null) {
        break missingId;
      }

      id = R.id.absenButtonText;
      TextView absenButtonText = ViewBindings.findChildViewById(rootView, id);
      if (absenButtonText == null) {
        break missingId;
      }

      id = R.id.backButton;
      MaterialCardView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.currentTimeText;
      TextView currentTimeText = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.etCatatan;
      TextInputEditText etCatatan = ViewBindings.findChildViewById(rootView, id);
      if (etCatatan == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      // This is a cast, not a lookup, and it records no id. A root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view message.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.ntpSyncProgress;
      ProgressBar ntpSyncProgress = ViewBindings.findChildViewById(rootView, id);
      if (ntpSyncProgress == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      MaterialCardView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.statusCard;
      MaterialCardView statusCard = ViewBindings.findChildViewById(rootView, id);
      if (statusCard == null) {
        break missingId;
      }

      id = R.id.tilCatatan;
      TextInputLayout tilCatatan = ViewBindings.findChildViewById(rootView, id);
      if (tilCatatan == null) {
        break missingId;
      }

      id = R.id.timeSourceContainer;
      LinearLayout timeSourceContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeSourceContainer == null) {
        break missingId;
      }

      id = R.id.timeSourceText;
      TextView timeSourceText = ViewBindings.findChildViewById(rootView, id);
      if (timeSourceText == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view.
      return new ActivityAbsensiBinding((ConstraintLayout) rootView, absenButton, absenButtonText,
          backButton, currentTimeText, dateText, etCatatan, locationText, main, ntpSyncProgress,
          refreshButton, statusCard, tilCatatan, timeSourceContainer, timeSourceText, topBar);
    }
    // getResourceName turns the numeric id into its package:type/name form. It throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // bind ends here without returning, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
