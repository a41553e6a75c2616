/*
 * Wraps the dialog_month_year_picker layout, whose LinearLayout root must contain two NumberPicker
 * children found by ID. The inflate overloads inflate the layout without letting the inflater
 * attach it, optionally add it to the parent, and then call bind. bind either returns a binding
 * with both pickers set or throws with the name of the missing one.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltavex.marrykhamitramustika.R;

public final class DialogMonthYearPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker monthPicker;

  @NonNull
  public final NumberPicker yearPicker;

  private DialogMonthYearPickerBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker monthPicker, @NonNull NumberPicker yearPicker) {
    this.rootView = rootView;
    this.monthPicker = monthPicker;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMonthYearPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMonthYearPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent passed here only provides layout params; when attachToParent is true, addView on
    // the next line needs that parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_month_year_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMonthYearPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // monthPicker is checked first, so if both pickers are absent only monthPicker appears in the
    // error and the yearPicker lookup never runs.
    missingId: {
      id = R.id.monthPicker;
      NumberPicker monthPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.yearPicker;
      NumberPicker yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      return new DialogMonthYearPickerBinding((LinearLayout) rootView, monthPicker, yearPicker);
    }
    // Reached only by a break above; the resource name makes the message readable instead of
    // showing a raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
