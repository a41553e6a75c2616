/*
 * Wraps an inflated item_price_input row whose root is a LinearLayout and exposes six child views:
 * an input field with its TextInputLayout and four TextViews. Both inflate overloads build the
 * views and pass them to bind, which looks each child up by id and constructs the binding only if
 * every lookup succeeds, throwing with the first missing id otherwise.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jaltavex.marrykhamitramustika.R;

public final class ItemPriceInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The edit field and its enclosing layout are kept as separate fields, and bind looks each one
   * up by its own id.
   */
  @NonNull
  public final TextInputEditText etNewPrice;

  @NonNull
  public final TextInputLayout tilNewPrice;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final TextView tvNewMargin;

  @NonNull
  public final TextView tvOldMargin;

  @NonNull
  public final TextView tvOldPrice;

  /**
   * Private, so instances only come from bind after all six children were found non-null.
   */
  private ItemPriceInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etNewPrice, @NonNull TextInputLayout tilNewPrice,
      @NonNull TextView tvCategoryTitle, @NonNull TextView tvNewMargin,
      @NonNull TextView tvOldMargin, @NonNull TextView tvOldPrice) {
    this.rootView = rootView;
    this.etNewPrice = etNewPrice;
    this.tilNewPrice = tilNewPrice;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvNewMargin = tvNewMargin;
    this.tvOldMargin = tvOldMargin;
    this.tvOldPrice = tvOldPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriceInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriceInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false returns the LinearLayout itself while still applying
    // the parent's layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_price_input, parent, false);
    // Callers asking to attach must supply a non-null parent, which receives the root through
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriceInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.etNewPrice;
      // findChildViewById casts to the declared type at assignment, so a view with this id of
      // another type throws ClassCastException.
      TextInputEditText etNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (etNewPrice == null) {
        break missingId;
      }

      id = R.id.tilNewPrice;
      TextInputLayout tilNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPrice == null) {
        break missingId;
      }

      id = R.id.tvCategoryTitle;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.tvNewMargin;
      TextView tvNewMargin = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMargin == null) {
        break missingId;
      }

      id = R.id.tvOldMargin;
      TextView tvOldMargin = ViewBindings.findChildViewById(rootView, id);
      if (tvOldMargin == null) {
        break missingId;
      }

      id = R.id.tvOldPrice;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new ItemPriceInputBinding((LinearLayout) rootView, etNewPrice, tilNewPrice,
          tvCategoryTitle, tvNewMargin, tvOldMargin, tvOldPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
