/*
 * Wraps the views of layout_home_top_bar: two cards, the topBar container and two text views,
 * behind one object. inflate produces the root and hands it to bind, which resolves every child or
 * throws, and then fills the public fields once. getRoot gives back the ConstraintLayout root,
 * which is the view to add to a screen or return from a fragment.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.jaltavex.marrykhamitramustika.R;

public final class LayoutHomeTopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView notificationCard;

  @NonNull
  public final MaterialCardView settingsCard;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvGreetings;

  @NonNull
  public final TextView usernameTextView;

  private LayoutHomeTopBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView notificationCard, @NonNull MaterialCardView settingsCard,
      @NonNull LinearLayout topBar, @NonNull TextView tvGreetings,
      @NonNull TextView usernameTextView) {
    this.rootView = rootView;
    this.notificationCard = notificationCard;
    this.settingsCard = settingsCard;
    this.topBar = topBar;
    this.tvGreetings = tvGreetings;
    this.usernameTextView = usernameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only, and adding is a separate step. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_home_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeTopBarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // id always holds the id being looked up, so breaking out of the block leaves it set to the
    // first view that was not found.
    missingId: {
      id = R.id.notificationCard;
      MaterialCardView notificationCard = ViewBindings.findChildViewById(rootView, id);
      if (notificationCard == null) {
        break missingId;
      }

      id = R.id.settingsCard;
      MaterialCardView settingsCard = ViewBindings.findChildViewById(rootView, id);
      if (settingsCard == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvGreetings;
      TextView tvGreetings = ViewBindings.findChildViewById(rootView, id);
      if (tvGreetings == null) {
        break missingId;
      }

      id = R.id.usernameTextView;
      TextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException. The children
      // are already checked non-null by this point.
      return new LayoutHomeTopBarBinding((ConstraintLayout) rootView, notificationCard, settingsCard,
          topBar, tvGreetings, usernameTextView);
    }
    // The error reports the resource name, not the numeric id, for example package:id/settingsCard
    // when that card is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
