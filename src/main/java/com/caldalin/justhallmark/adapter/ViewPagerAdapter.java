/*
 * Supplies ViewPager pages from a list of image URLs. Each page inflates an image layout, loads
 * its URL with Glide and registers the image with Zoomy on the given activity so it can be zoomed.
 * The tap, long-press, double-tap and zoom listeners are all left empty. The adapter adds each
 * page to the container and removes it again, and the page's key object is the view itself.
 */
package com.caldalin.justhallmark.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.ablanco.zoomy.DoubleTapListener;
import com.ablanco.zoomy.LongPressListener;
import com.ablanco.zoomy.TapListener;
import com.ablanco.zoomy.ZoomListener;
import com.ablanco.zoomy.Zoomy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.caldalin.justhallmark.R;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> list;
    private LayoutInflater inflater;

    public ViewPagerAdapter(Context context, List<String> list, Activity activity, AutoScrollViewPager autoScrollViewPager) {
        this.context = context;
        this.list = list;
        this.activity = activity;
        this.autoScrollViewPager = autoScrollViewPager;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Zoomy.Builder in instantiateItem is created with this activity.
     */
    private Activity activity;
    private AutoScrollViewPager autoScrollViewPager;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object passed in is the view that instantiateItem returned, so removing it takes the
        // page off the pager.
        container.removeView((View) object);

    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        View view = inflater.inflate(R.layout.layout_view_pager_image, container, false);
        ImageView imageView = view.findViewById(R.id.image_pager);


        Glide.with(context)
                .load(list.get(position))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.error_holder))
                .into(imageView);

        // The page must be in the container before it is returned. destroyItem later removes this
        // same view.
        container.addView(view, 0);

        Zoomy.Builder builder = new Zoomy.Builder(activity)
                .target(imageView)
                .tapListener(new TapListener()
                {
                    @Override
                    public void onTap(View v) {
                    }
                })
                .longPressListener(new LongPressListener() {
                    @Override
                    public void onLongPress(View view) {
                    }
                })
                .doubleTapListener(new DoubleTapListener() {
                    @Override
                    public void onDoubleTap(View view) {
                    }
                })
                .zoomListener(new ZoomListener() {
                    @Override
                    public void onViewStartedZooming(View view) {
                    }

                    @Override
                    public void onViewEndedZooming(View view) {
                    }
                });
        // Nothing is attached to the image view until register is called.
        builder.register();

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view as the page key, so a page matches only its
        // own view.
        return view.equals(object);
    }

    //It is used to refresh the view;
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone after notifyDataSetChanged, so
        // all pages are destroyed and rebuilt from the current list.
        return POSITION_NONE;
    }
}
