/*
 * Wraps an inflated item_product card and exposes eleven children: four MaterialCardViews and
 * seven TextViews. The inflate overloads build the view tree and pass it to bind, which resolves
 * each child by id in declaration order and constructs the binding only if all eleven exist. The
 * first missing id ends the search and becomes the exception message. The outer card is kept
 * private and returned by getRoot.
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

public final class ItemProductBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * These four children share the root's MaterialCardView type but are separate descendant views,
   * each found by its own id, not rootView.
   */
  @NonNull
  public final MaterialCardView btnGrosir;

  @NonNull
  public final MaterialCardView btnPartai;

  @NonNull
  public final MaterialCardView btnRetail;

  @NonNull
  public final MaterialCardView btnSubGrosir;

  @NonNull
  public final TextView priceGrosir;

  @NonNull
  public final TextView pricePartai;

  @NonNull
  public final TextView priceRetail;

  @NonNull
  public final TextView priceSubGrosir;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView stockInfo;

  @NonNull
  public final TextView tvExpiredDate;

  /**
   * Private, and because several parameters share a type, the argument order must match the order
   * bind passes the found views; a swap would still compile.
   */
  private ItemProductBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView btnGrosir, @NonNull MaterialCardView btnPartai,
      @NonNull MaterialCardView btnRetail, @NonNull MaterialCardView btnSubGrosir,
      @NonNull TextView priceGrosir, @NonNull TextView pricePartai, @NonNull TextView priceRetail,
      @NonNull TextView priceSubGrosir, @NonNull TextView productName,
      @NonNull TextView stockInfo, @NonNull TextView tvExpiredDate) {
    this.rootView = rootView;
    this.btnGrosir = btnGrosir;
    this.btnPartai = btnPartai;
    this.btnRetail = btnRetail;
    this.btnSubGrosir = btnSubGrosir;
    this.priceGrosir = priceGrosir;
    this.pricePartai = pricePartai;
    this.priceRetail = priceRetail;
    this.priceSubGrosir = priceSubGrosir;
    this.productName = productName;
    this.stockInfo = stockInfo;
    this.tvExpiredDate = tvExpiredDate;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params reach the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the card itself is returned; the parent, when present, only supplies
    // layout params until the explicit addView.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    // A non-null parent must be supplied when this is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If all four buttons and priceGrosir are found but pricePartai is missing, id is
    // R.id.pricePartai at the break and the remaining five lookups are skipped.
    missingId: {
      id = R.id.btnGrosir;
      // The generic lookup casts at assignment, so a view with this id that is not a
      // MaterialCardView throws ClassCastException instead of returning null.
      MaterialCardView btnGrosir = ViewBindings.findChildViewById(rootView, id);
      if (btnGrosir == null) {
        break missingId;
      }

      id = R.id.btnPartai;
      MaterialCardView btnPartai = ViewBindings.findChildViewById(rootView, id);
      if (btnPartai == null) {
        break missingId;
      }

      id = R.id.btnRetail;
      MaterialCardView btnRetail = ViewBindings.findChildViewById(rootView, id);
      if (btnRetail == null) {
        break missingId;
      }

      id = R.id.btnSubGrosir;
      MaterialCardView btnSubGrosir = ViewBindings.findChildViewById(rootView, id);
      if (btnSubGrosir == null) {
        break missingId;
      }

      id = R.id.priceGrosir;
      TextView priceGrosir = ViewBindings.findChildViewById(rootView, id);
      if (priceGrosir == null) {
        break missingId;
      }

      id = R.id.pricePartai;
      TextView pricePartai = ViewBindings.findChildViewById(rootView, id);
      if (pricePartai == null) {
        break missingId;
      }

      id = R.id.priceRetail;
      TextView priceRetail = ViewBindings.findChildViewById(rootView, id);
      if (priceRetail == null) {
        break missingId;
      }

      id = R.id.priceSubGrosir;
      TextView priceSubGrosir = ViewBindings.findChildViewById(rootView, id);
      if (priceSubGrosir == null) {
        break missingId;
      }

      id = R.id.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.stockInfo;
      TextView stockInfo = ViewBindings.findChildViewById(rootView, id);
      if (stockInfo == null) {
        break missingId;
      }

      id = R.id.tvExpiredDate;
      TextView tvExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredDate == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root cast requires the layout's top element
      // to be a MaterialCardView.
      return new ItemProductBinding((MaterialCardView) rootView, btnGrosir, btnPartai, btnRetail,
          btnSubGrosir, priceGrosir, pricePartai, priceRetail, priceSubGrosir, productName,
          stockInfo, tvExpiredDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
