// Stands in for androidx.camera.view.PreviewView of androidx.camera:camera-view (not served by any
// registry). The camera is a device: this is a plain dark frame where the preview would show.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This stub only paints a black fill, whereas the real PreviewView draws the camera stream
        // in this frame.
        setBackgroundColor(Color.BLACK);
    }
}
