package com.norvirex.android.view;

import android.content.Context;
import android.graphics.Typeface;

import com.norvirex.rskCricket.R;

/**
 * The app's text font (an asset named by R.string.font_sourcesans_pro_regular), loaded once and
 * shared by the font widgets of this package.
 */
final class AppFont {

    private static Typeface regular;

    private AppFont() {
    }

    /** Sets the app font on a widget, keeping the bold/italic style its layout asks for. */
    static void apply(android.widget.TextView view) {
        if (view.isInEditMode()) {
            return;
        }
        if (regular == null) {
            Context context = view.getContext();
            regular = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_sourcesans_pro_regular));
        }
        Typeface current = view.getTypeface();
        view.setTypeface(regular, current == null ? Typeface.NORMAL : current.getStyle());
    }
}
