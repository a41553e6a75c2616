/*
 * Binds the views of the activity_force_update layout to typed fields. inflate turns the layout
 * resource into a view tree and calls bind. bind looks up twelve required children by id in a
 * fixed order and throws a NullPointerException naming the first missing one. There is no public
 * field for the root; it is reachable only through getRoot.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.jaltavex.marrykhamitramustika.R;

public final class ActivityForceUpdateBinding implements ViewBinding {
  /**
   * Only handle on the root: bind stores the cast root view here, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton chatWaButton;

  @NonNull
  public final MaterialButton exitButton;

  @NonNull
  public final TextView fileSizeTextView;

  @NonNull
  public final TextView footerTextView;

  /**
   * Typed as a plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View gradientBackground;

  @NonNull
  public final TextView releaseNotesTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final MaterialButton updateButton;

  @NonNull
  public final CardView updateCardView;

  @NonNull
  public final ImageView updateIconImageView;

  @NonNull
  public final TextView versionInfoTextView;

  /**
   * Private; bind is its only caller and passes it only non-null views.
   */
  private ActivityForceUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton chatWaButton, @NonNull MaterialButton exitButton,
      @NonNull TextView fileSizeTextView, @NonNull TextView footerTextView,
      @NonNull View gradientBackground, @NonNull TextView releaseNotesTextView,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView,
      @NonNull MaterialButton updateButton, @NonNull CardView updateCardView,
      @NonNull ImageView updateIconImageView, @NonNull TextView versionInfoTextView) {
    this.rootView = rootView;
    this.chatWaButton = chatWaButton;
    this.exitButton = exitButton;
    this.fileSizeTextView = fileSizeTextView;
    this.footerTextView = footerTextView;
    this.gradientBackground = gradientBackground;
    this.releaseNotesTextView = releaseNotesTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.updateButton = updateButton;
    this.updateCardView = updateCardView;
    this.updateIconImageView = updateIconImageView;
    this.versionInfoTextView = versionInfoTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root for bind; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.activity_force_update, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForceUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks out here, leaving id at the failed view. For instance, a layout
    // lacking only updateButton passes the first eight lookups, then id equals R.id.updateButton
    // and the error names it.
    missingId: {
      id = R.id.chatWaButton;
      MaterialButton chatWaButton = ViewBindings.findChildViewById(rootView, id);
      if (chatWaButton == null) {
        break missingId;
      }

      id = R.id.exitButton;
      MaterialButton exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.fileSizeTextView;
      TextView fileSizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTextView == null) {
        break missingId;
      }

      id = R.id.footerTextView;
      TextView footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      id = R.id.gradientBackground;
      View gradientBackground = ViewBindings.findChildViewById(rootView, id);
      if (gradientBackground == null) {
        break missingId;
      }

      id = R.id.releaseNotesTextView;
      TextView releaseNotesTextView = ViewBindings.findChildViewById(rootView, id);
      if (releaseNotesTextView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.updateButton;
      MaterialButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.updateCardView;
      CardView updateCardView = ViewBindings.findChildViewById(rootView, id);
      if (updateCardView == null) {
        break missingId;
      }

      id = R.id.updateIconImageView;
      // Assigning to ImageView casts the result, so another view class under this id throws
      // ClassCastException, not the missing-view error.
      ImageView updateIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (updateIconImageView == null) {
        break missingId;
      }

      id = R.id.versionInfoTextView;
      TextView versionInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionInfoTextView == null) {
        break missingId;
      }

      // Reached only after all twelve views were found; the root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ActivityForceUpdateBinding((ConstraintLayout) rootView, chatWaButton, exitButton,
          fileSizeTextView, footerTextView, gradientBackground, releaseNotesTextView,
          subtitleTextView, titleTextView, updateButton, updateCardView, updateIconImageView,
          versionInfoTextView);
    }
    // Resolves the failed id to its full resource name, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
