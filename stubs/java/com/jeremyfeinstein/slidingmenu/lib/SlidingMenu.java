/*
 * Stand-in for the outside SlidingMenu library, which no registry serves as a jar: a FrameLayout
 * whose child 0 is the menu and child 1 the content. A horizontal swipe that the mode and the touch
 * mode allow shows the menu; a swipe back or showContent() shows the content again.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout
{
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private int mode = LEFT;
    private int touchMode = TOUCHMODE_FULLSCREEN;
    private boolean menuShowing;
    private float downX;
    private float downY;
    private boolean swiped;

    public SlidingMenu(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchMode)
    {
        this.touchMode = touchMode;
    }

    public void showContent()
    {
        show(false);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        show(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            downX = ev.getX();
            downY = ev.getY();
            swiped = false;
        }
        else if (ev.getAction() == MotionEvent.ACTION_MOVE && !swiped)
        {
            float dx = ev.getX() - downX;
            float margin = 48 * getResources().getDisplayMetrics().density;
            if (Math.abs(dx) > margin / 2 && Math.abs(dx) > 2 * Math.abs(ev.getY() - downY))
            {
                swiped = true;
                boolean fromLeft = dx > 0;
                if (menuShowing)
                {
                    show(false);
                }
                else if (touchMode != TOUCHMODE_NONE && (mode == LEFT_RIGHT || mode == (fromLeft ? LEFT : RIGHT))
                        && (touchMode == TOUCHMODE_FULLSCREEN || (fromLeft ? downX < margin : downX > getWidth() - margin)))
                {
                    show(true);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * This stub swaps menu and content at once by visibility and hides the content completely. The
     * SlidingMenu library instead slides the content aside with an animation and leaves part of it
     * in view.
     */
    private void show(boolean menu)
    {
        menuShowing = menu;
        getChildAt(0).setVisibility(menu ? View.VISIBLE : View.INVISIBLE);
        getChildAt(1).setVisibility(menu ? View.INVISIBLE : View.VISIBLE);
    }
}
