package com.norvirex.android.typeface.span;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/** Sets a Typeface (an app font from assets, or a given one) on a span of text. */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    /** assetPath: a font in assets, e.g. getString(R.string.font_roboto_slab_regular). */
    public CustomTypefaceSpan(Context context, String assetPath) {
        this("", Typeface.createFromAsset(context.getAssets(), assetPath));
    }

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    /** Sets the typeface, faking the bold/italic the text had that the typeface lacks. */
    private void apply(Paint paint) {
        Typeface old = paint.getTypeface();
        int missing = (old == null ? Typeface.NORMAL : old.getStyle()) & ~typeface.getStyle();
        if ((missing & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((missing & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
