/*
 * Gives typed access to the views of the activity_edit_harga layout. The inflate overloads build
 * the layout from its resource and pass the root to bind. bind checks twelve ids in a set order
 * and throws on the first one it cannot find; a successful bind fills every field once through the
 * private constructor. main and getRoot both reach the same root ConstraintLayout, which bind
 * takes directly instead of searching for it.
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
import com.google.android.material.card.MaterialCardView;
import com.jaltavex.marrykhamitramustika.R;

public final class ActivityEditHargaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView allBarangCard;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Declared as a plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View rightSpacer;

  @NonNull
  public final MaterialButton searchButton;

  @NonNull
  public final MaterialCardView searchCard;

  @NonNull
  public final EditText searchEditText;

  /**
   * Only bind calls this, and only with non-null views, so every field is set by the time an
   * instance exists.
   */
  private ActivityEditHargaBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView allBarangCard, @NonNull ImageButton backButton,
      @NonNull LinearLayout emptyStateLayout, @NonNull TextView emptyStateText,
      @NonNull LinearLayout headerLayout, @NonNull TextView headerTitle,
      @NonNull ConstraintLayout main, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull View rightSpacer,
      @NonNull MaterialButton searchButton, @NonNull MaterialCardView searchCard,
      @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.allBarangCard = allBarangCard;
    this.backButton = backButton;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyStateText = emptyStateText;
    this.headerLayout = headerLayout;
    this.headerTitle = headerTitle;
    this.main = main;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.rightSpacer = rightSpacer;
    this.searchButton = searchButton;
    this.searchCard = searchCard;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditHargaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated tree is not attached anywhere; placing getRoot() is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditHargaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the returned root, not the parent, is what bind searches; the
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_edit_harga, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditHargaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first lookup that returns null, control leaves this block with id naming that view.
    // For example, when allBarangCard through headerTitle exist but progressBar does not, the
    // exception reports progressBar.
    missingId: {
      id = R.id.allBarangCard;
      MaterialCardView allBarangCard = ViewBindings.findChildViewById(rootView, id);
      if (allBarangCard == null) {
        break missingId;
      }

      id = R.id.backButton;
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

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The root itself, so it never triggers the missing-view path; a root of another class
      // throws ClassCastException at this cast.
      ConstraintLayout main = (ConstraintLayout) rootView;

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

      id = R.id.rightSpacer;
      View rightSpacer = ViewBindings.findChildViewById(rootView, id);
      if (rightSpacer == null) {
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
      // The local's type casts the found view, so a non-EditText under this id throws
      // ClassCastException here.
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // Only reached once all twelve lookups succeeded.
      return new ActivityEditHargaBinding((ConstraintLayout) rootView, allBarangCard, backButton,
          emptyStateLayout, emptyStateText, headerLayout, headerTitle, main, progressBar,
          recyclerView, rightSpacer, searchButton, searchCard, searchEditText);
    }
    // getResourceName gives the full package:type/entry name, which makes the error message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
