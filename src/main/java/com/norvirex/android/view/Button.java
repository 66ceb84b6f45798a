/*
 * A Button that switches to the shared app font once it is built.
 */
package com.norvirex.android.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/** A button in the app font; inflated from layouts. */
public class Button extends AppCompatButton {

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after super, so the style from the layout is already set and its bold or
        // italic is kept.
        AppFont.apply(this);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppFont.apply(this);
    }
}
