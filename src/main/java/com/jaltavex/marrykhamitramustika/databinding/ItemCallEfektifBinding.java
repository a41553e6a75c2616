/*
 * Gives typed access to the eleven required views of the item_call_efektif layout, whose root is a
 * MaterialCardView. Callers get an instance from either inflate overload or from bind on an
 * already inflated tree, and both paths end in bind. bind checks the children in a fixed order and
 * breaks out at the first missing one, throwing with its resource name. Otherwise it passes all of
 * them to the private constructor, so every field is non-null. statusBadge is a second
 * MaterialCardView found below the root card, so it is a separate object from the root.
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

import com.google.android.material.card.MaterialCardView;
import com.jaltavex.marrykhamitramustika.R;

public final class ItemCallEfektifBinding implements ViewBinding {
  /**
   * Reachable only through getRoot, which returns it typed as a MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout layoutKeterangan;

  @NonNull
  public final MaterialCardView statusBadge;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvAreaName;

  @NonNull
  public final TextView tvEfektifPersen;

  @NonNull
  public final TextView tvKeterangan;

  @NonNull
  public final TextView tvOutletBaru;

  @NonNull
  public final TextView tvReOrder;

  @NonNull
  public final TextView tvTargetExist;

  @NonNull
  public final TextView tvTargetJumlah;

  @NonNull
  public final TextView tvTargetPersen;

  private ItemCallEfektifBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout layoutKeterangan, @NonNull MaterialCardView statusBadge,
      @NonNull TextView tvAreaCode, @NonNull TextView tvAreaName,
      @NonNull TextView tvEfektifPersen, @NonNull TextView tvKeterangan,
      @NonNull TextView tvOutletBaru, @NonNull TextView tvReOrder,
      @NonNull TextView tvTargetExist, @NonNull TextView tvTargetJumlah,
      @NonNull TextView tvTargetPersen) {
    this.rootView = rootView;
    this.layoutKeterangan = layoutKeterangan;
    this.statusBadge = statusBadge;
    this.tvAreaCode = tvAreaCode;
    this.tvAreaName = tvAreaName;
    this.tvEfektifPersen = tvEfektifPersen;
    this.tvKeterangan = tvKeterangan;
    this.tvOutletBaru = tvOutletBaru;
    this.tvReOrder = tvReOrder;
    this.tvTargetExist = tvTargetExist;
    this.tvTargetJumlah = tvTargetJumlah;
    this.tvTargetPersen = tvTargetPersen;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallEfektifBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned card to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallEfektifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the card, and a given parent
    // only informs its layout params. The explicit addView that follows requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_call_efektif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallEfektifBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // Each null result breaks straight to the throw below, leaving id at the ID just tried.
    // Example: if tvReOrder is missing, seven views are found first, id stays R.id.tvReOrder, and
    // the three tvTarget lookups are skipped.
    missingId: {
      id = R.id.layoutKeterangan;
      LinearLayout layoutKeterangan = ViewBindings.findChildViewById(rootView, id);
      if (layoutKeterangan == null) {
        break missingId;
      }

      id = R.id.statusBadge;
      MaterialCardView statusBadge = ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }

      id = R.id.tvAreaCode;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tvAreaName;
      TextView tvAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaName == null) {
        break missingId;
      }

      id = R.id.tvEfektifPersen;
      TextView tvEfektifPersen = ViewBindings.findChildViewById(rootView, id);
      if (tvEfektifPersen == null) {
        break missingId;
      }

      id = R.id.tvKeterangan;
      TextView tvKeterangan = ViewBindings.findChildViewById(rootView, id);
      if (tvKeterangan == null) {
        break missingId;
      }

      id = R.id.tvOutletBaru;
      TextView tvOutletBaru = ViewBindings.findChildViewById(rootView, id);
      if (tvOutletBaru == null) {
        break missingId;
      }

      id = R.id.tvReOrder;
      TextView tvReOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvReOrder == null) {
        break missingId;
      }

      id = R.id.tvTargetExist;
      TextView tvTargetExist = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetExist == null) {
        break missingId;
      }

      id = R.id.tvTargetJumlah;
      TextView tvTargetJumlah = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetJumlah == null) {
        break missingId;
      }

      id = R.id.tvTargetPersen;
      TextView tvTargetPersen = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetPersen == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeeded; the cast requires the root to be a
      // MaterialCardView and throws ClassCastException otherwise.
      return new ItemCallEfektifBinding((MaterialCardView) rootView, layoutKeterangan, statusBadge,
          tvAreaCode, tvAreaName, tvEfektifPersen, tvKeterangan, tvOutletBaru, tvReOrder,
          tvTargetExist, tvTargetJumlah, tvTargetPersen);
    }
    // getResourceName gives the ID's package:type/entry name, so the message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
