package com.renrira.ssms;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renrira.ssms.base.BaseActivity;

/**
 * Shows the photo of the "image" extra full size, with the "imageInfo" extra as its caption.
 */
public class ProfilePictureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_picture);
        setupToolbar(getIntent().getStringExtra("imageInfo"), null, true);

        ImageView imageView = findViewById(R.id.image);
        // The default staff picture shows until the photo loads. The application context ties the
        // load to the app rather than to this screen.
        Glide.with(getApplicationContext())
                .load(getIntent().getStringExtra("image"))
                .placeholder(R.drawable.default_staff)
                .into(imageView);
    }
}
