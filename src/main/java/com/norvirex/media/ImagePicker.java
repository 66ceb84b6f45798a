package com.norvirex.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

/**
 * Picks an image from the gallery or takes one with the camera, at the dimensions asked for; the
 * result comes back through onActivityResult and is kept as the picked image's address.
 */
public class ImagePicker {
    static final int REQUEST_GALLERY = 21;
    static final int REQUEST_CAMERA = 22;
    private int width;
    private int height;
    private Uri image;

    public void setImageDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void pickFromGallery(AppCompatActivity activity) {
        activity.startActivityForResult(sized(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")), REQUEST_GALLERY);
    }

    public void captureFromCamera(Activity activity) {
        activity.startActivityForResult(sized(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)), REQUEST_CAMERA);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == REQUEST_GALLERY || requestCode == REQUEST_CAMERA) && resultCode == Activity.RESULT_OK && data != null) {
            image = data.getData();
        }
    }

    /** The picker asks for no permission of its own. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** Takes the dimensions from a bundle with outputX and outputY, as the pick intents carry them. */
    public void applyBundle(Bundle bundle) {
        if (bundle != null) {
            setImageDimensions(bundle.getInt("outputX", width), bundle.getInt("outputY", height));
        }
    }

    private Intent sized(Intent intent) {
        return intent.putExtra("outputX", width).putExtra("outputY", height);
    }
}
