/*
 * Binds the item_checkout layout, a card root with two buttons, one linear layout and seven text
 * views, to typed view references. Both inflate overloads end in bind. bind looks up each required
 * child by id and throws at the first one it cannot find; otherwise it builds a holder whose
 * public final fields callers read directly. bind casts the root to MaterialCardView without a
 * check, so the layout must start with one.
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

public final class ItemCheckoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnEdit;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView productName;

  @NonNull
  public final LinearLayout quantityPriceLayout;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final TextView stockInfo;

  @NonNull
  public final TextView subtotalText;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field of a built holder
   * is ever null.
   */
  private ItemCheckoutBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnDelete,
      @NonNull MaterialButton btnEdit, @NonNull TextView discountLabel,
      @NonNull TextView discountText, @NonNull TextView priceText, @NonNull TextView productName,
      @NonNull LinearLayout quantityPriceLayout, @NonNull TextView quantityText,
      @NonNull TextView stockInfo, @NonNull TextView subtotalText) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.discountLabel = discountLabel;
    this.discountText = discountText;
    this.priceText = priceText;
    this.productName = productName;
    this.quantityPriceLayout = quantityPriceLayout;
    this.quantityText = quantityText;
    this.stockInfo = stockInfo;
    this.subtotalText = subtotalText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater ignores the root's layout_ attributes; the
    // three-argument form lets a container supply matching layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the card root instead of parent, which the cast
    // in bind needs. Passing parent still lets the inflater build layout params for it from the
    // root's attributes.
    View root = inflater.inflate(R.layout.item_checkout, parent, false);
    if (attachToParent) {
      // This runs only when the caller asks to attach, and parent must then be non-null.
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child still throws even though the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemCheckoutBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnDelete;
      // findChildViewById searches the views below rootView, never rootView itself, and returns
      // null when nothing there has the id.
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      MaterialButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.discountLabel;
      TextView discountLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.discountText;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.quantityPriceLayout;
      LinearLayout quantityPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityPriceLayout == null) {
        break missingId;
      }

      id = R.id.quantityText;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.stockInfo;
      TextView stockInfo = ViewBindings.findChildViewById(rootView, id);
      if (stockInfo == null) {
        break missingId;
      }

      id = R.id.subtotalText;
      TextView subtotalText = ViewBindings.findChildViewById(rootView, id);
      if (subtotalText == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is not a MaterialCardView, even
      // when all ten children were found.
      return new ItemCheckoutBinding((MaterialCardView) rootView, btnDelete, btnEdit, discountLabel,
          discountText, priceText, productName, quantityPriceLayout, quantityText, stockInfo,
          subtotalText);
    }
    // getResourceName returns the package-qualified form, such as
    // com.jaltavex.marrykhamitramustika:id/btnDelete. If both btnEdit and priceText are absent,
    // only btnEdit is named, because the lookups run in field order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
