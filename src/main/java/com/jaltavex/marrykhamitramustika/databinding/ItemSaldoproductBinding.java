/*
 * Wraps an inflated item_saldoproduct card and exposes its seven TextViews as final fields.
 * Inflation always goes through bind, which looks up the children by id in a fixed order. It stops
 * at the first one not found and throws with its resource name; otherwise it casts the root to
 * MaterialCardView and constructs the binding.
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

public final class ItemSaldoproductBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvExpiredDate;

  @NonNull
  public final TextView tvPriceGrosir;

  @NonNull
  public final TextView tvPricePartai;

  @NonNull
  public final TextView tvPriceRetail;

  @NonNull
  public final TextView tvPriceSubGrosir;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvStockInfo;

  /**
   * Private, and because all seven parameters are TextViews, their order must match the call in
   * bind, as a swap would still compile.
   */
  private ItemSaldoproductBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvExpiredDate, @NonNull TextView tvPriceGrosir,
      @NonNull TextView tvPricePartai, @NonNull TextView tvPriceRetail,
      @NonNull TextView tvPriceSubGrosir, @NonNull TextView tvProductName,
      @NonNull TextView tvStockInfo) {
    this.rootView = rootView;
    this.tvExpiredDate = tvExpiredDate;
    this.tvPriceGrosir = tvPriceGrosir;
    this.tvPricePartai = tvPricePartai;
    this.tvPriceRetail = tvPriceRetail;
    this.tvPriceSubGrosir = tvPriceSubGrosir;
    this.tvProductName = tvProductName;
    this.tvStockInfo = tvStockInfo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSaldoproductBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSaldoproductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card is returned; parent, if non-null, only contributes layout
    // params before any explicit addView.
    View root = inflater.inflate(R.layout.item_saldoproduct, parent, false);
    // Attaching needs a non-null parent because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSaldoproductBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If the first five lookups succeed and tvProductName fails, id holds R.id.tvProductName at
    // the break and tvStockInfo is never searched.
    missingId: {
      id = R.id.tvExpiredDate;
      TextView tvExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredDate == null) {
        break missingId;
      }

      id = R.id.tvPriceGrosir;
      TextView tvPriceGrosir = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceGrosir == null) {
        break missingId;
      }

      id = R.id.tvPricePartai;
      TextView tvPricePartai = ViewBindings.findChildViewById(rootView, id);
      if (tvPricePartai == null) {
        break missingId;
      }

      id = R.id.tvPriceRetail;
      TextView tvPriceRetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceRetail == null) {
        break missingId;
      }

      id = R.id.tvPriceSubGrosir;
      TextView tvPriceSubGrosir = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSubGrosir == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvStockInfo;
      TextView tvStockInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStockInfo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // MaterialCardView.
      return new ItemSaldoproductBinding((MaterialCardView) rootView, tvExpiredDate, tvPriceGrosir,
          tvPricePartai, tvPriceRetail, tvPriceSubGrosir, tvProductName, tvStockInfo);
    }
    // getResourceName maps the numeric id to its full resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
