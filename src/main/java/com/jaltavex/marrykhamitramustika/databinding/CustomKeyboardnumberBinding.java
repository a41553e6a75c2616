/*
 * Wraps the custom_keyboardnumber layout, whose root is a LinearLayout holding fifteen
 * MaterialButton keys. inflate creates the tree and passes its root to bind, which finds each key
 * by id in order and stops with a NullPointerException at the first one missing. Once all keys are
 * found, the private constructor stores them in public final fields, along with the root twice: as
 * rootView behind getRoot and as customKeyboardContainer.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.jaltavex.marrykhamitramustika.R;

public final class CustomKeyboardnumberBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All key fields are set once by the constructor and are never null in a built instance, because
   * bind throws before construction when any key is absent.
   */
  @NonNull
  public final MaterialButton btn0;

  @NonNull
  public final MaterialButton btn00;

  @NonNull
  public final MaterialButton btn000;

  @NonNull
  public final MaterialButton btn1;

  @NonNull
  public final MaterialButton btn2;

  @NonNull
  public final MaterialButton btn3;

  @NonNull
  public final MaterialButton btn4;

  @NonNull
  public final MaterialButton btn5;

  @NonNull
  public final MaterialButton btn6;

  @NonNull
  public final MaterialButton btn7;

  @NonNull
  public final MaterialButton btn8;

  @NonNull
  public final MaterialButton btn9;

  @NonNull
  public final MaterialButton btnBackspace;

  @NonNull
  public final MaterialButton btnClear;

  @NonNull
  public final MaterialButton btnDone;

  /**
   * Refers to the same object as rootView, since bind fills it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final LinearLayout customKeyboardContainer;

  /**
   * Private so that only bind, after its checks, can create an instance; it stores each argument
   * in its field unchanged.
   */
  private CustomKeyboardnumberBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btn0,
      @NonNull MaterialButton btn00, @NonNull MaterialButton btn000, @NonNull MaterialButton btn1,
      @NonNull MaterialButton btn2, @NonNull MaterialButton btn3, @NonNull MaterialButton btn4,
      @NonNull MaterialButton btn5, @NonNull MaterialButton btn6, @NonNull MaterialButton btn7,
      @NonNull MaterialButton btn8, @NonNull MaterialButton btn9,
      @NonNull MaterialButton btnBackspace, @NonNull MaterialButton btnClear,
      @NonNull MaterialButton btnDone, @NonNull LinearLayout customKeyboardContainer) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn00 = btn00;
    this.btn000 = btn000;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnBackspace = btnBackspace;
    this.btnClear = btnClear;
    this.btnDone = btnDone;
    this.customKeyboardContainer = customKeyboardContainer;
  }

  /**
   * Returns the stored root on every call, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomKeyboardnumberBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned detached and without parent-derived layout
    // parameters, so the caller has to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomKeyboardnumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is told not to attach so it returns the keyboard root itself; a non-null
    // parent only provides layout parameters for that root.
    View root = inflater.inflate(R.layout.custom_keyboardnumber, parent, false);
    // Attaching happens by hand here; a true flag with a null parent throws a NullPointerException
    // on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind still runs, so a layout lacking any key id throws instead of returning a partial
    // binding.
    return bind(root);
  }

  @NonNull
  public static CustomKeyboardnumberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A missing key breaks from this labeled block to the throw below; the block otherwise ends
    // only by returning. Keys are checked btn0, btn00, btn000, btn1 through btn9, then
    // btnBackspace, btnClear and btnDone, so if btn5 and btnDone were both absent, the message
    // would name btn5.
    missingId: {
      id = R.id.btn0;
      // findChildViewById searches descendants of the root and returns null when no view has the
      // id; a view of another class with that id fails with a ClassCastException here.
      MaterialButton btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn00;
      MaterialButton btn00 = ViewBindings.findChildViewById(rootView, id);
      if (btn00 == null) {
        break missingId;
      }

      id = R.id.btn000;
      MaterialButton btn000 = ViewBindings.findChildViewById(rootView, id);
      if (btn000 == null) {
        break missingId;
      }

      id = R.id.btn1;
      MaterialButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      MaterialButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      MaterialButton btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      MaterialButton btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      MaterialButton btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      MaterialButton btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      MaterialButton btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      MaterialButton btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      MaterialButton btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btnBackspace;
      MaterialButton btnBackspace = ViewBindings.findChildViewById(rootView, id);
      if (btnBackspace == null) {
        break missingId;
      }

      id = R.id.btnClear;
      MaterialButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // findChildViewById checks only descendants and never the root itself, so the container,
      // being the root, is taken by a cast instead; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout customKeyboardContainer = (LinearLayout) rootView;

      return new CustomKeyboardnumberBinding((LinearLayout) rootView, btn0, btn00, btn000, btn1,
          btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnBackspace, btnClear, btnDone,
          customKeyboardContainer);
    }
    // Reached only by a break, so id is the first key not found, turned by getResourceName into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
