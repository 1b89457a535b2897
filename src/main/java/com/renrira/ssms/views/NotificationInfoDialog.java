/*
 * The three setters return the same instance, so calls can be chained before show. show builds an
 * AlertDialog from whatever values were set and passes an unset title or message as null. Glide
 * loads the image asynchronously, so the picture may appear after the dialog.
 */
package com.renrira.ssms.views;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;

/**
 * Shows a notification's title, message and, when it has one, its image.
 */
public class NotificationInfoDialog {
    private final Context context;
    private String title;
    private String imageUrl;
    private String message;

    public NotificationInfoDialog(Context context) {
        this.context = context;
    }

    public NotificationInfoDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public NotificationInfoDialog setAttachment(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public NotificationInfoDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null);
        // No image view at all when the notification has no attachment.
        if (imageUrl != null) {
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            Glide.with(context).load(imageUrl).into(imageView);
            // The image goes in the dialog's custom view area below the message. The OK button has
            // a null listener, so it only dismisses the dialog.
            builder.setView(imageView);
        }
        builder.show();
    }
}
