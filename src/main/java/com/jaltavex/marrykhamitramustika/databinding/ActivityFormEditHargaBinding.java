/*
 * Gives typed, non-null references to the views of the activity_form_edit_harga layout, so callers
 * never look them up by id themselves. Both inflate methods build the view tree and pass its root
 * to bind. bind finds each required child in a fixed order, wraps the four included price-input
 * views in ItemPriceInputBinding objects, and only then calls the private constructor. If any
 * required view is absent, binding stops with an exception that names it, so every field of a
 * returned instance is set. The root is exposed both through getRoot and through the main field.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.jaltavex.marrykhamitramustika.R;

public final class ActivityFormEditHargaBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts it to ConstraintLayout, and the same
   * object is also stored in main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final MaterialCardView grosirCard;

  /**
   * A nested binding, not a plain view: bind wraps the view found under R.id.grosirInput in
   * ItemPriceInputBinding, and the other three price inputs are handled the same way.
   */
  @NonNull
  public final ItemPriceInputBinding grosirInput;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView headerTitle;

  /**
   * Same object as rootView, because bind takes it from the root itself instead of searching the
   * children.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final MaterialCardView partaiCard;

  @NonNull
  public final ItemPriceInputBinding partaiInput;

  @NonNull
  public final MaterialCardView productInfoCard;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialCardView retailCard;

  @NonNull
  public final ItemPriceInputBinding retailInput;

  @NonNull
  public final View rightSpacer;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialCardView subGrosirCard;

  @NonNull
  public final ItemPriceInputBinding subGrosirInput;

  @NonNull
  public final TextView tvBuyPrice;

  @NonNull
  public final TextView tvProductName;

  /**
   * Private, so instances come only from bind, which has already rejected a null for every
   * argument.
   */
  private ActivityFormEditHargaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull ConstraintLayout bottomContainer,
      @NonNull MaterialCardView grosirCard, @NonNull ItemPriceInputBinding grosirInput,
      @NonNull LinearLayout headerLayout, @NonNull TextView headerTitle,
      @NonNull ConstraintLayout main, @NonNull MaterialCardView partaiCard,
      @NonNull ItemPriceInputBinding partaiInput, @NonNull MaterialCardView productInfoCard,
      @NonNull ProgressBar progressBar, @NonNull MaterialCardView retailCard,
      @NonNull ItemPriceInputBinding retailInput, @NonNull View rightSpacer,
      @NonNull MaterialButton saveButton, @NonNull MaterialCardView subGrosirCard,
      @NonNull ItemPriceInputBinding subGrosirInput, @NonNull TextView tvBuyPrice,
      @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomContainer = bottomContainer;
    this.grosirCard = grosirCard;
    this.grosirInput = grosirInput;
    this.headerLayout = headerLayout;
    this.headerTitle = headerTitle;
    this.main = main;
    this.partaiCard = partaiCard;
    this.partaiInput = partaiInput;
    this.productInfoCard = productInfoCard;
    this.progressBar = progressBar;
    this.retailCard = retailCard;
    this.retailInput = retailInput;
    this.rightSpacer = rightSpacer;
    this.saveButton = saveButton;
    this.subGrosirCard = subGrosirCard;
    this.subGrosirInput = subGrosirInput;
    this.tvBuyPrice = tvBuyPrice;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityFormEditHargaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormEditHargaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, even when attachToParent is true; passing parent still lets the
    // inflater give the root layout params that suit that container, and the addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.activity_form_edit_harga, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first absent view. For example, if only
   * tvBuyPrice is missing, every earlier lookup succeeds, id still holds R.id.tvBuyPrice at the
   * break, and the exception names tvBuyPrice.
   */
  @NonNull
  public static ActivityFormEditHargaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.grosirCard;
      MaterialCardView grosirCard = ViewBindings.findChildViewById(rootView, id);
      if (grosirCard == null) {
        break missingId;
      }

      id = R.id.grosirInput;
      View grosirInput = ViewBindings.findChildViewById(rootView, id);
      if (grosirInput == null) {
        break missingId;
      }
      // The id sits on the root of the included layout, so the view found here is what the nested
      // binding is built from; a missing include fails above, before this bind runs.
      ItemPriceInputBinding binding_grosirInput = ItemPriceInputBinding.bind(grosirInput);

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // main is not looked up. The root is cast directly, so a root that is not a ConstraintLayout
      // throws ClassCastException here, but only after backButton through headerTitle were all
      // found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.partaiCard;
      MaterialCardView partaiCard = ViewBindings.findChildViewById(rootView, id);
      if (partaiCard == null) {
        break missingId;
      }

      id = R.id.partaiInput;
      View partaiInput = ViewBindings.findChildViewById(rootView, id);
      if (partaiInput == null) {
        break missingId;
      }
      ItemPriceInputBinding binding_partaiInput = ItemPriceInputBinding.bind(partaiInput);

      id = R.id.productInfoCard;
      MaterialCardView productInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (productInfoCard == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retailCard;
      MaterialCardView retailCard = ViewBindings.findChildViewById(rootView, id);
      if (retailCard == null) {
        break missingId;
      }

      id = R.id.retailInput;
      View retailInput = ViewBindings.findChildViewById(rootView, id);
      if (retailInput == null) {
        break missingId;
      }
      ItemPriceInputBinding binding_retailInput = ItemPriceInputBinding.bind(retailInput);

      id = R.id.rightSpacer;
      View rightSpacer = ViewBindings.findChildViewById(rootView, id);
      if (rightSpacer == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.subGrosirCard;
      MaterialCardView subGrosirCard = ViewBindings.findChildViewById(rootView, id);
      if (subGrosirCard == null) {
        break missingId;
      }

      id = R.id.subGrosirInput;
      View subGrosirInput = ViewBindings.findChildViewById(rootView, id);
      if (subGrosirInput == null) {
        break missingId;
      }
      ItemPriceInputBinding binding_subGrosirInput = ItemPriceInputBinding.bind(subGrosirInput);

      id = R.id.tvBuyPrice;
      TextView tvBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyPrice == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null.
      return new ActivityFormEditHargaBinding((ConstraintLayout) rootView, backButton,
          bottomContainer, grosirCard, binding_grosirInput, headerLayout, headerTitle, main,
          partaiCard, binding_partaiInput, productInfoCard, progressBar, retailCard,
          binding_retailInput, rightSpacer, saveButton, subGrosirCard, binding_subGrosirInput,
          tvBuyPrice, tvProductName);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message; each id here comes from R, so it names a real resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
