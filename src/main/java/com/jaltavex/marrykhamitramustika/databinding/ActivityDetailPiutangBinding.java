/*
 * Holds typed references to the views of the activity_detail_piutang layout, so callers use fields
 * instead of repeated lookups. Either inflate overload builds the view tree from the layout
 * resource and hands its root to bind. bind finds each required child by id in a fixed order and
 * fails with a NullPointerException naming the first one absent. Every field is set once in the
 * private constructor, and the root is exposed through both getRoot and main.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.jaltavex.marrykhamitramustika.R;

public final class ActivityDetailPiutangBinding implements ViewBinding {
  /**
   * Same object as main, since bind passes the root view in for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView customerAlamat;

  @NonNull
  public final TextView customerNameText;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Not found by id: bind casts the root view itself, so this field and getRoot always return one
   * object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView piutangRecyclerView;

  @NonNull
  public final MaterialButton sortAscendingButton;

  @NonNull
  public final MaterialCardView sortCard;

  @NonNull
  public final MaterialButton sortDescendingButton;

  @NonNull
  public final TextView sortTitle;

  @NonNull
  public final MaterialButtonToggleGroup sortToggleGroup;

  @NonNull
  public final MaterialCardView summaryCard;

  @NonNull
  public final TextView totalPiutangText;

  @NonNull
  public final TextView totalSaldoText;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup returned a
   * non-null view; no field can hold null.
   */
  private ActivityDetailPiutangBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView customerAlamat,
      @NonNull TextView customerNameText, @NonNull LinearLayout emptyStateLayout,
      @NonNull LinearLayout headerLayout, @NonNull ConstraintLayout main,
      @NonNull RecyclerView piutangRecyclerView, @NonNull MaterialButton sortAscendingButton,
      @NonNull MaterialCardView sortCard, @NonNull MaterialButton sortDescendingButton,
      @NonNull TextView sortTitle, @NonNull MaterialButtonToggleGroup sortToggleGroup,
      @NonNull MaterialCardView summaryCard, @NonNull TextView totalPiutangText,
      @NonNull TextView totalSaldoText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.customerAlamat = customerAlamat;
    this.customerNameText = customerNameText;
    this.emptyStateLayout = emptyStateLayout;
    this.headerLayout = headerLayout;
    this.main = main;
    this.piutangRecyclerView = piutangRecyclerView;
    this.sortAscendingButton = sortAscendingButton;
    this.sortCard = sortCard;
    this.sortDescendingButton = sortDescendingButton;
    this.sortTitle = sortTitle;
    this.sortToggleGroup = sortToggleGroup;
    this.summaryCard = summaryCard;
    this.totalPiutangText = totalPiutangText;
    this.totalSaldoText = totalSaldoText;
  }

  /**
   * Returns the layout's outermost view; a caller that inflated without attaching must place this
   * view itself for anything to appear.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a
   * container and the caller decides where it goes.
   */
  @NonNull
  public static ActivityDetailPiutangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailPiutangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for building the root's layout parameters; attaching is left to
    // the addView below, so bind always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_detail_piutang, parent, false);
    // When attachToParent is true, the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches under rootView for each required id. Each typed local also casts the found view, so a
   * view of another class under that id ends in a ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public static ActivityDetailPiutangBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was seeking.
    // For example, if backButton is found but customerAlamat is not, id holds R.id.customerAlamat
    // and the throw below names that entry.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.customerAlamat;
      TextView customerAlamat = ViewBindings.findChildViewById(rootView, id);
      if (customerAlamat == null) {
        break missingId;
      }

      id = R.id.customerNameText;
      TextView customerNameText = ViewBindings.findChildViewById(rootView, id);
      if (customerNameText == null) {
        break missingId;
      }

      id = R.id.emptyStateLayout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // Needs no lookup and cannot take the missing-view path. If the root is not a
      // ConstraintLayout, this cast throws ClassCastException, but only after the five lookups
      // above succeeded.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.piutangRecyclerView;
      RecyclerView piutangRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (piutangRecyclerView == null) {
        break missingId;
      }

      id = R.id.sortAscendingButton;
      MaterialButton sortAscendingButton = ViewBindings.findChildViewById(rootView, id);
      if (sortAscendingButton == null) {
        break missingId;
      }

      id = R.id.sortCard;
      MaterialCardView sortCard = ViewBindings.findChildViewById(rootView, id);
      if (sortCard == null) {
        break missingId;
      }

      id = R.id.sortDescendingButton;
      MaterialButton sortDescendingButton = ViewBindings.findChildViewById(rootView, id);
      if (sortDescendingButton == null) {
        break missingId;
      }

      id = R.id.sortTitle;
      TextView sortTitle = ViewBindings.findChildViewById(rootView, id);
      if (sortTitle == null) {
        break missingId;
      }

      id = R.id.sortToggleGroup;
      MaterialButtonToggleGroup sortToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortToggleGroup == null) {
        break missingId;
      }

      id = R.id.summaryCard;
      MaterialCardView summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }

      id = R.id.totalPiutangText;
      TextView totalPiutangText = ViewBindings.findChildViewById(rootView, id);
      if (totalPiutangText == null) {
        break missingId;
      }

      id = R.id.totalSaldoText;
      TextView totalSaldoText = ViewBindings.findChildViewById(rootView, id);
      if (totalSaldoText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view.
      return new ActivityDetailPiutangBinding((ConstraintLayout) rootView, backButton,
          customerAlamat, customerNameText, emptyStateLayout, headerLayout, main,
          piutangRecyclerView, sortAscendingButton, sortCard, sortDescendingButton, sortTitle,
          sortToggleGroup, summaryCard, totalPiutangText, totalSaldoText);
    }
    // Turns the numeric id into its full resource name, so the error names the view rather than an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
