/*
 * Binds the dialog_filter_period layout to typed fields: two MaterialButton views and four Spinner
 * views, all of them required. The inflate overloads inflate the layout and delegate to bind, and
 * bind may also be called on a root inflated elsewhere. bind checks the six children in a fixed
 * order and fails on the first one it cannot find, so a returned instance always has every field
 * non-null. The root must be a LinearLayout, and getRoot returns it.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.jaltavex.marrykhamitramustika.R;

public final class DialogFilterPeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnApply;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final Spinner spinnerDialogFromMonth;

  @NonNull
  public final Spinner spinnerDialogFromYear;

  @NonNull
  public final Spinner spinnerDialogToMonth;

  @NonNull
  public final Spinner spinnerDialogToYear;

  private DialogFilterPeriodBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnApply, @NonNull MaterialButton btnCancel,
      @NonNull Spinner spinnerDialogFromMonth, @NonNull Spinner spinnerDialogFromYear,
      @NonNull Spinner spinnerDialogToMonth, @NonNull Spinner spinnerDialogToYear) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.spinnerDialogFromMonth = spinnerDialogFromMonth;
    this.spinnerDialogFromYear = spinnerDialogFromYear;
    this.spinnerDialogToMonth = spinnerDialogToMonth;
    this.spinnerDialogToYear = spinnerDialogToYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root carries no layout params from any container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach, so it returns this layout's root, and the parent
    // only supplies layout params. Attaching is done in the next step, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_filter_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterPeriodBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the ID just tried, and later
    // lookups are skipped. Example: if spinnerDialogToMonth is missing, the first four views are
    // found, id stays R.id.spinnerDialogToMonth, and spinnerDialogToYear is never looked up.
    missingId: {
      id = R.id.btnApply;
      MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.spinnerDialogFromMonth;
      Spinner spinnerDialogFromMonth = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDialogFromMonth == null) {
        break missingId;
      }

      id = R.id.spinnerDialogFromYear;
      Spinner spinnerDialogFromYear = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDialogFromYear == null) {
        break missingId;
      }

      id = R.id.spinnerDialogToMonth;
      Spinner spinnerDialogToMonth = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDialogToMonth == null) {
        break missingId;
      }

      id = R.id.spinnerDialogToYear;
      Spinner spinnerDialogToYear = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDialogToYear == null) {
        break missingId;
      }

      // Reached only after all six lookups returned a view; casting the root throws
      // ClassCastException if it is not a LinearLayout.
      return new DialogFilterPeriodBinding((LinearLayout) rootView, btnApply, btnCancel,
          spinnerDialogFromMonth, spinnerDialogFromYear, spinnerDialogToMonth, spinnerDialogToYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
