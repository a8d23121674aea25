/*
 * Request manager bound to the lifecycle and tree node given at construction; its entry points
 * such as asBitmap, asGif or load(uri) hand out GlideRequest builders, and any default options set
 * on it are stored as GlideOptions so they share the narrowed chained API.
 */
package com.mellania.QKSMS.util;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager
{

    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context)
    {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Returns GlideRequest so the casts in asBitmap, asDrawable, asGif and the load methods
     * hold; the base builds its requests through this method.
     */
    public GlideRequest as(Class resourceClass)
    {
        return new GlideRequest(glide, this, resourceClass, context);
    }

    public GlideRequest asBitmap()
    {
        return (GlideRequest)super.asBitmap();
    }

    public GlideRequest asDrawable()
    {
        return (GlideRequest)super.asDrawable();
    }

    public GlideRequest asGif()
    {
        return (GlideRequest)super.asGif();
    }

    public GlideRequest load(String s)
    {
        return (GlideRequest)super.load(s);
    }

    public GlideRequest load(Uri uri)
    {
        return (GlideRequest)super.load(uri);
    }

    protected void setRequestOptions(RequestOptions options)
    {
        // Options already of the subtype are stored as given; anything else is copied onto a new
        // GlideOptions through apply, e.g. a plain RequestOptions asking for centerCrop becomes a
        // GlideOptions carrying centerCrop, so both branches store the subtype.
        if (options instanceof GlideOptions)
        {
            super.setRequestOptions(options);
            return;
        } else
        {
            super.setRequestOptions((new GlideOptions()).apply(options));
            return;
        }
    }
}
