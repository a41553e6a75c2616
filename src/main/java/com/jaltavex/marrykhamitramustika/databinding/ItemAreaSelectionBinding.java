/*
 * Binds the item_area_selection layout, whose root is a MaterialCardView with one required
 * TextView child. bind reuses the root as areaCardView and looks up only the text view, throwing
 * with that view's resource name if it is absent.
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

public final class ItemAreaSelectionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView areaCardView;

  @NonNull
  public final TextView areaNameText;

  private ItemAreaSelectionBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView areaCardView, @NonNull TextView areaNameText) {
    this.rootView = rootView;
    this.areaCardView = areaCardView;
    this.areaNameText = areaNameText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAreaSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAreaSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the card itself is returned; addView then requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_area_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAreaSelectionBinding bind(@NonNull View rootView) {
    // The card field is the root itself, taken by a cast because ViewBindings.findChildViewById
    // searches only below the root. A root that is not a MaterialCardView throws
    // ClassCastException here, before any lookup runs.
    MaterialCardView areaCardView = (MaterialCardView) rootView;

    int id;
    // With only one required child, a break from this block always reports areaNameText.
    missingId: {
      id = R.id.areaNameText;
      TextView areaNameText = ViewBindings.findChildViewById(rootView, id);
      if (areaNameText == null) {
        break missingId;
      }

      // areaCardView and getRoot refer to the same object.
      return new ItemAreaSelectionBinding((MaterialCardView) rootView, areaCardView, areaNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
