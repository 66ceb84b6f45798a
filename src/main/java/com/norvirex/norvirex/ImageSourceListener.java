package com.norvirex.norvirex;

/** The choice made in an image source picker. */
public interface ImageSourceListener {
    void onRemoveSelected();

    void onCameraSelected();

    void onGallerySelected();
}
