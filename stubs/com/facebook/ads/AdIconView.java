// Stand-in for Facebook Audience Network (not served here): the native ad's icon view, empty
// since no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdIconView extends FrameLayout {
    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
