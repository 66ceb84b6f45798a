package com.norvirex.android.view;

import android.content.Context;
import android.util.AttributeSet;

/** A round image (profile photos, logos); inflated from layouts. */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
