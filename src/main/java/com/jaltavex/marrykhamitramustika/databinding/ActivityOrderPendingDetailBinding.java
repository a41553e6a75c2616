/*
 * Wraps the activity_order_pending_detail layout in an object that holds its eight required child
 * views plus the LinearLayout root. Callers get one through inflate, which always finishes in
 * bind, or by calling bind directly on a view they already inflated. bind resolves the ids one
 * after another and uses the private constructor only when none is missing. Otherwise it throws,
 * naming the first absent id.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.jaltavex.marrykhamitramustika.R;

/**
 * Instances are fixed holders: the constructor is private, so bind is the only way one is made,
 * and every field it sets is non-null.
 */
public final class ActivityOrderPendingDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The back control is typed as MaterialCardView, so code that treats it as a Button will not
   * compile against this field.
   */
  @NonNull
  public final MaterialCardView backButton;

  @NonNull
  public final RecyclerView rvOrderItems;

  @NonNull
  public final MaterialCardView statusCard;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvGrandTotal;

  @NonNull
  public final TextView tvOrderDate;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvTotalItems;

  private ActivityOrderPendingDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView backButton, @NonNull RecyclerView rvOrderItems,
      @NonNull MaterialCardView statusCard, @NonNull TextView tvCustomerName,
      @NonNull TextView tvGrandTotal, @NonNull TextView tvOrderDate,
      @NonNull TextView tvOrderStatus, @NonNull TextView tvTotalItems) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.rvOrderItems = rvOrderItems;
    this.statusCard = statusCard;
    this.tvCustomerName = tvCustomerName;
    this.tvGrandTotal = tvGrandTotal;
    this.tvOrderDate = tvOrderDate;
    this.tvOrderStatus = tvOrderStatus;
    this.tvTotalItems = tvTotalItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderPendingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; the caller places it, for example through setContentView with
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderPendingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind needs.
    // Passing parent still lets it build matching layout params.
    View root = inflater.inflate(R.layout.activity_order_pending_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderPendingDetailBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block because the code after the block reads it to name
    // the missing view.
    int id;
    missingId: {
      id = R.id.backButton;
      MaterialCardView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.rvOrderItems;
      RecyclerView rvOrderItems = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderItems == null) {
        break missingId;
      }

      id = R.id.statusCard;
      MaterialCardView statusCard = ViewBindings.findChildViewById(rootView, id);
      if (statusCard == null) {
        break missingId;
      }

      id = R.id.tvCustomerName;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tvGrandTotal;
      TextView tvGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvGrandTotal == null) {
        break missingId;
      }

      id = R.id.tvOrderDate;
      TextView tvOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDate == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvTotalItems;
      TextView tvTotalItems = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalItems == null) {
        break missingId;
      }

      // All eight views were found; the root is cast to LinearLayout, the layout's root type.
      return new ActivityOrderPendingDetailBinding((LinearLayout) rootView, backButton,
          rvOrderItems, statusCard, tvCustomerName, tvGrandTotal, tvOrderDate, tvOrderStatus,
          tvTotalItems);
    }
    // For example, with tvGrandTotal absent, the lookups from backButton through tvCustomerName
    // succeed, the fifth lookup breaks out, and the exception names tvGrandTotal's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
