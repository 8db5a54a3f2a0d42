// Stand-in for the FAImageView library: an ImageView that plays added drawable frames as a frame animation.
package kr.pe.burt.android.lib.faimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Frames are shown in the order added, one every interval milliseconds; with loop on, the
 * sequence restarts after the last frame, otherwise it stops on it. Playing stops when the view
 * leaves the window.
 */
public class FAImageView extends ImageView {
    private final List<Integer> mFrames = new ArrayList<>();
    private int mInterval = 100;
    private boolean mLoop;
    private int mFrameIndex;
    private boolean mPlaying;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying || mFrames.isEmpty()) {
                return;
            }
            mFrameIndex++;
            if (mFrameIndex >= mFrames.size()) {
                if (!mLoop) {
                    mPlaying = false;
                    return;
                }
                mFrameIndex = 0;
            }
            setImageResource(mFrames.get(mFrameIndex));
            postDelayed(this, mInterval);
        }
    };

    public FAImageView(Context context) {
        super(context);
    }

    public FAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(int interval) {
        mInterval = interval;
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    public void addImageFrame(int resId) {
        mFrames.add(resId);
    }

    /** Shows the first frame and plays the rest; restarts from the first frame if already playing. */
    public void startAnimation() {
        removeCallbacks(mNextFrame);
        if (mFrames.isEmpty()) {
            return;
        }
        mPlaying = true;
        mFrameIndex = 0;
        setImageResource(mFrames.get(0));
        postDelayed(mNextFrame, mInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        mPlaying = false;
        removeCallbacks(mNextFrame);
        super.onDetachedFromWindow();
    }
}
