/*
 * Wraps the bottomsheet_product_selection layout: inflate creates the view tree and passes its
 * root to bind, which resolves sixteen descendant views by id one after another. The private
 * constructor runs only after all of them are found, so a built instance always holds a full set
 * of views. Callers use the public final fields for the views and getRoot for the ConstraintLayout
 * root. A lookup that comes back empty stops bind at once with a NullPointerException that names
 * the missing id.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.jaltavex.marrykhamitramustika.R;

public final class BottomsheetProductSelectionBinding implements ViewBinding {
  /**
   * Holds the view bind received, cast to ConstraintLayout; it is reachable from outside only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is written once in the constructor and is never null afterwards, since
   * bind throws before construction if any view could not be found.
   */
  @NonNull
  public final MaterialButton addToCartButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final MaterialButton decreaseButton;

  @NonNull
  public final TextInputEditText diskonPersenEditText;

  @NonNull
  public final TextInputEditText diskonRpEditText;

  @NonNull
  public final LinearLayout footerSection;

  @NonNull
  public final TextView hargaPatokan;

  @NonNull
  public final LinearLayout headerSection;

  @NonNull
  public final MaterialButton increaseButton;

  @NonNull
  public final TextInputEditText priceEditText;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productStock;

  @NonNull
  public final EditText quantityEditText;

  @NonNull
  public final TextView totalAmount;

  /**
   * Only bind calls this constructor, which keeps the guarantee that every field was resolved; it
   * copies each argument into its field without further checks.
   */
  private BottomsheetProductSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addToCartButton, @NonNull MaterialButton cancelButton,
      @NonNull ImageButton closeButton, @NonNull ScrollView contentScrollView,
      @NonNull MaterialButton decreaseButton, @NonNull TextInputEditText diskonPersenEditText,
      @NonNull TextInputEditText diskonRpEditText, @NonNull LinearLayout footerSection,
      @NonNull TextView hargaPatokan, @NonNull LinearLayout headerSection,
      @NonNull MaterialButton increaseButton, @NonNull TextInputEditText priceEditText,
      @NonNull TextView productName, @NonNull TextView productStock,
      @NonNull EditText quantityEditText, @NonNull TextView totalAmount) {
    this.rootView = rootView;
    this.addToCartButton = addToCartButton;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.contentScrollView = contentScrollView;
    this.decreaseButton = decreaseButton;
    this.diskonPersenEditText = diskonPersenEditText;
    this.diskonRpEditText = diskonRpEditText;
    this.footerSection = footerSection;
    this.hargaPatokan = hargaPatokan;
    this.headerSection = headerSection;
    this.increaseButton = increaseButton;
    this.priceEditText = priceEditText;
    this.productName = productName;
    this.productStock = productStock;
    this.quantityEditText = quantityEditText;
    this.totalAmount = totalAmount;
  }

  /**
   * Hands back the stored root unchanged on every call, already typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetProductSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the inflated root unattached and with no parent-derived layout
    // parameters; placing it in a hierarchy is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetProductSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to LayoutInflater so the returned view is the layout's root and not the
    // parent; the parent only supplies the root's layout parameters when it is non-null.
    View root = inflater.inflate(R.layout.bottomsheet_product_selection, parent, false);
    // The root is added by hand after inflation; when attachToParent is true the parent must not
    // be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every inflated root, so an inflate call never returns a binding with a view
    // missing.
    return bind(root);
  }

  @NonNull
  public static BottomsheetProductSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup leaves this labeled block through break and falls to the throw; success
    // leaves it only through the return. Checks happen in a fixed order starting with
    // addToCartButton, so when several ids are absent, for example decreaseButton and totalAmount,
    // id holds decreaseButton at the break and only that one is reported.
    missingId: {
      id = R.id.addToCartButton;
      // findChildViewById looks among the root's descendants and yields null on no match; a match
      // of another view class throws ClassCastException on this assignment rather than returning
      // null.
      MaterialButton addToCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      ScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.decreaseButton;
      MaterialButton decreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (decreaseButton == null) {
        break missingId;
      }

      id = R.id.diskonPersenEditText;
      TextInputEditText diskonPersenEditText = ViewBindings.findChildViewById(rootView, id);
      if (diskonPersenEditText == null) {
        break missingId;
      }

      id = R.id.diskonRpEditText;
      TextInputEditText diskonRpEditText = ViewBindings.findChildViewById(rootView, id);
      if (diskonRpEditText == null) {
        break missingId;
      }

      id = R.id.footerSection;
      LinearLayout footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }

      id = R.id.hargaPatokan;
      TextView hargaPatokan = ViewBindings.findChildViewById(rootView, id);
      if (hargaPatokan == null) {
        break missingId;
      }

      id = R.id.headerSection;
      LinearLayout headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }

      id = R.id.increaseButton;
      MaterialButton increaseButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseButton == null) {
        break missingId;
      }

      id = R.id.priceEditText;
      TextInputEditText priceEditText = ViewBindings.findChildViewById(rootView, id);
      if (priceEditText == null) {
        break missingId;
      }

      id = R.id.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.productStock;
      TextView productStock = ViewBindings.findChildViewById(rootView, id);
      if (productStock == null) {
        break missingId;
      }

      id = R.id.quantityEditText;
      EditText quantityEditText = ViewBindings.findChildViewById(rootView, id);
      if (quantityEditText == null) {
        break missingId;
      }

      id = R.id.totalAmount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      // Runs only when all sixteen lookups found a view; a root that is not a ConstraintLayout
      // makes this cast throw ClassCastException.
      return new BottomsheetProductSelectionBinding((ConstraintLayout) rootView, addToCartButton,
          cancelButton, closeButton, contentScrollView, decreaseButton, diskonPersenEditText,
          diskonRpEditText, footerSection, hargaPatokan, headerSection, increaseButton,
          priceEditText, productName, productStock, quantityEditText, totalAmount);
    }
    // Only a break reaches this point, so id is the first missing view; getResourceName turns it
    // into a package:type/entry name, so the message ends with id/ and the missing entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
