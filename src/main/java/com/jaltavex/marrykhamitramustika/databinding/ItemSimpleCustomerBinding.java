/*
 * Wraps an inflated item_simple_customer card and exposes customerArea and customerName as final
 * TextView fields. Both inflate overloads route through bind, which resolves the two children by
 * id and constructs the binding only when both exist, throwing with the missing id's resource name
 * otherwise.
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

public final class ItemSimpleCustomerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView customerArea;

  @NonNull
  public final TextView customerName;

  /**
   * Private, so every instance comes from bind with both fields already checked non-null.
   */
  private ItemSimpleCustomerBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView customerArea, @NonNull TextView customerName) {
    this.rootView = rootView;
    this.customerArea = customerArea;
    this.customerName = customerName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the card is returned instead of the parent; attaching happens
    // explicitly below.
    View root = inflater.inflate(R.layout.item_simple_customer, parent, false);
    // Callers passing true must also pass a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleCustomerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.customerArea;
      TextView customerArea = ViewBindings.findChildViewById(rootView, id);
      if (customerArea == null) {
        break missingId;
      }

      // Reached only if customerArea was found; a miss here leaves id as R.id.customerName for the
      // message.
      id = R.id.customerName;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      return new ItemSimpleCustomerBinding((MaterialCardView) rootView, customerArea, customerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
