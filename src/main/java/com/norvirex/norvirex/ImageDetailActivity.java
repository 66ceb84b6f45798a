/*
 * Shows one picture full screen in a zoomable PhotoView, taking the image URL from the userPicUrl
 * extra. With a non-empty URL the image is loaded into the view, and the progress bar is hidden
 * once loading succeeds or fails. Without one, a bundled drawable is shown and the progress bar is
 * hidden at once.
 */
package com.norvirex.norvirex;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norvirex.android.util.AppUtils;
import com.norvirex.rskCricket.R;

import uk.co.senab.photoview.PhotoView;

public class ImageDetailActivity extends AppCompatActivity {
    PhotoView photoView;
    ProgressBar progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photo_view);
        progressView = findViewById(R.id.progress);
        photoView = findViewById(R.id.iv_preview_image);
        Bundle extras = getIntent().getExtras();
        // A missing key falls back to "", which takes the drawable path below.
        String url = extras.getString("userPicUrl", "");
        if (!AppUtils.isEmptyString(url)) {

            // The progress bar is hidden once the image has loaded or failed to.
            ImageLoader.with(this).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressView.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressView.setVisibility(View.GONE);
                    return false;
                }
            }).into(photoView);
            // Returns early so the fallback drawable below is not set over the image that is
            // loading.
            return;
        }
        photoView.setImageResource(R.drawable.about);
        progressView.setVisibility(View.GONE);
    }

}
