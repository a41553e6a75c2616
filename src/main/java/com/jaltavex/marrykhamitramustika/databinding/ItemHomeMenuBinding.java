/*
 * Binds the item_home_menu layout: a card root holding a nested card, an image, an image button, a
 * linear container and two text views. inflate builds the tree, adds it to a parent if asked, and
 * hands the root to bind. bind looks up each child id in order and throws for the first one
 * missing. The root card is exposed twice, through getRoot and as menuCard, and both refer to the
 * same object.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.jaltavex.marrykhamitramustika.R;

public final class ItemHomeMenuBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnPinMenu;

  /**
   * This card is found below the root, so it is a different view from menuCard.
   */
  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final ImageView ivMenuIcon;

  /**
   * This is the same instance as rootView; bind assigns it from the root instead of searching for
   * it.
   */
  @NonNull
  public final MaterialCardView menuCard;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final TextView tvMenuSubTitle;

  @NonNull
  public final TextView tvMenuTitle;

  private ItemHomeMenuBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnPinMenu, @NonNull MaterialCardView iconCard,
      @NonNull ImageView ivMenuIcon, @NonNull MaterialCardView menuCard,
      @NonNull LinearLayout menuContainer, @NonNull TextView tvMenuSubTitle,
      @NonNull TextView tvMenuTitle) {
    this.rootView = rootView;
    this.btnPinMenu = btnPinMenu;
    this.iconCard = iconCard;
    this.ivMenuIcon = ivMenuIcon;
    this.menuCard = menuCard;
    this.menuContainer = menuContainer;
    this.tvMenuSubTitle = tvMenuSubTitle;
    this.tvMenuTitle = tvMenuTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the return value is the inflated card rather than parent, which
    // the casts in bind rely on.
    View root = inflater.inflate(R.layout.item_home_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMenuBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnPinMenu;
      ImageButton btnPinMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnPinMenu == null) {
        break missingId;
      }

      id = R.id.iconCard;
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.ivMenuIcon;
      ImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root card is taken directly rather
      // than looked up. The cast throws ClassCastException if the root is not a MaterialCardView.
      MaterialCardView menuCard = (MaterialCardView) rootView;

      id = R.id.menuContainer;
      LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.tvMenuSubTitle;
      TextView tvMenuSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuSubTitle == null) {
        break missingId;
      }

      id = R.id.tvMenuTitle;
      TextView tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      // rootView is cast again here, so the first argument and menuCard are one object.
      return new ItemHomeMenuBinding((MaterialCardView) rootView, btnPinMenu, iconCard, ivMenuIcon,
          menuCard, menuContainer, tvMenuSubTitle, tvMenuTitle);
    }
    // For example, with btnPinMenu present but iconCard absent, the message names id/iconCard and
    // no later view is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
