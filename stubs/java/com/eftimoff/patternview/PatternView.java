// Stand-in for the PatternView library's view, which no reachable registry serves: MainActivity
// only declares a field of it.
package com.eftimoff.patternview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PatternView extends View {
    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
