/*
 * Holds typed references to the item_order_pending_detail layout: four text views under a card
 * root, with no separate card field. inflate builds the tree and hands it to bind. bind finds the
 * four text views by id in order and returns a binding only when all are present; otherwise it
 * throws, naming the first missing id.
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

public final class ItemOrderPendingDetailBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemPrice;

  @NonNull
  public final TextView tvItemQuantity;

  @NonNull
  public final TextView tvItemTotal;

  /**
   * All four children are TextView, so bind must pass them in this order; a swap would still
   * compile.
   */
  private ItemOrderPendingDetailBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvItemName, @NonNull TextView tvItemPrice,
      @NonNull TextView tvItemQuantity, @NonNull TextView tvItemTotal) {
    this.rootView = rootView;
    this.tvItemName = tvItemName;
    this.tvItemPrice = tvItemPrice;
    this.tvItemQuantity = tvItemQuantity;
    this.tvItemTotal = tvItemTotal;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderPendingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderPendingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the item root; attaching is done on the next lines when
    // asked.
    View root = inflater.inflate(R.layout.item_order_pending_detail, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderPendingDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    // Each lookup records its id first, so an absent tvItemPrice, for example, leaves id as
    // R.id.tvItemPrice and tvItemQuantity is never searched.
    missingId: {
      id = R.id.tvItemName;
      // The variable type sets the cast, so a non-TextView with this id throws ClassCastException
      // here.
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvItemPrice;
      TextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPrice == null) {
        break missingId;
      }

      id = R.id.tvItemQuantity;
      TextView tvItemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvItemQuantity == null) {
        break missingId;
      }

      id = R.id.tvItemTotal;
      TextView tvItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTotal == null) {
        break missingId;
      }

      // The root is cast only after all four lookups, so a missing child is reported before a
      // wrong root type.
      return new ItemOrderPendingDetailBinding((MaterialCardView) rootView, tvItemName, tvItemPrice,
          tvItemQuantity, tvItemTotal);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
