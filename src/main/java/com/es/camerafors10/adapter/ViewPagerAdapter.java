/*
 * Pages for a ViewPager, one per Media item of the given list. Each page is a new ImageView filled
 * by Glide and added to the container. That same view is returned as the page's key and is removed
 * again when the pager drops the page.
 */
package com.es.camerafors10.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.es.camerafors10.utils.Media;

import java.util.List;

/**
 * The slideshow's pages: one picture per media item.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<Media> items;

    public ViewPagerAdapter(Context context, List<Media> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the page view itself, so identity is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Media media = items.get(position);
        ImageView imageView = new ImageView(context);
        // The modified date in the key makes an edited file load afresh instead of from Glide's
        // cache.
        Glide.with(context).load(media.getFile()).signature(new ObjectKey(media.getDateModified())).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
