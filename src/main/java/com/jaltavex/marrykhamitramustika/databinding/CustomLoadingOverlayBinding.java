/*
 * Wraps the custom_loading_overlay layout, a FrameLayout root with a linear and a circular
 * progress indicator and two text views. inflate builds the tree and sends its root to bind, which
 * resolves the four views by id in order and only then calls the private constructor. The first
 * view that is missing ends bind with a NullPointerException naming its id.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.jaltavex.marrykhamitramustika.R;

public final class CustomLoadingOverlayBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout and reachable only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is set once in the constructor and is never null, since bind throws before
   * building when a lookup fails.
   */
  @NonNull
  public final LinearProgressIndicator loadingProgressBar;

  @NonNull
  public final CircularProgressIndicator loadingProgressIndicator;

  @NonNull
  public final TextView loadingSubtext;

  @NonNull
  public final TextView loadingText;

  private CustomLoadingOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull LinearProgressIndicator loadingProgressBar,
      @NonNull CircularProgressIndicator loadingProgressIndicator,
      @NonNull TextView loadingSubtext, @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingProgressIndicator = loadingProgressIndicator;
    this.loadingSubtext = loadingSubtext;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLoadingOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the overlay root comes back detached and must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the overlay root; a true attachToParent
    // with a null parent throws on the addView call below.
    View root = inflater.inflate(R.layout.custom_loading_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLoadingOverlayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the throw; lookups run loadingProgressBar,
    // loadingProgressIndicator, loadingSubtext, loadingText, so the first absent one in that order
    // is reported.
    missingId: {
      id = R.id.loadingProgressBar;
      LinearProgressIndicator loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loadingProgressIndicator;
      CircularProgressIndicator loadingProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressIndicator == null) {
        break missingId;
      }

      id = R.id.loadingSubtext;
      TextView loadingSubtext = ViewBindings.findChildViewById(rootView, id);
      if (loadingSubtext == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new CustomLoadingOverlayBinding((FrameLayout) rootView, loadingProgressBar,
          loadingProgressIndicator, loadingSubtext, loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
