/*
 * Gives typed access to the item_menu_header layout, a LinearLayout root with a count text and a
 * title text. inflate passes the inflated root to bind. bind finds both children and throws a
 * NullPointerException naming the first id it cannot find; otherwise it returns the holder.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltavex.marrykhamitramustika.R;

public final class ItemMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeaderCount;

  @NonNull
  public final TextView tvHeaderTitle;

  private ItemMenuHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeaderCount,
      @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.tvHeaderCount = tvHeaderCount;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the LinearLayout root, which bind casts.
    View root = inflater.inflate(R.layout.item_menu_header, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuHeaderBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // The count view is checked before the title, so it is the one named if both are absent.
      id = R.id.tvHeaderCount;
      TextView tvHeaderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderCount == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      // This fails with ClassCastException if the root is not a LinearLayout.
      return new ItemMenuHeaderBinding((LinearLayout) rootView, tvHeaderCount, tvHeaderTitle);
    }
    // id still holds the failed lookup, for example R.id.tvHeaderTitle when only the title is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
