/*
 * Binds the fragment_simple_conversation_list layout, a ConstraintLayout root holding one
 * SimpleConversationRecyclerView. inflate builds the tree, attaches it only on request, and passes
 * the root to bind. bind needs the recyclerView id to resolve and otherwise throws with that id's
 * resource name.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.feature.cdo.SimpleConversationRecyclerView;

public final class FragmentSimpleConversationListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleConversationRecyclerView recyclerView;

  private FragmentSimpleConversationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleConversationRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleConversationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_simple_conversation_list, parent, false);
    // attachToParent true with a null parent makes addView throw; with false, the parent only
    // supplies layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleConversationListBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // With a single lookup, any failure message can only name recyclerView. That R.id name must
      // match the layout's android:id exactly.
      id = R.id.recyclerView;
      SimpleConversationRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. The recycler view is found
      // among the root's descendants, not as the root itself.
      return new FragmentSimpleConversationListBinding((ConstraintLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
