/*
 * Gives typed access to the seven required views of the activity_lap_absensi_detail layout, whose
 * root is a ConstraintLayout. Both inflate overloads create a view and pass it to bind. bind
 * searches the root for each id in a fixed order and builds the binding only if all of them are
 * present. A missing view aborts with a NullPointerException that names its resource, so callers
 * never receive a half-filled binding.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaltavex.marrykhamitramustika.R;

/**
 * Binds R.layout.activity_lap_absensi_detail (attendance rows of one sales person).
 */
public final class ActivityLapAbsensiDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton btnFilter;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final FloatingActionButton fabExport;

  @NonNull
  public final RecyclerView rvAbsensi;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvSalesName;

  private ActivityLapAbsensiDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull ImageButton btnFilter,
      @NonNull LinearLayout emptyState, @NonNull FloatingActionButton fabExport,
      @NonNull RecyclerView rvAbsensi, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvSalesName) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnFilter = btnFilter;
    this.emptyState = emptyState;
    this.fabExport = fabExport;
    this.rvAbsensi = rvAbsensi;
    this.swipeRefresh = swipeRefresh;
    this.tvSalesName = tvSalesName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLapAbsensiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form is the two-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLapAbsensiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lap_absensi_detail, parent, false);
    // Reached only when attaching was requested. The view is added to parent after inflating and
    // before binding, so parent has to be an actual ViewGroup in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLapAbsensiDetailBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: every null lookup breaks out to the throw that follows it, while a complete
    // run returns from inside and never reaches that throw.
    missingId: {
      // The lookup order decides which id is reported when several views are absent. The first one
      // in this sequence wins: if both btnFilter and fabExport are gone, only btnFilter is named.
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ImageButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.fabExport;
      FloatingActionButton fabExport = ViewBindings.findChildViewById(rootView, id);
      if (fabExport == null) {
        break missingId;
      }

      id = R.id.rvAbsensi;
      RecyclerView rvAbsensi = ViewBindings.findChildViewById(rootView, id);
      if (rvAbsensi == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvSalesName;
      TextView tvSalesName = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesName == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views; the root itself must be a
      // ConstraintLayout for this cast.
      return new ActivityLapAbsensiDetailBinding((ConstraintLayout) rootView, backButton,
          btnFilter, emptyState, fabExport, rvAbsensi, swipeRefresh, tvSalesName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error is raised at bind time. A layout edit that drops or renames one of these ids
    // therefore fails the first time the screen is created, not later when the view is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
