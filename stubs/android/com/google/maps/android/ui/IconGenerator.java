// Stand-in for android-maps-utils: draws a text on its background into a Bitmap.
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class IconGenerator {
    private final FrameLayout container;
    private final TextView textView;

    /**
     * Starts with no background or padding here, whereas the library's generator starts with its
     * default speech-bubble background.
     */
    public IconGenerator(Context context) {
        container = new FrameLayout(context);
        textView = new TextView(context);
        container.addView(textView);
    }

    public void setBackground(Drawable background) {
        container.setBackground(background);
    }

    public void setTextAppearance(int resid) {
        textView.setTextAppearance(resid);
    }

    public Bitmap makeIcon(CharSequence text) {
        textView.setText(text);
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(spec, spec);
        int w = Math.max(1, container.getMeasuredWidth()), h = Math.max(1, container.getMeasuredHeight());
        container.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(bitmap));
        return bitmap;
    }
}
