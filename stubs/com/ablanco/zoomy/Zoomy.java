package com.ablanco.zoomy;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Stand-in for the Zoomy library, which the package registry does not serve: register() makes the
 * target pinch-zoomable (it scales while two fingers pinch and springs back when they lift) and
 * reports taps, long presses, double taps and the zoom's start and end to the listeners.
 */
public class Zoomy {

    public static class Builder {
        private final Activity mActivity;
        private View mTarget;
        private TapListener mTapListener;
        private LongPressListener mLongPressListener;
        private DoubleTapListener mDoubleTapListener;
        private ZoomListener mZoomListener;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder target(View target) {
            mTarget = target;
            return this;
        }

        public Builder tapListener(TapListener listener) {
            mTapListener = listener;
            return this;
        }

        public Builder longPressListener(LongPressListener listener) {
            mLongPressListener = listener;
            return this;
        }

        public Builder doubleTapListener(DoubleTapListener listener) {
            mDoubleTapListener = listener;
            return this;
        }

        public Builder zoomListener(ZoomListener listener) {
            mZoomListener = listener;
            return this;
        }

        public void register() {
            final View target = mTarget;
            final GestureDetector gestures = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (mTapListener != null) mTapListener.onTap(target);
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (mDoubleTapListener != null) mDoubleTapListener.onDoubleTap(target);
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (mLongPressListener != null) mLongPressListener.onLongPress(target);
                }
            });
            final ScaleGestureDetector scale = new ScaleGestureDetector(mActivity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    if (mZoomListener != null) mZoomListener.onViewStartedZooming(target);
                    return true;
                }

                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // The stub scales the target itself about its own pivot, with no upper limit
                    // and no panning. Zoomy instead draws a zoomed copy of the view over the
                    // activity's window, which follows the fingers as they move.
                    float factor = Math.max(1f, target.getScaleX() * detector.getScaleFactor());
                    target.setScaleX(factor);
                    target.setScaleY(factor);
                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {
                    target.setScaleX(1f);
                    target.setScaleY(1f);
                    if (mZoomListener != null) mZoomListener.onViewEndedZooming(target);
                }
            });
            target.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    scale.onTouchEvent(event);
                    if (!scale.isInProgress()) {
                        gestures.onTouchEvent(event);
                    }
                    return true;
                }
            });
        }
    }
}
