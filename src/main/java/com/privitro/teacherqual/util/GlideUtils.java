/*
 * Loads an image URL into an ImageView with Glide; displayImage ties the request to the view, and
 * loadImage ties it to the given context.
 */
package com.privitro.teacherqual.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    public static void displayImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
