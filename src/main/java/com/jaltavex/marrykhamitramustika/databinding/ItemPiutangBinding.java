/*
 * Wraps an inflated item_piutang card and exposes its four TextViews as final fields. Both inflate
 * overloads build the view tree and pass it to bind, which finds each child by id and constructs
 * the binding only when all four exist, or else throws.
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

public final class ItemPiutangBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView noBondText;

  @NonNull
  public final TextView saldoText;

  @NonNull
  public final TextView tanggalText;

  @NonNull
  public final TextView umurText;

  /**
   * Private, so bind is the only source of instances and each field has already passed its null
   * check.
   */
  private ItemPiutangBinding(@NonNull MaterialCardView rootView, @NonNull TextView noBondText,
      @NonNull TextView saldoText, @NonNull TextView tanggalText, @NonNull TextView umurText) {
    this.rootView = rootView;
    this.noBondText = noBondText;
    this.saldoText = saldoText;
    this.tanggalText = tanggalText;
    this.umurText = umurText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPiutangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPiutangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the card itself, not the parent; passing parent
    // still applies its layout params to the root.
    View root = inflater.inflate(R.layout.item_piutang, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPiutangBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With noBondText present and saldoText absent, id still holds R.id.saldoText at the break, so
    // the message names that id.
    missingId: {
      id = R.id.noBondText;
      TextView noBondText = ViewBindings.findChildViewById(rootView, id);
      if (noBondText == null) {
        break missingId;
      }

      id = R.id.saldoText;
      TextView saldoText = ViewBindings.findChildViewById(rootView, id);
      if (saldoText == null) {
        break missingId;
      }

      id = R.id.tanggalText;
      TextView tanggalText = ViewBindings.findChildViewById(rootView, id);
      if (tanggalText == null) {
        break missingId;
      }

      id = R.id.umurText;
      TextView umurText = ViewBindings.findChildViewById(rootView, id);
      if (umurText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a MaterialCardView.
      return new ItemPiutangBinding((MaterialCardView) rootView, noBondText, saldoText, tanggalText,
          umurText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
