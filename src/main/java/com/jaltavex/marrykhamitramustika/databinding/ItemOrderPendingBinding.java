/*
 * Holds typed references to the item_order_pending layout: a card root with seven text views, a
 * check box, a linear layout and two material buttons. Both inflate overloads create the tree and
 * delegate to bind. bind finds eleven children by id in alphabetical field order, takes the card
 * from the root by cast, and only then calls the private constructor. Any absent child stops bind
 * with an exception naming its id, so callers can rely on every field being set.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.jaltavex.marrykhamitramustika.R;

public final class ItemOrderPendingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView customerNameText;

  @NonNull
  public final TextView customerTypeText;

  @NonNull
  public final TextView itemsCountText;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final MaterialCardView orderCard;

  /**
   * Stored as CheckBox, so a view with this id of another class fails bind with
   * ClassCastException.
   */
  @NonNull
  public final CheckBox orderCheckBox;

  @NonNull
  public final TextView orderIdText;

  @NonNull
  public final TextView orderTimeText;

  /**
   * Typed as LinearLayout; the layout must use that class for this id.
   */
  @NonNull
  public final LinearLayout priorityIndicator;

  @NonNull
  public final TextView priorityText;

  /**
   * Both action buttons are MaterialButton; a plain Button with either id would fail the lookup's
   * cast.
   */
  @NonNull
  public final MaterialButton quickApproveButton;

  @NonNull
  public final MaterialButton tolakButton;

  @NonNull
  public final TextView totalAmountText;

  /**
   * The arguments match the field order, and bind passes them in the same order. Most share type
   * TextView, so a swapped argument would still compile and show data in the wrong view.
   */
  private ItemOrderPendingBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView customerNameText, @NonNull TextView customerTypeText,
      @NonNull TextView itemsCountText, @NonNull MaterialCardView orderCard,
      @NonNull CheckBox orderCheckBox, @NonNull TextView orderIdText,
      @NonNull TextView orderTimeText, @NonNull LinearLayout priorityIndicator,
      @NonNull TextView priorityText, @NonNull MaterialButton quickApproveButton,
      @NonNull MaterialButton tolakButton, @NonNull TextView totalAmountText) {
    this.rootView = rootView;
    this.customerNameText = customerNameText;
    this.customerTypeText = customerTypeText;
    this.itemsCountText = itemsCountText;
    this.orderCard = orderCard;
    this.orderCheckBox = orderCheckBox;
    this.orderIdText = orderIdText;
    this.orderTimeText = orderTimeText;
    this.priorityIndicator = priorityIndicator;
    this.priorityText = priorityText;
    this.quickApproveButton = quickApproveButton;
    this.tolakButton = tolakButton;
    this.totalAmountText = totalAmountText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderPendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the item root; attaching is handled below so the return value
    // stays the root.
    View root = inflater.inflate(R.layout.item_order_pending, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderPendingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    // Each lookup sets id first. For example, if customerNameText and customerTypeText are found
    // but itemsCountText is not, id ends as R.id.itemsCountText and the cast and the other eight
    // lookups never run.
    missingId: {
      id = R.id.customerNameText;
      TextView customerNameText = ViewBindings.findChildViewById(rootView, id);
      if (customerNameText == null) {
        break missingId;
      }

      id = R.id.customerTypeText;
      TextView customerTypeText = ViewBindings.findChildViewById(rootView, id);
      if (customerTypeText == null) {
        break missingId;
      }

      id = R.id.itemsCountText;
      TextView itemsCountText = ViewBindings.findChildViewById(rootView, id);
      if (itemsCountText == null) {
        break missingId;
      }

      // The card is the root, so it is cast rather than looked up; this runs only after the first
      // three lookups succeed, so a missing early child is reported before a wrong root type.
      MaterialCardView orderCard = (MaterialCardView) rootView;

      id = R.id.orderCheckBox;
      // A view with this id that is not a CheckBox throws ClassCastException here instead of
      // reaching the null check.
      CheckBox orderCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (orderCheckBox == null) {
        break missingId;
      }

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

      id = R.id.priorityIndicator;
      // The target type is LinearLayout, so another container class with this id fails the cast.
      LinearLayout priorityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (priorityIndicator == null) {
        break missingId;
      }

      id = R.id.priorityText;
      TextView priorityText = ViewBindings.findChildViewById(rootView, id);
      if (priorityText == null) {
        break missingId;
      }

      id = R.id.quickApproveButton;
      // The buttons are found separately; a missing quickApproveButton stops bind before
      // tolakButton is searched.
      MaterialButton quickApproveButton = ViewBindings.findChildViewById(rootView, id);
      if (quickApproveButton == null) {
        break missingId;
      }

      id = R.id.tolakButton;
      MaterialButton tolakButton = ViewBindings.findChildViewById(rootView, id);
      if (tolakButton == null) {
        break missingId;
      }

      id = R.id.totalAmountText;
      TextView totalAmountText = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountText == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside orderCard, so both fields hold the same card.
      return new ItemOrderPendingBinding((MaterialCardView) rootView, customerNameText,
          customerTypeText, itemsCountText, orderCard, orderCheckBox, orderIdText, orderTimeText,
          priorityIndicator, priorityText, quickApproveButton, tolakButton, totalAmountText);
    }
    // Only the first missing view is named, however many are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
