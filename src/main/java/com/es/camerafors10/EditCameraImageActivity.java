/*
 * Shows one photo file, lets the user turn it in quarter turns, and on save overwrites that same
 * file. The rotate button only turns the on-screen view and records the turn in angle. The save
 * button decodes the file again, rotates the pixels by the EXIF rotation plus angle, writes them
 * as JPEG at quality 100, raises MyApp's isFromEdit flag and finishes.
 */
package com.es.camerafors10;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.es.camerafors10.utils.Media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns the photo named by the "FilePath" extra in steps of 90 degrees and saves it back to its
 * file as a JPEG, upright as shown: its EXIF rotation is applied to the pixels.
 */
public class EditCameraImageActivity extends AppCompatActivity {

    /**
     * Quarter turns chosen so far, kept to 0, 90, 180 or 270.
     */
    private int angle = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        String path = getIntent().getStringExtra("FilePath");
        ImageView ivEditImage = findViewById(R.id.ivEditImage);
        File file = new File(path);
        // Keying the load on the modified time makes Glide decode the file afresh after an edit
        // instead of reusing a cached image.
        Glide.with(this).load(file).signature(new ObjectKey(file.lastModified())).into(ivEditImage);

        findViewById(R.id.btnRotate).setOnClickListener(view -> {
            // Wraps the turn: from 270 a tap gives 360 % 360 = 0.
            angle = (angle + 90) % 360;
            ivEditImage.setRotation(angle);
        });
        findViewById(R.id.btnSave).setOnClickListener(view -> {
            Bitmap source = BitmapFactory.decodeFile(path);
            Matrix matrix = new Matrix();
            // The decoded pixels ignore EXIF, so the EXIF rotation is added to the user's turn;
            // EXIF 90 with angle 180 rotates by 270.
            matrix.postRotate(new Media(file).getOrientation() + angle);
            Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            try (FileOutputStream out = new FileOutputStream(file)) {
                rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            MyApp.getInstance().isFromEdit = true;
            finish();
        });
    }
}
