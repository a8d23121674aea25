/*
 * Wraps the welcome flow layout, whose ConstraintLayout root holds a welcome section with logo and
 * titles, a main section with its top bar, image, titles and continue text, privacy texts, a step
 * progress view, a start button and a maybe-later text. Both inflate methods feed the built tree
 * to bind, which looks up each child in a fixed order and throws a NullPointerException naming the
 * first id it cannot find. The returned object keeps every found view in a public final field, and
 * its root both as the private rootView and as the public root.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkTextView;
import com.mellania.QKSMS.feature.guide.StepProgressView;

public final class WelcomeFlowBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same object as the public root field, since bind fills both
   * from the one rootView argument.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QkTextView btnStart;

  /**
   * Looked up by id among the root's children, so unlike root it is a nested container, not the
   * top of the layout.
   */
  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final QkTextView mainContinue;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final QkTextView mainSubtitle;

  @NonNull
  public final QkTextView mainTitle;

  @NonNull
  public final FrameLayout mainTop;

  @NonNull
  public final QkTextView maybeLater;

  @NonNull
  public final QkTextView privacy;

  @NonNull
  public final QkTextView privacyState;

  /**
   * Not an id lookup: bind sets it by casting the root view, so it refers to the same
   * ConstraintLayout as getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final StepProgressView stepProgressView;

  /**
   * Typed only as View, so callers must cast it themselves to use anything beyond View methods.
   */
  @NonNull
  public final View stub;

  @NonNull
  public final QkTextView topTitle;

  @NonNull
  public final ConstraintLayout welcome;

  @NonNull
  public final ImageView welcomeLogo;

  @NonNull
  public final QkTextView welcomeSubtitle;

  @NonNull
  public final QkTextView welcomeTitle;

  private WelcomeFlowBinding(@NonNull ConstraintLayout rootView, @NonNull QkTextView btnStart,
      @NonNull ConstraintLayout mainContent, @NonNull QkTextView mainContinue,
      @NonNull ImageView mainImage, @NonNull QkTextView mainSubtitle, @NonNull QkTextView mainTitle,
      @NonNull FrameLayout mainTop, @NonNull QkTextView maybeLater, @NonNull QkTextView privacy,
      @NonNull QkTextView privacyState, @NonNull ConstraintLayout root,
      @NonNull StepProgressView stepProgressView, @NonNull View stub,
      @NonNull QkTextView topTitle, @NonNull ConstraintLayout welcome, @NonNull ImageView welcomeLogo,
      @NonNull QkTextView welcomeSubtitle, @NonNull QkTextView welcomeTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.mainContent = mainContent;
    this.mainContinue = mainContinue;
    this.mainImage = mainImage;
    this.mainSubtitle = mainSubtitle;
    this.mainTitle = mainTitle;
    this.mainTop = mainTop;
    this.maybeLater = maybeLater;
    this.privacy = privacy;
    this.privacyState = privacyState;
    this.root = root;
    this.stepProgressView = stepProgressView;
    this.stub = stub;
    this.topTitle = topTitle;
    this.welcome = welcome;
    this.welcomeLogo = welcomeLogo;
    this.welcomeSubtitle = welcomeSubtitle;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent in the one-argument inflate leaves the root without parent layout parameters;
    // attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.welcome_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeFlowBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned just before its search, so after a break the message names the first
    // view not found; a layout missing both main_title and welcome_title reports main_title.
    missingId: {
      id = R.id.btn_start;
      QkTextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.main_content;
      ConstraintLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.main_continue;
      QkTextView mainContinue = ViewBindings.findChildViewById(rootView, id);
      if (mainContinue == null) {
        break missingId;
      }

      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.main_subtitle;
      QkTextView mainSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (mainSubtitle == null) {
        break missingId;
      }

      id = R.id.main_title;
      QkTextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.main_top;
      FrameLayout mainTop = ViewBindings.findChildViewById(rootView, id);
      if (mainTop == null) {
        break missingId;
      }

      id = R.id.maybe_later;
      QkTextView maybeLater = ViewBindings.findChildViewById(rootView, id);
      if (maybeLater == null) {
        break missingId;
      }

      id = R.id.privacy;
      QkTextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.privacy_state;
      QkTextView privacyState = ViewBindings.findChildViewById(rootView, id);
      if (privacyState == null) {
        break missingId;
      }

      // This cast sits between the privacy_state and step_progress_view lookups, so a root that is
      // not a ConstraintLayout throws ClassCastException only after the first ten lookups succeed,
      // and any missing view among those is reported first.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // From here on the remaining lookups continue in the same pattern; none of them depends on
      // another's result, only on rootView.
      id = R.id.step_progress_view;
      StepProgressView stepProgressView = ViewBindings.findChildViewById(rootView, id);
      if (stepProgressView == null) {
        break missingId;
      }

      id = R.id.stub;
      View stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = R.id.top_title;
      QkTextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.welcome;
      ConstraintLayout welcome = ViewBindings.findChildViewById(rootView, id);
      if (welcome == null) {
        break missingId;
      }

      id = R.id.welcome_logo;
      ImageView welcomeLogo = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLogo == null) {
        break missingId;
      }

      id = R.id.welcome_subtitle;
      QkTextView welcomeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSubtitle == null) {
        break missingId;
      }

      id = R.id.welcome_title;
      QkTextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      // rootView is cast again for the private root, and the earlier cast result fills the public
      // root field, so both fields hold the same view.
      return new WelcomeFlowBinding((ConstraintLayout) rootView, btnStart, mainContent, mainContinue,
          mainImage, mainSubtitle, mainTitle, mainTop, maybeLater, privacy, privacyState, root,
          stepProgressView, stub, topTitle, welcome, welcomeLogo, welcomeSubtitle, welcomeTitle);
    }
    // Only reachable through a break; getResourceName converts the stored id into its resource
    // name, and the result is thrown as NullPointerException, so bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
