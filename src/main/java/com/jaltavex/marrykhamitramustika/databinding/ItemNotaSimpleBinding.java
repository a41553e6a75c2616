/*
 * Holds typed references to the item_nota_simple layout: a card root and three text views. inflate
 * builds the tree and delegates to bind. bind checks the root's type first, then finds each text
 * view by id, and throws if any is absent. notaCard and rootView end up as the same object.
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

public final class ItemNotaSimpleBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView notaCard;

  @NonNull
  public final TextView notaDateTextView;

  @NonNull
  public final TextView notaNumberTextView;

  @NonNull
  public final TextView notaTotalTextView;

  private ItemNotaSimpleBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView notaCard, @NonNull TextView notaDateTextView,
      @NonNull TextView notaNumberTextView, @NonNull TextView notaTotalTextView) {
    this.rootView = rootView;
    this.notaCard = notaCard;
    this.notaDateTextView = notaDateTextView;
    this.notaNumberTextView = notaNumberTextView;
    this.notaTotalTextView = notaTotalTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotaSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotaSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's root; attaching, when requested,
    // happens on the next line.
    View root = inflater.inflate(R.layout.item_nota_simple, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotaSimpleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    // id always holds the id being looked up, so the code after the block can report the view that
    // broke out.
    missingId: {
      // The cast comes before any lookup, so a root that is not a MaterialCardView throws
      // ClassCastException even if all children exist.
      MaterialCardView notaCard = (MaterialCardView) rootView;

      id = R.id.notaDateTextView;
      // Only descendants are searched by this helper, which is why the root card is taken by cast
      // instead.
      TextView notaDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (notaDateTextView == null) {
        break missingId;
      }

      id = R.id.notaNumberTextView;
      TextView notaNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (notaNumberTextView == null) {
        break missingId;
      }

      id = R.id.notaTotalTextView;
      TextView notaTotalTextView = ViewBindings.findChildViewById(rootView, id);
      if (notaTotalTextView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as notaCard.
      return new ItemNotaSimpleBinding((MaterialCardView) rootView, notaCard, notaDateTextView,
          notaNumberTextView, notaTotalTextView);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
