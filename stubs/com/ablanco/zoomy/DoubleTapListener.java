package com.ablanco.zoomy;

import android.view.View;

/**
 * Part of the stand-in for the Zoomy library (see Zoomy).
 */
public interface DoubleTapListener {
    void onDoubleTap(View v);
}
