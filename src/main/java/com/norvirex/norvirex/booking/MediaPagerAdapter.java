/*
 * Shows a list of Media in a ViewPager, one page per item. Each page is a new full-size,
 * center-cropped ImageView that is built when the pager asks for that position and removed when
 * the pager lets it go. The ImageView itself is the key object for its page: instantiateItem
 * returns it, isViewFromObject compares by identity, and destroyItem removes it.
 */
package com.norvirex.norvirex.booking;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.model.Media;

import java.util.List;

/**
 * The photos of a detail screen's header, one page each.
 */
public class MediaPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<Media> mediaList;

    public MediaPagerAdapter(Context context, List<Media> mediaList) {
        this.context = context;
        this.mediaList = mediaList;
    }

    @Override
    public int getCount() {
        // The constructor keeps the caller's list as it is, so if the list changes, the pager must
        // be told through notifyDataSetChanged.
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds only because instantiateItem returns the page's view itself as its key
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AppUtils.loadImage(context, mediaList.get(position).getMedia(), imageView, false, true, -1, false, null, "", "");
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem returned, so exactly that page is
        // detached from the pager.
        container.removeView((View) object);
    }
}
