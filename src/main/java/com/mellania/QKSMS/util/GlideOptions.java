/*
 * Narrows the chained setters of Glide's RequestOptions so each returns GlideOptions, letting a
 * chain such as sizeMultiplier(0.5f).priority(Priority.HIGH) keep the subtype from start to end.
 * Every method calls the base version and casts its result; the cast depends on the base returning
 * an object of this runtime class, such as this instance or a clone of it. GlideRequests uses this
 * class to hold its default options.
 */
package com.mellania.QKSMS.util;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {
  /**
   * The factor reaches the base unchanged; 0.5f asks for half the target size.
   */
  public GlideOptions sizeMultiplier(float value) {
    return ((GlideOptions) (super.sizeMultiplier(value)));
  }

  public GlideOptions useAnimationPool(boolean useAnimationPool) {
    return ((GlideOptions) (super.useAnimationPool(useAnimationPool)));
  }

  public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return ((GlideOptions) (super.diskCacheStrategy(strategy)));
  }

  public GlideOptions priority(Priority priority) {
    return ((GlideOptions) (super.priority(priority)));
  }

  public GlideOptions theme(android.content.res.Resources.Theme theme) {
    return ((GlideOptions) (super.theme(theme)));
  }

  public GlideOptions skipMemoryCache(boolean skip) {
    return ((GlideOptions) (super.skipMemoryCache(skip)));
  }

  public GlideOptions override(int width, int height) {
    return ((GlideOptions) (super.override(width, height)));
  }

  public GlideOptions signature(Key key) {
    return ((GlideOptions) (super.signature(key)));
  }

  /**
   * Covariant override, so a copied set of options can be edited further without a cast at the
   * call site.
   */
  public GlideOptions clone() {
    return ((GlideOptions) (super.clone()));
  }

  public GlideOptions set(Option option, Object value) {
    return ((GlideOptions) (super.set(option, value)));
  }

  public GlideOptions decode(Class resourceClass) {
    return ((GlideOptions) (super.decode(resourceClass)));
  }

  public GlideOptions downsample(DownsampleStrategy strategy) {
    return ((GlideOptions) (super.downsample(strategy)));
  }

  public GlideOptions optionalCenterCrop() {
    return ((GlideOptions) (super.optionalCenterCrop()));
  }

  public GlideOptions optionalFitCenter() {
    return ((GlideOptions) (super.optionalFitCenter()));
  }

  public GlideOptions optionalCenterInside() {
    return ((GlideOptions) (super.optionalCenterInside()));
  }

  public GlideOptions transform(Transformation transformation) {
    return ((GlideOptions) (super.transform(transformation)));
  }

  /**
   * GlideRequests.setRequestOptions calls this on a new GlideOptions to copy plain RequestOptions
   * into the subtype.
   */
  public GlideOptions apply(BaseRequestOptions options) {
    return ((GlideOptions) (super.apply(options)));
  }

  public GlideOptions lock() {
    return ((GlideOptions) (super.lock()));
  }

  /**
   * With autoClone set, later setters act on a copy, which is why the casts in this class must
   * hold for clones as well as for this instance.
   */
  public GlideOptions autoClone() {
    return ((GlideOptions) (super.autoClone()));
  }
}
