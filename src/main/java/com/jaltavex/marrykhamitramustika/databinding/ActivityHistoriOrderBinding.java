/*
 * Gives typed references to the views of the activity_histori_order layout. The inflate overloads
 * create the tree and pass its root to bind. bind resolves fifteen children by id, one after
 * another, and builds the instance only when all of them exist. The first missing view ends
 * binding with an exception that names its id. The root doubles as the main field, and getRoot
 * returns it for use as the activity's content view.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jaltavex.marrykhamitramustika.R;

public final class ActivityHistoriOrderBinding implements ViewBinding {
  /**
   * The inflated root, kept private and reached through getRoot; main refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton clearFilterButton;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final MaterialButton filterButton;

  @NonNull
  public final TextInputEditText fromDateEditText;

  @NonNull
  public final TextInputLayout fromDateLayout;

  @NonNull
  public final RecyclerView historiOrderRecyclerView;

  @NonNull
  public final TextView lastUpdateTextView;

  @NonNull
  public final LinearLayout loadingStateLayout;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final MaterialButton searchButton;

  @NonNull
  public final MaterialCardView searchCard;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TextInputEditText toDateEditText;

  @NonNull
  public final TextInputLayout toDateLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView totalItemsTextView;

  /**
   * Private, so the only way in is bind, which supplies each argument only after checking it for
   * null.
   */
  private ActivityHistoriOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton clearFilterButton, @NonNull LinearLayout emptyStateLayout,
      @NonNull MaterialButton filterButton, @NonNull TextInputEditText fromDateEditText,
      @NonNull TextInputLayout fromDateLayout, @NonNull RecyclerView historiOrderRecyclerView,
      @NonNull TextView lastUpdateTextView, @NonNull LinearLayout loadingStateLayout,
      @NonNull ConstraintLayout main, @NonNull MaterialButton searchButton,
      @NonNull MaterialCardView searchCard, @NonNull EditText searchEditText,
      @NonNull TextInputEditText toDateEditText, @NonNull TextInputLayout toDateLayout,
      @NonNull MaterialToolbar toolbar, @NonNull TextView totalItemsTextView) {
    this.rootView = rootView;
    this.clearFilterButton = clearFilterButton;
    this.emptyStateLayout = emptyStateLayout;
    this.filterButton = filterButton;
    this.fromDateEditText = fromDateEditText;
    this.fromDateLayout = fromDateLayout;
    this.historiOrderRecyclerView = historiOrderRecyclerView;
    this.lastUpdateTextView = lastUpdateTextView;
    this.loadingStateLayout = loadingStateLayout;
    this.main = main;
    this.searchButton = searchButton;
    this.searchCard = searchCard;
    this.searchEditText = searchEditText;
    this.toDateEditText = toDateEditText;
    this.toDateLayout = toDateLayout;
    this.toolbar = toolbar;
    this.totalItemsTextView = totalItemsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, so the root carries no container-derived layout
   * params.
   */
  @NonNull
  public static ActivityHistoriOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoriOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; a non-null parent only shapes the root's
    // layout params, and the addView below attaches it when asked.
    View root = inflater.inflate(R.layout.activity_histori_order, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first absent id in lookup order. For example, if both toolbar and
   * totalItemsTextView are missing, the break happens at toolbar, so only toolbar is reported.
   */
  @NonNull
  public static ActivityHistoriOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.clearFilterButton;
      MaterialButton clearFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (clearFilterButton == null) {
        break missingId;
      }

      id = R.id.emptyStateLayout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.filterButton;
      MaterialButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.fromDateEditText;
      TextInputEditText fromDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (fromDateEditText == null) {
        break missingId;
      }

      // The date text field and its TextInputLayout wrapper have separate ids, and both are
      // required, so a layout that keeps the field but drops its wrapper still fails to bind.
      id = R.id.fromDateLayout;
      TextInputLayout fromDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (fromDateLayout == null) {
        break missingId;
      }

      id = R.id.historiOrderRecyclerView;
      RecyclerView historiOrderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historiOrderRecyclerView == null) {
        break missingId;
      }

      id = R.id.lastUpdateTextView;
      TextView lastUpdateTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateTextView == null) {
        break missingId;
      }

      id = R.id.loadingStateLayout;
      LinearLayout loadingStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateLayout == null) {
        break missingId;
      }

      // Taken from the root rather than found by id; the cast throws ClassCastException if the
      // root is not a ConstraintLayout, and it runs only after the eight lookups above succeed.
      ConstraintLayout main = (ConstraintLayout) rootView;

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

      id = R.id.toDateEditText;
      TextInputEditText toDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (toDateEditText == null) {
        break missingId;
      }

      id = R.id.toDateLayout;
      TextInputLayout toDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (toDateLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalItemsTextView;
      TextView totalItemsTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalItemsTextView == null) {
        break missingId;
      }

      // Every local here has passed its null check, which keeps the @NonNull promise of each
      // field.
      return new ActivityHistoriOrderBinding((ConstraintLayout) rootView, clearFilterButton,
          emptyStateLayout, filterButton, fromDateEditText, fromDateLayout, historiOrderRecyclerView,
          lastUpdateTextView, loadingStateLayout, main, searchButton, searchCard, searchEditText,
          toDateEditText, toDateLayout, toolbar, totalItemsTextView);
    }
    // The message carries the resource name rather than the raw integer, which makes a layout that
    // does not match this class easy to track down.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
