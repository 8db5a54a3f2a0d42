// Stand-in for the MagicIndicator library: a line drawn under the selected title, following the pager's scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/** In MODE_EXACTLY the line has the width set by setLineWidth; in any other mode, its title's text width. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private final List<View> mTitleViews = new ArrayList<>();
    private int mMode;
    private float mYOffset;
    private float mLineHeight;
    private float mLineWidth;
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    /** Only the first colour is used. */
    public void setColors(Integer... colors) {
        mPaint.setColor(colors[0]);
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitleViews.addAll(titleViews);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mPositionOffset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPosition >= mTitleViews.size()) {
            return;
        }
        float[] current = lineBounds(mTitleViews.get(mPosition));
        float[] next = mPosition + 1 < mTitleViews.size() ? lineBounds(mTitleViews.get(mPosition + 1)) : current;
        float left = current[0] + (next[0] - current[0]) * mPositionOffset;
        float right = current[1] + (next[1] - current[1]) * mPositionOffset;
        float bottom = getHeight() - mYOffset;
        mLineRect.set(left, bottom - mLineHeight, right, bottom);
        // The ends are rounded by half the line height; the library rounds by a settable radius
        // that starts at 0.
        canvas.drawRoundRect(mLineRect, mLineHeight / 2, mLineHeight / 2, mPaint);
    }

    private float[] lineBounds(View title) {
        float center = (title.getLeft() + title.getRight()) / 2f;
        TextView text = (TextView) title;
        // Mode 0, the default, also takes the text width here; in the library, mode 0 is
        // MODE_MATCH_EDGE and spans the whole title view.
        float width = mMode == MODE_EXACTLY ? mLineWidth : text.getPaint().measureText(text.getText().toString());
        return new float[]{center - width / 2, center + width / 2};
    }
}
