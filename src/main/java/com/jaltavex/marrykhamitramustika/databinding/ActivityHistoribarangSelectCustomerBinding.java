/*
 * Gives typed references to the views of the activity_historibarang_select_customer layout. The
 * inflate overloads create the view tree and pass its root to bind, which finds five children by
 * id and builds the instance only when all of them exist. A missing view ends binding with an
 * exception naming its id. The root is shared by getRoot and the main field.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.jaltavex.marrykhamitramustika.R;

public final class ActivityHistoribarangSelectCustomerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton searchButton;

  @NonNull
  public final MaterialCardView searchCard;

  @NonNull
  public final EditText searchEditText;

  private ActivityHistoribarangSelectCustomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull LinearLayout headerLayout,
      @NonNull ConstraintLayout main, @NonNull RecyclerView recyclerView,
      @NonNull MaterialButton searchButton, @NonNull MaterialCardView searchCard,
      @NonNull EditText searchEditText) {
    // The root is stored twice, as the private rootView and the public main, because bind passes
    // the same cast view for both.
    this.rootView = rootView;
    this.backButton = backButton;
    this.headerLayout = headerLayout;
    this.main = main;
    this.recyclerView = recyclerView;
    this.searchButton = searchButton;
    this.searchCard = searchCard;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent, nothing attached, no container-derived layout params.
   */
  @NonNull
  public static ActivityHistoribarangSelectCustomerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoribarangSelectCustomerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a non-null parent only supplies layout params, and the check
    // below decides whether to add the root.
    View root = inflater.inflate(R.layout.activity_historibarang_select_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first absent id; for example, if searchCard is missing, id holds
   * R.id.searchCard at the break, and searchEditText is never checked.
   */
  @NonNull
  public static ActivityHistoribarangSelectCustomerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up; a root of another type throws
      // ClassCastException here, once backButton and headerLayout were found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchButton;
      MaterialButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchCard;
      MaterialCardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // Only reached after every lookup above succeeded.
      return new ActivityHistoribarangSelectCustomerBinding((ConstraintLayout) rootView, backButton,
          headerLayout, main, recyclerView, searchButton, searchCard, searchEditText);
    }
    // Turns the id left by the break into a resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
