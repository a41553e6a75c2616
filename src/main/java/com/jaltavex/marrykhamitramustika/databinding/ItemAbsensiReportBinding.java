/*
 * Exposes the views of the item_absensi_report layout, whose root is a MaterialCardView, as typed
 * final fields. An instance comes from inflate, which inflates and then binds, or from bind on an
 * existing view tree. bind finds the six children by ID in a fixed order, throws on the first one
 * missing, and otherwise builds the binding. As a result no field is ever null once an instance
 * exists.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.jaltavex.marrykhamitramustika.R;

public final class ItemAbsensiReportBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, whose MaterialCardView return type saves
   * callers a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnOpenMaps;

  @NonNull
  public final LinearLayout layoutNotes;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLocationName;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvTime;

  private ItemAbsensiReportBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnOpenMaps, @NonNull LinearLayout layoutNotes,
      @NonNull TextView tvDate, @NonNull TextView tvLocationName, @NonNull TextView tvNotes,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnOpenMaps = btnOpenMaps;
    this.layoutNotes = layoutNotes;
    this.tvDate = tvDate;
    this.tvLocationName = tvLocationName;
    this.tvNotes = tvNotes;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAbsensiReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAbsensiReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the card and not the parent.
    // Adding to the parent is a separate step and throws NullPointerException when attachToParent
    // is true but parent is null.
    View root = inflater.inflate(R.layout.item_absensi_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAbsensiReportBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // A null lookup breaks to the shared throw with id holding that view's ID. Example: if tvNotes
    // is missing, four views are found first, id stays R.id.tvNotes, and tvTime is not checked.
    missingId: {
      id = R.id.btnOpenMaps;
      MaterialButton btnOpenMaps = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenMaps == null) {
        break missingId;
      }

      id = R.id.layoutNotes;
      LinearLayout layoutNotes = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotes == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvLocationName;
      TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationName == null) {
        break missingId;
      }

      id = R.id.tvNotes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded; the cast throws ClassCastException if the root is
      // not a MaterialCardView.
      return new ItemAbsensiReportBinding((MaterialCardView) rootView, btnOpenMaps, layoutNotes,
          tvDate, tvLocationName, tvNotes, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
