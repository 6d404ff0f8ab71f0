package com.ablanco.zoomy;

import android.view.View;

/**
 * Part of the stand-in for the Zoomy library (see Zoomy).
 */
public interface ZoomListener {
    void onViewStartedZooming(View view);

    void onViewEndedZooming(View view);
}
