package com.calvonia.adplugin;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import bp.free.puzzle.game.mahjong.onet.StringObf;

/**
 * <h1>MyLayout</h1>
 * MyLayout继承了RelativeLayout并且重写了拦截触摸事件的函数，用于记录触摸事件
 */
public class MyLayout extends RelativeLayout {

    /**
     * <p>
     * Instantiates a new my layout.
     *
     * @param context            上下文
     */
    public MyLayout(Context context) {
        super(context);
    }

    /**
     * <p>
     * Instantiates a new my layout.
     *
     * @param context            上下文
     * @param attr the attr
     */
    public MyLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /* (non-Javadoc)
     * @see android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        Log.e(StringObf.decrypt(""), StringObf.decrypt("")
                + super.onInterceptTouchEvent(ev));
        return super.onInterceptTouchEvent(ev);
    }

    /* (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
        boolean handled = super.onTouchEvent(ev);
        Log.e(StringObf.decrypt(""), StringObf.decrypt("")
                + handled);
        return handled;
    }

}
