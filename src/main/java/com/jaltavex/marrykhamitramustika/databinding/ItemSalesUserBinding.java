/*
 * Wraps an inflated item_sales_user card and exposes its two TextViews, tvSalesArea and
 * tvSalesName. The inflate overloads build the views and call bind, which finds both children by
 * id and constructs the binding, or throws naming the first id not found.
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

public final class ItemSalesUserBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvSalesArea;

  @NonNull
  public final TextView tvSalesName;

  /**
   * Private and only called from bind, after both children were found.
   */
  private ItemSalesUserBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvSalesArea, @NonNull TextView tvSalesName) {
    this.rootView = rootView;
    this.tvSalesArea = tvSalesArea;
    this.tvSalesName = tvSalesName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSalesUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSalesUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card itself, and a given parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_sales_user, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSalesUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // tvSalesArea is searched first, so when both views are absent the message names tvSalesArea.
    missingId: {
      id = R.id.tvSalesArea;
      TextView tvSalesArea = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesArea == null) {
        break missingId;
      }

      id = R.id.tvSalesName;
      TextView tvSalesName = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView.
      return new ItemSalesUserBinding((MaterialCardView) rootView, tvSalesArea, tvSalesName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
