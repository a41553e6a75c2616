/*
 * Gives typed access to the views of the activity_omset_koord layout, including a headerSubtitle
 * text view alongside the header title. inflate inflates the layout and passes its root to bind;
 * bind can also be called directly on a root that is already inflated. bind looks up nineteen
 * children by id in a fixed order and builds an instance only after all are found, so every public
 * field is non-null on any instance. The root must be a ConstraintLayout, and that object is
 * shared by getRoot() and the main field.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

public final class ActivityOmsetKoordBinding implements ViewBinding {
  /**
   * This holds the root passed to bind rather than a looked-up child. getRoot is its only outside
   * access.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView averagePercentageText;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final MaterialButton filterButton;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * headerSubtitle is looked up between headerLayout and headerTitle. If it is missing, its id is
   * the one named in the exception, as long as every earlier lookup succeeded.
   */
  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView lastUpdateTextView;

  /**
   * main refers to the same object as rootView. It is assigned by a cast in bind, not by a search.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final MaterialCardView principalReportCard;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final MaterialButton searchButton;

  @NonNull
  public final MaterialCardView searchCard;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final MaterialButton sortButton;

  @NonNull
  public final MaterialCardView summaryCard;

  @NonNull
  public final TextView totalAchievedText;

  @NonNull
  public final TextView totalTargetText;

  /**
   * The constructor only assigns fields and does not check its arguments; non-nullness comes from
   * bind.
   */
  private ActivityOmsetKoordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView averagePercentageText, @NonNull ImageButton backButton,
      @NonNull LinearLayout emptyStateLayout, @NonNull TextView emptyStateText,
      @NonNull MaterialButton filterButton, @NonNull LinearLayout headerLayout,
      @NonNull TextView headerSubtitle, @NonNull TextView headerTitle,
      @NonNull TextView lastUpdateTextView, @NonNull ConstraintLayout main,
      @NonNull MaterialCardView principalReportCard, @NonNull RecyclerView recyclerView,
      @NonNull Button retryButton, @NonNull MaterialButton searchButton,
      @NonNull MaterialCardView searchCard, @NonNull EditText searchEditText,
      @NonNull MaterialButton sortButton, @NonNull MaterialCardView summaryCard,
      @NonNull TextView totalAchievedText, @NonNull TextView totalTargetText) {
    this.rootView = rootView;
    this.averagePercentageText = averagePercentageText;
    this.backButton = backButton;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyStateText = emptyStateText;
    this.filterButton = filterButton;
    this.headerLayout = headerLayout;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.lastUpdateTextView = lastUpdateTextView;
    this.main = main;
    this.principalReportCard = principalReportCard;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
    this.searchButton = searchButton;
    this.searchCard = searchCard;
    this.searchEditText = searchEditText;
    this.sortButton = sortButton;
    this.summaryCard = summaryCard;
    this.totalAchievedText = totalAchievedText;
    this.totalTargetText = totalTargetText;
  }

  /**
   * The return type is narrowed to ConstraintLayout, so callers need no cast to use the root as a
   * constraint layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent leaves the root unattached, and its XML layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityOmsetKoordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOmsetKoordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the new root itself. A non-null parent
    // still supplies the layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_omset_koord, parent, false);
    // Attaching is done separately. If attachToParent is true while parent is null, parent.addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is bound only after it may have been attached, so a missing-view exception can
    // leave root already added to parent.
    return bind(root);
  }

  /**
   * bind only looks up existing views; it can be applied to any root inflated from the same
   * layout.
   */
  @NonNull
  public static ActivityOmsetKoordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first writes its id into id, so the break leaves the failing id there for the
    // error message after the block. With several views missing, only the first one in this order
    // is named.
    missingId: {
      id = R.id.averagePercentageText;
      // findChildViewById searches below rootView. Assigning the result to a typed local performs
      // a cast, so a view with the right id but an incompatible class throws ClassCastException
      // instead of reaching the missing-view path.
      TextView averagePercentageText = ViewBindings.findChildViewById(rootView, id);
      if (averagePercentageText == null) {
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

      id = R.id.filterButton;
      MaterialButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headerSubtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.lastUpdateTextView;
      TextView lastUpdateTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateTextView == null) {
        break missingId;
      }

      // main is the root itself, cast and not searched for; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.principalReportCard;
      MaterialCardView principalReportCard = ViewBindings.findChildViewById(rootView, id);
      if (principalReportCard == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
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

      id = R.id.sortButton;
      MaterialButton sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.summaryCard;
      MaterialCardView summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }

      id = R.id.totalAchievedText;
      TextView totalAchievedText = ViewBindings.findChildViewById(rootView, id);
      if (totalAchievedText == null) {
        break missingId;
      }

      id = R.id.totalTargetText;
      TextView totalTargetText = ViewBindings.findChildViewById(rootView, id);
      if (totalTargetText == null) {
        break missingId;
      }

      // This statement runs only if none of the nineteen lookups broke out of the block, so every
      // argument passed to the constructor is non-null.
      return new ActivityOmsetKoordBinding((ConstraintLayout) rootView, averagePercentageText,
          backButton, emptyStateLayout, emptyStateText, filterButton, headerLayout, headerSubtitle,
          headerTitle, lastUpdateTextView, main, principalReportCard, recyclerView, retryButton,
          searchButton, searchCard, searchEditText, sortButton, summaryCard, totalAchievedText,
          totalTargetText);
    }
    // getResourceName maps the numeric id to a readable name of the form package:type/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is not caught here; it propagates to the caller of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
