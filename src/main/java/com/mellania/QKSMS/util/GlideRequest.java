/*
 * Request builder whose chainable methods return GlideRequest rather than the base RequestBuilder,
 * so a chain such as GlideRequests.asBitmap().load(uri).circleCrop() keeps one type from start to
 * end. Each method delegates to the base and casts the result, which holds only while the base
 * returns this builder or a clone of it. Instances are made in GlideRequests.as; the
 * package-private constructor keeps creation inside this package.
 */
package com.mellania.QKSMS.util;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType>
    implements Cloneable
{

    /**
     * Takes the Glide instance, the owning request manager, the class requests are transcoded to
     * and a context; GlideRequests passes itself as the manager.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class transcodeClass, Context context)
    {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Like every method here this returns the raw GlideRequest, so the TranscodeType argument is
     * not carried along the chain.
     */
    public GlideRequest addListener(RequestListener listener)
    {
        return (GlideRequest)super.addListener(listener);
    }

    public GlideRequest apply(BaseRequestOptions options)
    {
        return (GlideRequest)super.apply(options);
    }

    public GlideRequest centerInside()
    {
        return (GlideRequest)super.centerInside();
    }

    public GlideRequest circleCrop()
    {
        return (GlideRequest)super.circleCrop();
    }

    /**
     * Covariant clone lets one configured builder be copied and then varied, for example with
     * another override size, while keeping this type.
     */
    public GlideRequest clone()
    {
        return (GlideRequest)super.clone();
    }

    public GlideRequest decode(Class resourceClass)
    {
        return (GlideRequest)super.decode(resourceClass);
    }

    public GlideRequest diskCacheStrategy(DiskCacheStrategy strategy)
    {
        return (GlideRequest)super.diskCacheStrategy(strategy);
    }

    public GlideRequest downsample(DownsampleStrategy strategy)
    {
        return (GlideRequest)super.downsample(strategy);
    }

    public GlideRequest encodeQuality(int quality)
    {
        return (GlideRequest)super.encodeQuality(quality);
    }

    public GlideRequest fitCenter()
    {
        return (GlideRequest)super.fitCenter();
    }

    public GlideRequest load(Object model)
    {
        return (GlideRequest)super.load(model);
    }

    /**
     * This and the Uri overload exist so those common model types resolve to the narrowed return
     * type.
     */
    public GlideRequest load(String s)
    {
        return (GlideRequest)super.load(s);
    }

    public GlideRequest load(Uri uri)
    {
        return (GlideRequest)super.load(uri);
    }

    public GlideRequest lock()
    {
        return (GlideRequest)super.lock();
    }

    /**
     * The optional variants apply only when the resource type supports the transformation instead
     * of failing.
     */
    public GlideRequest optionalCenterCrop()
    {
        return (GlideRequest)super.optionalCenterCrop();
    }

    public GlideRequest optionalCenterInside()
    {
        return (GlideRequest)super.optionalCenterInside();
    }

    public GlideRequest optionalFitCenter()
    {
        return (GlideRequest)super.optionalFitCenter();
    }

    /**
     * override(64, 64) asks for a 64 by 64 pixel result whatever the target view size; values
     * reach the base unchanged.
     */
    public GlideRequest override(int width, int height)
    {
        return (GlideRequest)super.override(width, height);
    }

    public GlideRequest priority(Priority priority)
    {
        return (GlideRequest)super.priority(priority);
    }

    public GlideRequest set(Option option, Object value)
    {
        return (GlideRequest)super.set(option, value);
    }

    public GlideRequest signature(Key key)
    {
        return (GlideRequest)super.signature(key);
    }

    public GlideRequest sizeMultiplier(float f)
    {
        return (GlideRequest)super.sizeMultiplier(f);
    }

    public GlideRequest skipMemoryCache(boolean skip)
    {
        return (GlideRequest)super.skipMemoryCache(skip);
    }

    public GlideRequest theme(android.content.res.Resources.Theme theme)
    {
        return (GlideRequest)super.theme(theme);
    }

    public GlideRequest transform(Transformation transformation)
    {
        return (GlideRequest)super.transform(transformation);
    }

    public GlideRequest useAnimationPool(boolean useAnimationPool)
    {
        return (GlideRequest)super.useAnimationPool(useAnimationPool);
    }
}
