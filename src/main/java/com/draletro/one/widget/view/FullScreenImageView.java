package com.draletro.one.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image of the detail screens, filling the space its layout gives it.
 */
public class FullScreenImageView extends ImageView {
    public FullScreenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
