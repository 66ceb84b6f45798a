/*
 * Launches the device camera app to write a photo into a new file under the app's external
 * pictures directory, then records that photo as the pending profile photo if one was taken. The
 * file path is saved in preferences before launch and read back in onActivityResult, so it
 * survives the activity being recreated while the camera app runs.
 */
package com.norvirex.squarecamera.stickercamera.app.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.util.PreferenceHelper;

import java.io.File;

/**
 * Takes the profile photo with the device's camera app into a file of its own (its path kept as
 * the captured image path); a photo taken becomes the profile photo waiting for upload.
 */
public class CameraActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the capture is already under way; launching again would open a second
        // camera.
        if (savedInstanceState != null) {
            return;
        }
        // The timestamp gives each capture a new file name.
        File photo = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "profile-" + System.currentTimeMillis() + ".jpg");
        PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME_CAMERA).putString(PrefKeys.KEY_CAPTURED_IMAGE_PATH, photo.getPath());
        // The write grant lets the camera app write the photo through the content URI.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", photo))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            // No camera app installed: the activity ends without recording anything.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File photo = new File(PreferenceHelper.getInstance(this, PrefKeys.PREF_NAME_CAMERA).getString(PrefKeys.KEY_CAPTURED_IMAGE_PATH));
        // A cancelled capture or an empty file leaves the pending photo unchanged; a file that
        // does not exist also has length 0.
        if (resultCode == RESULT_OK && photo.length() > 0) {
            PreferenceHelper.getInstance(this, PrefKeys.PREF_PROFILE).putString(PrefKeys.KEY_PENDING_PROFILE_PHOTO, photo.getPath());
        }
        finish();
    }
}
