/*
 * Holds typed references for the item_feature_toggle card: a SwitchMaterial and four text views.
 * inflate inflates the layout, adds it to a parent if asked, and then calls bind. bind checks each
 * child id in declared order and throws for the first one missing; when all are found, it returns
 * the filled holder. Nothing here reads or sets the switch's state or attaches listeners, so
 * callers work with switchFeature directly.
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
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.jaltavex.marrykhamitramustika.R;

public final class ItemFeatureToggleBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the only non-text child this binding exposes besides the root.
   */
  @NonNull
  public final SwitchMaterial switchFeature;

  @NonNull
  public final TextView tvCreatedAt;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFeatureName;

  @NonNull
  public final TextView tvUpdatedAt;

  private ItemFeatureToggleBinding(@NonNull MaterialCardView rootView,
      @NonNull SwitchMaterial switchFeature, @NonNull TextView tvCreatedAt,
      @NonNull TextView tvDescription, @NonNull TextView tvFeatureName,
      @NonNull TextView tvUpdatedAt) {
    this.rootView = rootView;
    this.switchFeature = switchFeature;
    this.tvCreatedAt = tvCreatedAt;
    this.tvDescription = tvDescription;
    this.tvFeatureName = tvFeatureName;
    this.tvUpdatedAt = tvUpdatedAt;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeatureToggleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the card's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the explicit addView below rather than by the inflater, so
    // bind always receives the inflated card itself and not parent.
    View root = inflater.inflate(R.layout.item_feature_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureToggleBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.switchFeature;
      // The lookup is generic, so a view with this id that is not a SwitchMaterial fails with
      // ClassCastException at this assignment rather than coming back null.
      SwitchMaterial switchFeature = ViewBindings.findChildViewById(rootView, id);
      if (switchFeature == null) {
        break missingId;
      }

      id = R.id.tvCreatedAt;
      TextView tvCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedAt == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvFeatureName;
      TextView tvFeatureName = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureName == null) {
        break missingId;
      }

      id = R.id.tvUpdatedAt;
      TextView tvUpdatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatedAt == null) {
        break missingId;
      }

      // The root cast requires a MaterialCardView at the top of the layout.
      return new ItemFeatureToggleBinding((MaterialCardView) rootView, switchFeature, tvCreatedAt,
          tvDescription, tvFeatureName, tvUpdatedAt);
    }
    // This is reached only through break. id names the first lookup that returned null, for
    // example tvCreatedAt when the switch exists but that text view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
