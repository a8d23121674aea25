/*
 * Resolves seven views of search_list_item into typed fields so a caller can fill one row; these
 * include a ConstraintLayout Group and a view typed as plain View. Both inflate overloads end in
 * bind. bind looks up the ids in a fixed order and throws, naming the first one absent. Instances
 * exist only through bind, so each field is non-null.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.GroupAvatarView;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class SearchListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GroupAvatarView avatars;

  @NonNull
  public final QkTextView date;

  /**
   * resultsHeader is a ConstraintLayout Group: changing its visibility applies to the views it
   * references, so one call can show or hide them together.
   */
  @NonNull
  public final Group resultsHeader;

  /**
   * resultsSeparator is typed as plain View, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View resultsSeparator;

  @NonNull
  public final QkTextView resultsTitle;

  @NonNull
  public final QkTextView snippet;

  @NonNull
  public final QkTextView title;

  private SearchListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull GroupAvatarView avatars, @NonNull QkTextView date, @NonNull Group resultsHeader,
      @NonNull View resultsSeparator, @NonNull QkTextView resultsTitle,
      @NonNull QkTextView snippet, @NonNull QkTextView title) {
    this.rootView = rootView;
    this.avatars = avatars;
    this.date = date;
    this.resultsHeader = resultsHeader;
    this.resultsSeparator = resultsSeparator;
    this.resultsTitle = resultsTitle;
    this.snippet = snippet;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-specific layout params;
    // addView below attaches it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.search_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    missingId: {
      id = R.id.avatars;
      GroupAvatarView avatars = ViewBindings.findChildViewById(rootView, id);
      if (avatars == null) {
        break missingId;
      }

      id = R.id.date;
      QkTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.resultsHeader;
      // A Group is a View subclass, so the same generic lookup returns it typed as Group.
      Group resultsHeader = ViewBindings.findChildViewById(rootView, id);
      if (resultsHeader == null) {
        break missingId;
      }

      id = R.id.resultsSeparator;
      View resultsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (resultsSeparator == null) {
        break missingId;
      }

      id = R.id.resultsTitle;
      QkTextView resultsTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultsTitle == null) {
        break missingId;
      }

      id = R.id.snippet;
      QkTextView snippet = ViewBindings.findChildViewById(rootView, id);
      if (snippet == null) {
        break missingId;
      }

      id = R.id.title;
      QkTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException after all lookups succeed.
      return new SearchListItemBinding((ConstraintLayout) rootView, avatars, date, resultsHeader,
          resultsSeparator, resultsTitle, snippet, title);
    }
    // Reached only after a break, so id names the first view in the lookup order that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
