/*
 * Turns ViewPager pages like a card, stacking every page at the pager's scroll offset. For each
 * page on each frame, transformPage sets visibility, translation, scale and rotation from the
 * page's position, where 0 is the centred page and ±1 are its neighbours. It reads the scalable
 * and orientation settings on every call.
 */
package com.wajahatkarim3.easyflipviewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CardFlipPageTransformer implements ViewPager.PageTransformer {

    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    private boolean scalable = true;
    private int flipOrientation = VERTICAL;

    public boolean isScalable() {
        return scalable;
    }

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    public int getFlipOrientation() {
        return flipOrientation;
    }

    public void setFlipOrientation(int flipOrientation) {
        // Any value above 1 selects VERTICAL and anything else selects HORIZONTAL, so 0 or a
        // negative value gives a horizontal flip.
        this.flipOrientation = (flipOrientation > 1) ? VERTICAL : HORIZONTAL;
    }

    public void transformPage(View view, float position) {
        float alpha = 1 - Math.abs(position);

        view.setCameraDistance(12000);

        setVisibility(view, position);

        setTranslation(view);

        setSize(view, position, alpha);

        setRotation(view, position, alpha);

    }

    private void setVisibility(View view, float position) {
        // Neighbouring pages differ in position by 1, so at most one page lies inside this open
        // range.
        if (position < 0.5 && position > -0.5) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    private void setTranslation(View view) {
        ViewPager viewPager = (ViewPager) view.getParent();
        // Cancels the page's layout offset against the scroll so every page draws in the same
        // spot. The parent view must be the ViewPager.
        view.setTranslationX(viewPager.getScrollX() - view.getLeft());
    }

    private void setSize(View view, float position, float alpha) {
        if(!scalable)
            return;

        if (position == 0 || position == 1) {
            view.setScaleX(1);
        } else {
            view.setScaleX(alpha);
        }

        if (position == 0 || position == 1) {
            view.setScaleY(1);
        } else {
            view.setScaleY(alpha);
        }
    }

    private void setRotation(View view, float position, float alpha) {
        if (this.flipOrientation == VERTICAL) {
            //flip vertical
            if (position > 0) {
                view.setRotationY(-180 * (alpha + 1));
            } else {
                view.setRotationY(180 * (alpha + 1));
            }
        } else {
            //flip horizontal
            if (position > 0) {
                view.setRotationX(-180 * (alpha + 1));
            } else {
                view.setRotationX(180 * (alpha + 1));
            }
        }
    }
}
