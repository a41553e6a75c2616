/*
 * Wraps the bottom_sheet_edit_item layout: inflate builds the view tree and hands its root to
 * bind, which looks up sixteen descendant views by id in a fixed order. Only when every lookup
 * succeeds does bind call the private constructor, so an instance never exists with a view absent.
 * Callers then read the views through the public final fields and the root through getRoot. The
 * first failed lookup ends bind with a NullPointerException naming that id, and a root that is not
 * a ConstraintLayout fails the cast just before construction.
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

public final class BottomSheetEditItemBinding implements ViewBinding {
  /**
   * The exact view bind was called with, kept private and handed out only through getRoot, already
   * typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is assigned once in the private constructor, and because bind throws
   * before constructing when a lookup fails, none of them is null in a built instance.
   */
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
  public final MaterialButton simpanBarang;

  @NonNull
  public final TextView totalAmount;

  /**
   * Private so that bind is the only way to obtain an instance; it stores each reference it
   * receives in the matching field and does no checking of its own.
   */
  private BottomSheetEditItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull ImageButton closeButton,
      @NonNull ScrollView contentScrollView, @NonNull MaterialButton decreaseButton,
      @NonNull TextInputEditText diskonPersenEditText,
      @NonNull TextInputEditText diskonRpEditText, @NonNull LinearLayout footerSection,
      @NonNull TextView hargaPatokan, @NonNull LinearLayout headerSection,
      @NonNull MaterialButton increaseButton, @NonNull TextInputEditText priceEditText,
      @NonNull TextView productName, @NonNull TextView productStock,
      @NonNull EditText quantityEditText, @NonNull MaterialButton simpanBarang,
      @NonNull TextView totalAmount) {
    this.rootView = rootView;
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
    this.simpanBarang = simpanBarang;
    this.totalAmount = totalAmount;
  }

  /**
   * Returns the same root object on every call, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root comes back detached and without layout parameters from a parent, so
    // the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to LayoutInflater is always false so that it returns the layout's own
    // root rather than the parent; parent, when given, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.bottom_sheet_edit_item, parent, false);
    // Attaching is done by hand after inflation; a true flag with a null parent fails on the
    // addView call with a NullPointerException, so attachToParent requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root still goes through bind, so a layout lacking any required id throws here
    // instead of yielding a partial binding.
    return bind(root);
  }

  @NonNull
  public static BottomSheetEditItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, and the block itself
    // can only finish with a return. Lookups run in a fixed order, so if closeButton and
    // productName were both absent, id would still hold closeButton at the break and that id is
    // the one reported.
    missingId: {
      id = R.id.cancelButton;
      // findChildViewById searches the root's descendants and gives null when none carries the id;
      // a view with the id but a different class fails with a ClassCastException on this
      // assignment instead.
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

      id = R.id.simpanBarang;
      MaterialButton simpanBarang = ViewBindings.findChildViewById(rootView, id);
      if (simpanBarang == null) {
        break missingId;
      }

      id = R.id.totalAmount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast throws ClassCastException when
      // the root is not a ConstraintLayout.
      return new BottomSheetEditItemBinding((ConstraintLayout) rootView, cancelButton, closeButton,
          contentScrollView, decreaseButton, diskonPersenEditText, diskonRpEditText, footerSection,
          hargaPatokan, headerSection, increaseButton, priceEditText, productName, productStock,
          quantityEditText, simpanBarang, totalAmount);
    }
    // Reached only through a break, so id is the first lookup that failed; getResourceName renders
    // it in package:type/entry form, giving a message that ends in id/ followed by the missing
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
