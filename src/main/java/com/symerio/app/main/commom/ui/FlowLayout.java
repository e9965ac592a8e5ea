/*
 * Lays out children left to right and starts a new line when the next child, with its margins and
 * the horizontal padding, would pass the width; lines are separated by the spacing attribute.
 * onMeasure sizes the container with the same wrap rule, onLayout places children and records in
 * lineCounts how many landed on each line, and keepFirstLines uses those counts to drop every
 * child past the first n lines. keepFirstLines therefore depends on a layout pass having run. GONE
 * children are skipped by all three.
 */
package com.symerio.app.main.commom.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.symerio.app.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:流式布局
 */
public class FlowLayout extends ViewGroup {

    private Context context;
    /**
     * Pixel gap between lines only; children on the same line are separated only by their own
     * margins.
     */
    private int spacing = 0;
    List<View> childViews = new ArrayList<View>();
    /**
     * Filled by onLayout in line order; for example, children that wrap as three then two give [3,
     * 2].
     */
    List<Integer> lineCounts = new ArrayList<Integer>();// 每一行的条数集合
    private int availableWidth;

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        // Index 0 is the first attribute of the FlowLayout styleable; when that attribute is
        // absent spacing stays 0.
        spacing = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    public FlowLayout(Context context) {
        // Chains to the three-argument constructor with a null attribute set, which leaves spacing
        // at 0.
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Pading大小
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // 得到测量模式和尺寸
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Only the height mode is read: EXACTLY uses the given height, any other mode uses the
        // last line's top plus its height plus the bottom padding, while the width is always the
        // spec size.
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 记录每一行的宽高
        int lineHeight = 0;
        // Line width starts with both paddings, so the wrap test compares against the full
        // measured width rather than the inner width.
        int lineWidth = paddingLeft + paddingRight;

        for (int i = 0; i < getChildCount(); i++) {
            /**取出childView並測量*/
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int marginWidth = 0;
            int marginHeight = 0;
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                // paddingTop 在换行时累加，作为已占用的高度
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, paddingTop);
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) lp;
                marginWidth = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
                marginHeight = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            } else {
                // Without margin params the child is measured against the full specs and adds no
                // margin to its size.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
            int childWidth = marginWidth + child.getMeasuredWidth();
            int childHeight = marginHeight + child.getMeasuredHeight();

            /**換行*/
            if (lineWidth + childWidth > widthSize) {
                // paddingTop now acts as the top of the current line, growing by the finished
                // line's height plus spacing; for example, padding 10, spacing 8 and a 40-high
                // first line put the second line at 58, and if it is 30 high with bottom padding
                // 10 the measured height is 58 + 30 + 10 = 98.
                paddingTop += spacing + lineHeight;
                lineWidth = paddingLeft + paddingRight;
                lineHeight = 0;
            }

            /**更新当前行的宽高*/
            lineHeight = Math.max(lineHeight, childHeight);
            lineWidth += (childWidth);

        }

        // wrap_content
        setMeasuredDimension(widthSize,
                heightModel == MeasureSpec.EXACTLY ? heightSize : paddingTop + lineHeight + paddingBottom);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // pading大小
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();

        // 容器可见宽度
        int containerWidth = r - l;
        // containerWidth includes the padding, matching line widths that start at left plus right
        // padding, so the wrap test below agrees with onMeasure when the laid-out width equals the
        // measured width.
        availableWidth = containerWidth - paddingLeft - paddingRight;
        // Cleared on each pass so the counts describe only the current arrangement.
        lineCounts.clear();

        int currentLineWidth = paddingLeft + paddingRight;
        int currentLeft = paddingLeft;
        int currentLineCnt = 0;
        int currentLineHeight = 0;

        int currentTop = paddingTop;

        // 当前view尺寸
        int childWidth = 0;
        int childHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();

            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            // 当前view的外边距
            int marginWidth, marginHeight;
            // 当前view距离左右的距离
            int childL, childR, childT, childB;

            if (layoutParams instanceof MarginLayoutParams) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
                marginWidth = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
                marginHeight = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
                // Bounds first assume the child stays on the current line; the wrap branch below
                // recomputes them from the left padding if it does not.
                childL = (currentLeft + marginLayoutParams.leftMargin);
                childT = currentTop + marginLayoutParams.topMargin;
                childR = (marginLayoutParams.leftMargin + currentLeft + childWidth);
                childB = marginLayoutParams.topMargin + currentTop + childHeight;
            } else {
                marginWidth = 0;
                marginHeight = 0;
                childL = (currentLeft);
                childT = (currentTop);
                childR = (currentLeft + childWidth);
                childB = (currentTop + childHeight);
            }

            // 含外边距的占用尺寸
            int usedWidth = marginWidth + childWidth;
            int usedHeight = marginHeight + childHeight;

            // 換行
            if (currentLineWidth + usedWidth > containerWidth) {
                // Records the finished line's count before moving down by its height plus spacing.
                lineCounts.add(currentLineCnt);
                currentTop += spacing + currentLineHeight;
                currentLineWidth = paddingLeft + paddingRight;

                // 重新计算坐标
                if (layoutParams instanceof MarginLayoutParams) {
                    MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
                    childL = (paddingLeft + marginLayoutParams.leftMargin);
                    childT = currentTop + marginLayoutParams.topMargin;
                    childR = (marginLayoutParams.leftMargin + paddingLeft + childWidth);
                    childB = marginLayoutParams.topMargin + currentTop + childHeight;
                } else {
                    childL = (paddingLeft);
                    childT = (currentTop);
                    childR = (paddingLeft + childWidth);
                    childB = (currentTop + childHeight);
                }
                currentLineHeight = 0;
                currentLineCnt = 0;
                currentLeft = paddingLeft;
            }

            // 摆放子View
            child.layout(childL, childT, childR, childB);
            currentLineCnt++;

            // 更新位置
            currentLineHeight = currentLineHeight > usedHeight ? currentLineHeight : usedHeight;
            // Line height and both running widths use the size with margins, while the child's own
            // bounds above use its measured size offset by the leading margins.
            currentLineWidth += usedWidth;
            currentLeft += usedWidth;
        }

        // Adds the last line, so with no visible children lineCounts holds a single 0.
        lineCounts.add(currentLineCnt);
    }

    /**
     * 保留前n行的内容，其他删除
     *
     * @param count
     */
    public void keepFirstLines(final int count) {
        // Deferred through post so lineCounts is read on the UI thread after the caller returns;
        // if no layout has run yet, lineCounts is empty, nothing is kept and every child is
        // removed.
        post(new Runnable() {
            @Override
            public void run() {
                int line = count;
                // Caps the request at the number of recorded lines; for example, lineCounts [3, 2,
                // 4] with count 2 keeps the first 5 visible children, and count 10 keeps all 9.
                if (line > lineCounts.size()) {
                    line = lineCounts.size();
                }

                // 需要保留的前n行子View集合
                int keepCnt = 0;
                for (int i = 0; i < line; i++) {
                    keepCnt = keepCnt + lineCounts.get(i);
                }
                List<View> keepViews = new ArrayList<View>();
                // Walks children in order and skips GONE ones as onLayout did, so the first
                // keepCnt visible children are exactly those placed on the kept lines.
                for (int i = 0; i < getChildCount() && keepViews.size() < keepCnt; i++) {
                    View child = getChildAt(i);
                    if (child.getVisibility() != View.GONE) {
                        keepViews.add(child);
                    }
                }
                // Removes every child, GONE ones included, then re-adds the kept views in their
                // old order; adding views asks for a new layout, which rebuilds lineCounts.
                removeAllViews();
                View view;
                for (int i = 0; i < keepViews.size(); i++) {
                    view = keepViews.get(i);
                    addView(view);
                }
            }
        });
    }

    /**
     * Giving every child margin params makes the MarginLayoutParams branches in measuring and
     * layout the normal path.
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ViewGroup.MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }

}
