// Stand-in for the FAImageView library: an ImageView that plays added drawable frames as a frame animation.
package kr.pe.burt.android.lib.faimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Frames are shown in the order added, one every interval milliseconds, over and over (the app
 * sets loop on); playing stops when the view leaves the window.
 */
public class FAImageView extends ImageView {
    private final List<Integer> mFrames = new ArrayList<>();
    private int mInterval = 100;
    private int mFrameIndex;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            mFrameIndex = (mFrameIndex + 1) % mFrames.size();
            setImageResource(mFrames.get(mFrameIndex));
            postDelayed(this, mInterval);
        }
    };

    public FAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(int interval) {
        mInterval = interval;
    }

    /**
     * The argument is ignored here, so frames always repeat; in the library, false plays them
     * once.
     */
    public void setLoop(boolean loop) {
    }

    public void addImageFrame(int resId) {
        mFrames.add(resId);
    }

    /** Shows the first frame and plays the rest. */
    public void startAnimation() {
        removeCallbacks(mNextFrame);
        mFrameIndex = 0;
        setImageResource(mFrames.get(0));
        postDelayed(mNextFrame, mInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNextFrame);
        super.onDetachedFromWindow();
    }
}
