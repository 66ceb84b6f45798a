package com.norvirex.squarecamera.stickercamera.app.camera;

import android.app.Activity;
import android.content.Intent;

/** Opens the camera to take a photo (see CameraActivity). */
public class CameraManager {
    private static final CameraManager INSTANCE = new CameraManager();

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    public void openCamera(Activity activity) {
        activity.startActivity(new Intent(activity, CameraActivity.class));
    }
}
