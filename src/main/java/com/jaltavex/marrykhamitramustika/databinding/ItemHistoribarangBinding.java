/*
 * Maps the item_historibarang card layout to five text views. Inflation funnels into bind, which
 * resolves each id beneath the root one by one. It stops at the first lookup that yields null and
 * turns it into a NullPointerException carrying the resource name. When all five resolve, it
 * returns a holder whose fields are never reassigned after construction.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.jaltavex.marrykhamitramustika.R;

public final class ItemHistoribarangBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView hargaSatuanTextView;

  @NonNull
  public final TextView hargaTextView;

  @NonNull
  public final TextView jumlahTextView;

  @NonNull
  public final TextView namaBarangTextView;

  @NonNull
  public final TextView tanggalTextView;

  /**
   * The constructor is private, so every instance comes from bind with all references already
   * checked for null.
   */
  private ItemHistoribarangBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView hargaSatuanTextView, @NonNull TextView hargaTextView,
      @NonNull TextView jumlahTextView, @NonNull TextView namaBarangTextView,
      @NonNull TextView tanggalTextView) {
    this.rootView = rootView;
    this.hargaSatuanTextView = hargaSatuanTextView;
    this.hargaTextView = hargaTextView;
    this.jumlahTextView = jumlahTextView;
    this.namaBarangTextView = namaBarangTextView;
    this.tanggalTextView = tanggalTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoribarangBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the parentless form; attachToParent is false, so the null parent is never touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoribarangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the card root, which bind needs for its
    // cast, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_historibarang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoribarangBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // hargaSatuanTextView is looked up first, so it is the one reported if it and any later
      // views are missing.
      id = R.id.hargaSatuanTextView;
      TextView hargaSatuanTextView = ViewBindings.findChildViewById(rootView, id);
      if (hargaSatuanTextView == null) {
        break missingId;
      }

      id = R.id.hargaTextView;
      TextView hargaTextView = ViewBindings.findChildViewById(rootView, id);
      if (hargaTextView == null) {
        break missingId;
      }

      id = R.id.jumlahTextView;
      TextView jumlahTextView = ViewBindings.findChildViewById(rootView, id);
      if (jumlahTextView == null) {
        break missingId;
      }

      id = R.id.namaBarangTextView;
      TextView namaBarangTextView = ViewBindings.findChildViewById(rootView, id);
      if (namaBarangTextView == null) {
        break missingId;
      }

      id = R.id.tanggalTextView;
      TextView tanggalTextView = ViewBindings.findChildViewById(rootView, id);
      if (tanggalTextView == null) {
        break missingId;
      }

      // A root other than a MaterialCardView throws ClassCastException here, even when all five
      // children were found.
      return new ItemHistoribarangBinding((MaterialCardView) rootView, hargaSatuanTextView,
          hargaTextView, jumlahTextView, namaBarangTextView, tanggalTextView);
    }
    // This yields a package-qualified name such as
    // com.jaltavex.marrykhamitramustika:id/tanggalTextView when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
