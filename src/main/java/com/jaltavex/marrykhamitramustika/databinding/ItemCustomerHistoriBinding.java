/*
 * Wraps the item_customer_histori card layout in a holder that exposes its four text views.
 * Callers either go through inflate, which builds the view tree and hands it to bind, or call bind
 * directly on an existing root. bind resolves each id in turn and throws on the first one that is
 * absent. The holder keeps no state beyond these final references.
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

public final class ItemCustomerHistoriBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView customerNameTextView;

  @NonNull
  public final TextView lastOrderDateTextView;

  @NonNull
  public final TextView orderCountTextView;

  @NonNull
  public final TextView totalAmountTextView;

  private ItemCustomerHistoriBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView customerNameTextView, @NonNull TextView lastOrderDateTextView,
      @NonNull TextView orderCountTextView, @NonNull TextView totalAmountTextView) {
    this.rootView = rootView;
    this.customerNameTextView = customerNameTextView;
    this.lastOrderDateTextView = lastOrderDateTextView;
    this.orderCountTextView = orderCountTextView;
    this.totalAmountTextView = totalAmountTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomerHistoriBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent, so the card root's layout_ attributes are dropped; the
    // three-argument overload keeps them when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomerHistoriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it. Inflating
    // with attach false keeps the returned view the card root rather than parent.
    View root = inflater.inflate(R.layout.item_customer_histori, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomerHistoriBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id the error names when several views are missing, and
      // customerNameTextView is checked first.
      id = R.id.customerNameTextView;
      TextView customerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (customerNameTextView == null) {
        break missingId;
      }

      id = R.id.lastOrderDateTextView;
      TextView lastOrderDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastOrderDateTextView == null) {
        break missingId;
      }

      id = R.id.orderCountTextView;
      TextView orderCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderCountTextView == null) {
        break missingId;
      }

      id = R.id.totalAmountTextView;
      TextView totalAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountTextView == null) {
        break missingId;
      }

      // The cast succeeds only when the layout root is a MaterialCardView; any other root makes
      // bind throw ClassCastException instead of the missing-view error.
      return new ItemCustomerHistoriBinding((MaterialCardView) rootView, customerNameTextView,
          lastOrderDateTextView, orderCountTextView, totalAmountTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id fails here, at bind time, rather than later at a field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
