/*
 * Holds typed references to the views of the activity_feedback layout: two QkEditText fields, a
 * send Button and an included toolbar wrapped in its own ToolbarBinding. Both inflate overloads
 * lead into bind. bind looks up each required view by id and either builds the binding or throws,
 * naming the first id it could not find.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkEditText;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QkEditText emailAddress;

  @NonNull
  public final QkEditText feedbackContent;

  @NonNull
  public final Button feedbackSend;

  /**
   * This is a nested binding, not a View. bind builds it by passing the view found under
   * R.id.toolbar to ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull QkEditText emailAddress, @NonNull QkEditText feedbackContent,
      @NonNull Button feedbackSend, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.emailAddress = emailAddress;
    this.feedbackContent = feedbackContent;
    this.feedbackSend = feedbackSend;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater use its layout params, and false keeps the new view
    // detached; attaching happens by hand below. If attachToParent is true and parent is null,
    // parent.addView throws.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id whose lookup
    // returned null. The lookups run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.email_address;
      QkEditText emailAddress = ViewBindings.findChildViewById(rootView, id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.feedback_content;
      QkEditText feedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContent == null) {
        break missingId;
      }

      id = R.id.feedback_send;
      Button feedbackSend = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSend == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityFeedbackBinding((LinearLayout) rootView, emailAddress, feedbackContent,
          feedbackSend, binding_toolbar);
    }
    // For example, if feedback_send is absent, id is R.id.feedback_send at this point, and the
    // message ends with that id's full resource name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
