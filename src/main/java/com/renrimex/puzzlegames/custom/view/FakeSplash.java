/*
 * A RelativeLayout that inflates the fake_splash layout into itself from each constructor and can
 * later be taken out of the layout with HideFakeSplash.
 */
package com.renrimex.puzzlegames.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.renrimex.puzzlegames.R;

public class FakeSplash extends RelativeLayout {

    Context context;

    public FakeSplash(Context context) {
        super(context);
        this.context = context;
        Init();
    }

    public FakeSplash(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    public FakeSplash(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        this.context = context;
        Init();
    }

    private void Init() {
        // Passing this as the root attaches the inflated views as children of this layout instead
        // of returning a detached tree.
        inflate(context, R.layout.fake_splash, this);
    }

    public void HideFakeSplash() {
        // GONE, unlike INVISIBLE, also frees the space the view took in its parent's layout.
        this.setVisibility(View.GONE);
    }

}
