// Stand-in for Android-PdfMyXml's AbstractViewRenderer (com.hendrix.pdfmyxml), which no registry serves;
// subclassed by PrintLabelScreen1, PrintLabelScreen2 and ReminderList. One PDF page: a layout the subclass fills.
package com.hendrix.pdfmyxml.viewRenderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

public abstract class AbstractViewRenderer {
    private final Context mContext;
    private final int mLayout;

    public AbstractViewRenderer(Context context, int layout) {
        mContext = context;
        mLayout = layout;
    }

    protected abstract void initView(View view);

    public void setReuseBitmap(boolean reuseBitmap) {
    }

    // Inflates the layout, lets the subclass fill it and draws it at width x height on white.
    public Bitmap render(int width, int height) {
        View view = LayoutInflater.from(mContext).inflate(mLayout, null);
        initView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
