/*
 * Gives typed references to the views of the activity_home layout, whose root is a FrameLayout.
 * bind finds each required id under the root. It passes the two included layouts' roots to
 * LayoutHomeOmsetBinding.bind and LayoutHomeTopBarBinding.bind, and exposes the results as nested
 * binding fields. If any lookup returns null, bind throws a NullPointerException naming that id,
 * and no binding is built.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltavex.marrykhamitramustika.R;

/**
 * Binds activity_home, whose root is a FrameLayout; the top bar and the omset cards are included
 * layouts with bindings of their own.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so callers get only the View API for this overlay.
   */
  @NonNull
  public final View backgroundOverlay;

  /**
   * These two fields hold bindings for the included layouts, not the included views themselves;
   * the included views are reached through those bindings.
   */
  @NonNull
  public final LayoutHomeOmsetBinding layoutOmset;

  @NonNull
  public final LayoutHomeTopBarBinding layoutTopBar;

  @NonNull
  public final TextView menuTitle;

  @NonNull
  public final RecyclerView rvHomeMenu;

  @NonNull
  public final SearchView searchMenu;

  /**
   * The constructor is private, so every instance comes from bind with all fields non-null.
   */
  private ActivityHomeBinding(@NonNull FrameLayout rootView, @NonNull View backgroundOverlay,
      @NonNull LayoutHomeOmsetBinding layoutOmset, @NonNull LayoutHomeTopBarBinding layoutTopBar,
      @NonNull TextView menuTitle, @NonNull RecyclerView rvHomeMenu,
      @NonNull SearchView searchMenu) {
    this.rootView = rootView;
    this.backgroundOverlay = backgroundOverlay;
    this.layoutOmset = layoutOmset;
    this.layoutTopBar = layoutTopBar;
    this.menuTitle = menuTitle;
    this.rvHomeMenu = rvHomeMenu;
    this.searchMenu = searchMenu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and then added only when attachToParent is true.
    // That case requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // id tracks the last id looked up, so the throw below reports the view that was not found.
    int id;
    missingId: {
      id = R.id.backgroundOverlay;
      View backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.layoutOmset;
      View layoutOmset = ViewBindings.findChildViewById(rootView, id);
      if (layoutOmset == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root view is found, so any failure inside it
      // surfaces before the later ids are checked.
      LayoutHomeOmsetBinding binding_layoutOmset = LayoutHomeOmsetBinding.bind(layoutOmset);

      id = R.id.layoutTopBar;
      View layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }
      LayoutHomeTopBarBinding binding_layoutTopBar = LayoutHomeTopBarBinding.bind(layoutTopBar);

      id = R.id.menuTitle;
      TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      id = R.id.rvHomeMenu;
      RecyclerView rvHomeMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeMenu == null) {
        break missingId;
      }

      id = R.id.searchMenu;
      SearchView searchMenu = ViewBindings.findChildViewById(rootView, id);
      if (searchMenu == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; any other root type fails with a
      // ClassCastException.
      return new ActivityHomeBinding((FrameLayout) rootView, backgroundOverlay, binding_layoutOmset,
          binding_layoutTopBar, menuTitle, rvHomeMenu, searchMenu);
    }
    // getResourceName turns the failing id into its package:id/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
