/*
 * Gives typed references to the views of the activity_detail_edit_harga layout, so callers do not
 * call findViewById. inflate builds the view tree and hands it to bind. bind looks up each
 * required id under the root and constructs the binding only when all nine views are found;
 * otherwise it throws a NullPointerException naming the missing resource. The root must be a
 * ConstraintLayout, since bind casts it. Every field is final and set once by the private
 * constructor.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.jaltavex.marrykhamitramustika.R;

/**
 * Binds R.layout.activity_detail_edit_harga (the products of one principal, or all).
 */
public final class ActivityDetailEditHargaBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the ConstraintLayout type instead of a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton searchButton;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TextView totalCountText;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found
   * non-null.
   */
  private ActivityDetailEditHargaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton,
      @NonNull LinearLayout emptyStateLayout,
      @NonNull TextView emptyStateText,
      @NonNull TextView headerTitle,
      @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView,
      @NonNull MaterialButton searchButton,
      @NonNull EditText searchEditText,
      @NonNull TextView totalCountText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyStateText = emptyStateText;
    this.headerTitle = headerTitle;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchButton = searchButton;
    this.searchEditText = searchEditText;
    this.totalCountText = totalCountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailEditHargaBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout_* attributes on the layout's root tag are not resolved against
    // any container, as with LayoutInflater when no root is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailEditHargaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards still uses the parent for
    // layout params. Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_detail_edit_harga, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailEditHargaBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was not found.
    int id;
    // Any null lookup breaks out of this labeled block, which skips the return and reaches the
    // throw below.
    missingId: {
      id = R.id.backButton;
      // Each lookup searches the views under rootView by id. The order of the checks decides which
      // missing id is reported first.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emptyStateLayout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.emptyStateText;
      TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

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

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.totalCountText;
      TextView totalCountText = ViewBindings.findChildViewById(rootView, id);
      if (totalCountText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new ActivityDetailEditHargaBinding((ConstraintLayout) rootView, backButton,
          emptyStateLayout, emptyStateText, headerTitle, progressBar, recyclerView, searchButton,
          searchEditText, totalCountText);
    }
    // getResourceName gives a name of the form package:id/entry, so the message shows the layout
    // id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
