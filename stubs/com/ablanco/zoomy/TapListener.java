package com.ablanco.zoomy;

import android.view.View;

/**
 * Part of the stand-in for the Zoomy library (see Zoomy).
 */
public interface TapListener {
    void onTap(View v);
}
