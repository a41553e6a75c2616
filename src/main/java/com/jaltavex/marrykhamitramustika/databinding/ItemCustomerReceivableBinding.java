/*
 * Ties the item_customer_receivable layout, whose root is a LinearLayout, to four text views.
 * inflate builds the tree and passes it on to bind. bind looks each view up below the root and
 * stops with a NullPointerException naming the first missing id. When all four are found, it
 * returns a holder of final references.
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

import com.jaltavex.marrykhamitramustika.R;

public final class ItemCustomerReceivableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView areaInfo;

  @NonNull
  public final TextView balanceInfo;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final TextView invoiceInfo;

  private ItemCustomerReceivableBinding(@NonNull LinearLayout rootView,
      @NonNull TextView areaInfo, @NonNull TextView balanceInfo, @NonNull TextView customerName,
      @NonNull TextView invoiceInfo) {
    this.rootView = rootView;
    this.areaInfo = areaInfo;
    this.balanceInfo = balanceInfo;
    this.customerName = customerName;
    this.invoiceInfo = invoiceInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This returns the same object bind received, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static ItemCustomerReceivableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomerReceivableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even with attach false, the inflater uses parent to build matching layout params for the
    // root, and it returns the root itself.
    View root = inflater.inflate(R.layout.item_customer_receivable, parent, false);
    if (attachToParent) {
      // This runs only when the caller asked to attach, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomerReceivableBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // The search covers the descendants of the root only, so the root's own id is never matched.
      id = R.id.areaInfo;
      TextView areaInfo = ViewBindings.findChildViewById(rootView, id);
      if (areaInfo == null) {
        break missingId;
      }

      id = R.id.balanceInfo;
      TextView balanceInfo = ViewBindings.findChildViewById(rootView, id);
      if (balanceInfo == null) {
        break missingId;
      }

      id = R.id.customerName;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.invoiceInfo;
      TextView invoiceInfo = ViewBindings.findChildViewById(rootView, id);
      if (invoiceInfo == null) {
        break missingId;
      }

      // This throws ClassCastException if the root passed in is not a LinearLayout.
      return new ItemCustomerReceivableBinding((LinearLayout) rootView, areaInfo, balanceInfo,
          customerName, invoiceInfo);
    }
    // For example, if areaInfo is present but balanceInfo is missing, id still holds
    // R.id.balanceInfo here and the name ends in id/balanceInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
