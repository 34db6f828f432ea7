/*
 * A NestedScrollView with only the constructor that layout inflation uses; it behaves exactly as
 * its parent does.
 */
package com.lanvilio.tweaker.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The log screen's scroll view.
 */
public class MaxHeightScrollView extends NestedScrollView {
    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
