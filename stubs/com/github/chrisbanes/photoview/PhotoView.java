/*
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView), which no registry here serves. The gallery page binding
 * only casts its root to this type, so it is a plain ImageView without the pinch zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
