/*
 * Gives typed, null-checked access to the views of the dialog_custom_alert layout, whose root must
 * be a LinearLayout. Callers get an instance from an inflate overload, which inflates the layout
 * and hands the root to bind, or they call bind on a view tree inflated elsewhere. bind looks up
 * each required child by ID and stops at the first one that is absent. If all are found, it passes
 * them to the private constructor, so every public field is set once and is never null afterwards.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.jaltavex.marrykhamitramustika.R;

public final class DialogCustomAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnNegative;

  @NonNull
  public final MaterialButton btnNeutral;

  @NonNull
  public final MaterialButton btnPositive;

  @NonNull
  public final ImageView ivAlertType;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogCustomAlertBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnNegative, @NonNull MaterialButton btnNeutral,
      @NonNull MaterialButton btnPositive, @NonNull ImageView ivAlertType,
      @NonNull ImageView ivAppLogo, @NonNull LinearLayout llButtons, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnNeutral = btnNeutral;
    this.btnPositive = btnPositive;
    this.ivAlertType = ivAlertType;
    this.ivAppLogo = ivAppLogo;
    this.llButtons = llButtons;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no layout params from a container and
    // the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns this layout's root and not the parent,
    // while a given parent still supplies layout params. Attaching is a separate step below, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_custom_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomAlertBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // Any null lookup breaks out to the shared error path with id left at the failing ID, and the
    // remaining lookups are skipped. Example: if btn_positive is absent, both earlier buttons are
    // found, id stays R.id.btn_positive, and the five later views are never checked.
    missingId: {
      id = R.id.btn_negative;
      MaterialButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_neutral;
      MaterialButton btnNeutral = ViewBindings.findChildViewById(rootView, id);
      if (btnNeutral == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      MaterialButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.iv_alert_type;
      ImageView ivAlertType = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertType == null) {
        break missingId;
      }

      id = R.id.iv_app_logo;
      ImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogCustomAlertBinding((LinearLayout) rootView, btnNegative, btnNeutral,
          btnPositive, ivAlertType, ivAppLogo, llButtons, tvMessage, tvTitle);
    }
    // getResourceName gives the ID's package:type/entry name, so the message names the view rather
    // than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
