/*
 * A ViewPager whose touch paging can be switched off with setNoScroll; while it is off, both touch
 * hooks return false without reaching ViewPager.
 */
package com.zennevel.android.base.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager
{
	private boolean bNoScroll = false;
	
	public NoScrollViewPager(Context context)
	{
		super(context);
	}
	
	public NoScrollViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public void setNoScroll(boolean bNoScroll)
	{
		this.bNoScroll = bNoScroll;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Not consuming the touch means the pager never starts a drag, so pages change only
		// through code.
		if(bNoScroll)
			return false;
		return super.onTouchEvent(ev);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// Not intercepting lets child views keep receiving touches while paging is off.
		if(bNoScroll)
			return false;
		return super.onInterceptTouchEvent(ev);
	}
	
}
