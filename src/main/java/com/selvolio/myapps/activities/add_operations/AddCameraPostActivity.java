package com.selvolio.myapps.activities.add_operations;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.selvolio.myapps.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Posts a photo taken with the camera intent, with a title and description (post_type 1).
 */
public class AddCameraPostActivity extends AddPostActivity {

    public AddCameraPostActivity() {
        super("1", "Image", "jpg", R.drawable.camera, R.string.description_of_photo, R.string.h_description_of_photo);
    }

    // the manifest asks for CAMERA, so the camera intent needs it granted first
    @Override
    void pick() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), SELECT_FILE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, SELECT_FILE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pick();
        }
    }

    // the camera hands back the photo as the "data" bitmap; it is saved as a JPEG in the cache
    @Override
    File fileFrom(Intent data) throws IOException {
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.close();
        return file;
    }
}
