/*
 * Holds typed references to the item_order_pending_complete layout: a card root and six text
 * views. inflate builds the tree and calls bind. bind finds each text view by id, takes the card
 * by casting the root, and throws at the first view that is absent. orderCard and rootView refer
 * to the same card.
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

public final class ItemOrderPendingCompleteBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView customerNameText;

  @NonNull
  public final TextView itemsCountText;

  /**
   * Filled from the root by cast, so it is the same object as rootView.
   */
  @NonNull
  public final MaterialCardView orderCard;

  @NonNull
  public final TextView orderIdText;

  @NonNull
  public final TextView orderTimeText;

  @NonNull
  public final TextView statusBadge;

  @NonNull
  public final TextView totalAmountText;

  /**
   * The parameter order matches bind's call. All six children are TextView, so a swapped pair
   * would compile but show text in the wrong view.
   */
  private ItemOrderPendingCompleteBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView customerNameText, @NonNull TextView itemsCountText,
      @NonNull MaterialCardView orderCard, @NonNull TextView orderIdText,
      @NonNull TextView orderTimeText, @NonNull TextView statusBadge,
      @NonNull TextView totalAmountText) {
    this.rootView = rootView;
    this.customerNameText = customerNameText;
    this.itemsCountText = itemsCountText;
    this.orderCard = orderCard;
    this.orderIdText = orderIdText;
    this.orderTimeText = orderTimeText;
    this.statusBadge = statusBadge;
    this.totalAmountText = totalAmountText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderPendingCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderPendingCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the item root rather than the parent.
    View root = inflater.inflate(R.layout.item_order_pending_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderPendingCompleteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    // id is set before each lookup so the throw after the block names the view that was not found.
    missingId: {
      id = R.id.customerNameText;
      TextView customerNameText = ViewBindings.findChildViewById(rootView, id);
      if (customerNameText == null) {
        break missingId;
      }

      id = R.id.itemsCountText;
      TextView itemsCountText = ViewBindings.findChildViewById(rootView, id);
      if (itemsCountText == null) {
        break missingId;
      }

      // The root cast runs after the first two lookups; a wrong root type is only seen if those
      // two views exist.
      MaterialCardView orderCard = (MaterialCardView) rootView;

      id = R.id.orderIdText;
      TextView orderIdText = ViewBindings.findChildViewById(rootView, id);
      if (orderIdText == null) {
        break missingId;
      }

      id = R.id.orderTimeText;
      TextView orderTimeText = ViewBindings.findChildViewById(rootView, id);
      if (orderTimeText == null) {
        break missingId;
      }

      id = R.id.statusBadge;
      // The expected type comes from the variable, so a non-TextView with this id throws
      // ClassCastException rather than returning null.
      TextView statusBadge = ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }

      id = R.id.totalAmountText;
      TextView totalAmountText = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountText == null) {
        break missingId;
      }

      // The root appears twice, as rootView and as orderCard.
      return new ItemOrderPendingCompleteBinding((MaterialCardView) rootView, customerNameText,
          itemsCountText, orderCard, orderIdText, orderTimeText, statusBadge, totalAmountText);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
