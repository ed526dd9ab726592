/*
 * A NestedScrollView that stops its parent from intercepting touches while it can scroll. Once the
 * user drags past the top or bottom edge, it hands the gesture back to the parent. The bottom
 * check relies on the height supplied through setParentHeight.
 */
package com.dorvezo.in.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class CustomScrollView extends NestedScrollView {
    /**
     * 记录下Y轴
     */
    public float mDownY;
    public int parentHeight;

    /**
     * 可以滑动的flag
     */
    public boolean mCanScroll = true;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        /**
         * 记录手指点击时的坐标
         */
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
            mDownY = ev.getY();

        /**
         * 根据向上还是向下滑动，判断业务是否需要滑动
         *
         */
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            // Top edge: scrollY is 0 and the finger has moved down at least 10 px from the down
            // point. Bottom edge: the child's height is at most scrollY + parentHeight and the
            // finger has moved up at least 10 px.
            if ((this.getScrollY() == 0 && mDownY - ev.getY() <= -10)    //如果移动到顶部 && 向下滑动
                    || (this.getChildAt(0).getMeasuredHeight() <= this.getScrollY() + parentHeight && mDownY - ev.getY() >= 10)) { //如果移动到底部
                mCanScroll = false;
            }
        }

        /**
         * 手指抬起或取消时恢复可滑动
         */
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mCanScroll = true;
        }
        if(mCanScroll){
            this.getParent().requestDisallowInterceptTouchEvent(true);
            return super.onTouchEvent(ev);
        }else{
            this.getParent().requestDisallowInterceptTouchEvent(false);
            // Returning false lets the parent, now allowed to intercept, handle the gesture until
            // UP or CANCEL sets the flag back.
            return false;
        }
    }


    public void setParentHeight(int height) {
        parentHeight = height;
    }

    public CustomScrollView(Context context) {
        super(context);
    }
}
