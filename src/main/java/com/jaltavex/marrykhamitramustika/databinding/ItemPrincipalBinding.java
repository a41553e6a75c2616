/*
 * Wraps an inflated item_principal card that holds a single TextView, principalName. The inflate
 * overloads build the views and call bind, which looks up that one child and either constructs the
 * binding or throws naming the missing id.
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

public final class ItemPrincipalBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView principalName;

  private ItemPrincipalBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView principalName) {
    this.rootView = rootView;
    this.principalName = principalName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrincipalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrincipalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card itself is returned; the parent, if given, only supplies
    // layout params until the addView below.
    View root = inflater.inflate(R.layout.item_principal, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrincipalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.principalName;
      TextView principalName = ViewBindings.findChildViewById(rootView, id);
      if (principalName == null) {
        break missingId;
      }

      // Casts the root, so a layout whose top element is not a MaterialCardView fails here with
      // ClassCastException.
      return new ItemPrincipalBinding((MaterialCardView) rootView, principalName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
