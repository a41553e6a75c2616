/*
 * Holds typed references to the views of the item_nota_detail layout: a card root plus four text
 * views. Both inflate overloads build the view tree and pass its root to bind. bind looks up each
 * required child by id and hands them to the private constructor, so a binding exists only once
 * every view has been found. itemCard is the root itself rather than a looked-up child.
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

public final class ItemNotaDetailBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView hrgSatTextView;

  /**
   * Same object as rootView; bind fills both from the one root view.
   */
  @NonNull
  public final MaterialCardView itemCard;

  @NonNull
  public final TextView jumlahTextView;

  @NonNull
  public final TextView namaBarangTextView;

  @NonNull
  public final TextView subtotalTextView;

  private ItemNotaDetailBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView hrgSatTextView, @NonNull MaterialCardView itemCard,
      @NonNull TextView jumlahTextView, @NonNull TextView namaBarangTextView,
      @NonNull TextView subtotalTextView) {
    this.rootView = rootView;
    this.hrgSatTextView = hrgSatTextView;
    this.itemCard = itemCard;
    this.jumlahTextView = jumlahTextView;
    this.namaBarangTextView = namaBarangTextView;
    this.subtotalTextView = subtotalTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attachToRoot true inflate would
    // return the parent instead of this root. A given parent only supplies layout params here, and
    // attaching is done below.
    View root = inflater.inflate(R.layout.item_nota_detail, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotaDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the missing view. For
    // example, if hrgSatTextView is found but jumlahTextView is not, id ends as
    // R.id.jumlahTextView and later views are never searched.
    missingId: {
      id = R.id.hrgSatTextView;
      // The lookup returns whatever type the variable expects, so a view with this id of another
      // class fails with ClassCastException rather than null.
      TextView hrgSatTextView = ViewBindings.findChildViewById(rootView, id);
      if (hrgSatTextView == null) {
        break missingId;
      }

      // The card is the root, so it is taken by cast; a non-card root throws ClassCastException
      // here, but only after the first lookup succeeds.
      MaterialCardView itemCard = (MaterialCardView) rootView;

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

      id = R.id.subtotalTextView;
      TextView subtotalTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtotalTextView == null) {
        break missingId;
      }

      return new ItemNotaDetailBinding((MaterialCardView) rootView, hrgSatTextView, itemCard,
          jumlahTextView, namaBarangTextView, subtotalTextView);
    }
    // Turns the numeric id into its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
