/*
 * Turns the activity_kelola_fitur layout into an object of typed view references. Both inflate
 * overloads end in bind. bind looks up seven required child views by id and passes them, with the
 * root cast to LinearLayout, to the private constructor. If an id has no view, the lookup stops
 * and throws a NullPointerException that names that id, so a binding exists only when every view
 * was found. The fields are set once, and getRoot returns the LinearLayout that bind received.
 */
package com.jaltavex.marrykhamitramustika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltavex.marrykhamitramustika.R;

/**
 * Binds activity_kelola_fitur, whose root is a LinearLayout.
 */
public final class ActivityKelolaFiturBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAuth;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final LinearLayout layoutAuth;

  @NonNull
  public final TextView layoutAuthorized;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvFeatures;

  private ActivityKelolaFiturBinding(@NonNull LinearLayout rootView, @NonNull Button btnAuth,
      @NonNull ImageButton btnBack, @NonNull EditText etPassword, @NonNull LinearLayout layoutAuth,
      @NonNull TextView layoutAuthorized, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvFeatures) {
    this.rootView = rootView;
    this.btnAuth = btnAuth;
    this.btnBack = btnBack;
    this.etPassword = etPassword;
    this.layoutAuth = layoutAuth;
    this.layoutAuthorized = layoutAuthorized;
    this.progressBar = progressBar;
    this.rvFeatures = rvFeatures;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKelolaFiturBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKelolaFiturBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // bind needs. The parent still supplies layout params, and the addView step below does the
    // attaching.
    View root = inflater.inflate(R.layout.activity_kelola_fitur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKelolaFiturBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break leaves this block, id still names the
    // view that was missing. For example, if etPassword is absent, btnAuth and btnBack were found
    // and the message names etPassword.
    missingId: {
      id = R.id.btnAuth;
      Button btnAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnAuth == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.layoutAuth;
      LinearLayout layoutAuth = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuth == null) {
        break missingId;
      }

      id = R.id.layoutAuthorized;
      TextView layoutAuthorized = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuthorized == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvFeatures;
      RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvFeatures == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityKelolaFiturBinding((LinearLayout) rootView, btnAuth, btnBack, etPassword,
          layoutAuth, layoutAuthorized, progressBar, rvFeatures);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
