/*
 * Adapts AppWallActivity's items to the wall's grid, with one ImageView per item. It reads the
 * activity's list anew on every call, so the count and the cells follow whatever that list holds
 * at the time.
 */
package com.calvonia.appwall;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The wall's grid: one picture for each item of the list (the item's bitmap).
 */
class AppWallAdapter extends BaseAdapter
{
	private final AppWallActivity activity;

	AppWallAdapter(AppWallActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		return activity.items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled view is reused only when it is already an ImageView; otherwise a new one is
		// made.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
		// Every Bitmap among the item's map values is set in turn, so when there are several, the
		// last one in iteration order is shown.
		for (Object value : activity.items.get(position).values())
		{
			if (value instanceof Bitmap)
			{
				image.setImageBitmap((Bitmap) value);
			}
		}
		return image;
	}
}
