/*
 * Shows a list of photos in one of two modes fixed at construction: path mode reads string URIs
 * from mPathData, otherwise Image objects from mData. Each mode has its own add and set pair, and
 * getItemCount and onBindViewHolder look only at the list of the current mode. In path mode a tap
 * opens ImageViewerActivity on that path.
 */
package com.zennevel.android.patient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zennevel.android.base.model.Image;
import com.zennevel.android.base.ui.activity.ImageViewerActivity;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.util.UiUtil;
import com.kuloud.android.listener.OnValidClickListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

	private Context mContext;
	/**
	 * Set by the constructor and never changed, so data put in the other mode's list is never
	 * shown.
	 */
	private boolean            mUsePath = false;
	private List<String>       mPathData;
	private List<Image>        mData;

	public PhotoAdapter(Context ctx) {
		mContext = ctx;
	}

	public PhotoAdapter(Context ctx, boolean usePath) {
		mContext = ctx;
		mUsePath = usePath;
	}

	public void addPathData(List<String> data) {
		if (mPathData == null) {
			mPathData = new ArrayList<>();
		}
		mPathData.addAll(data);

		notifyDataSetChanged();
	}

	/**
	 * Clears then delegates to addPathData, which creates the list on first use and notifies; data
	 * must not be null.
	 */
	public void setPathData(List<String> data) {
		if (mPathData != null) {
			mPathData.clear();
		}
		addPathData(data);
	}

	public void addData(List<Image> data) {
		if (mData == null) {
			mData = new ArrayList<>();
		}

		mData.addAll(data);
		notifyDataSetChanged();
	}

	public void setData(List<Image> data) {
		if (mData != null) {
			mData.clear();
		}
		addData(data);
	}

	@Override
	public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.p_item_image, parent, false);
		// Cell height is a quarter of the screen width minus the large padding, truncated: a 1080
		// px screen with 48 px padding gives (1080 - 48) / 4 = 258 px.
		int cellHeight = (UiUtil.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.common_padding_large)) / 4;
		ViewGroup.LayoutParams lps = view.getLayoutParams();
		lps.height = cellHeight;

		return new PhotoViewHolder(view);
	}

	@Override
	public void onBindViewHolder(PhotoViewHolder holder, int position) {
		if (mUsePath) {
			final String path = mPathData.get(position);
			if (!TextUtils.isEmpty(path)) {
				holder.image.setImageURI(Uri.parse(path));
				holder.image.setOnClickListener(new OnValidClickListener() {
					@Override
					public void onValidClick(View v) {
						Intent i = new Intent(mContext, ImageViewerActivity.class);
						i.putExtra("image_url", path);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(i);
					}
				});
			} else {
				// Empty paths clear both the image and the listener so a recycled cell shows no
				// earlier photo and opens nothing.
				holder.image.setImageURI(null);
				holder.image.setOnClickListener(null);
			}
		}
		else {
			Image image = mData.get(position);
			// A bitmap wins over a uri when both are set.
			if (image.bitmap != null) {
				holder.image.setImageBitmap(image.bitmap);
			}
			else if (image.uri != null) {
				holder.image.setImageURI(image.uri);
			}
		}
	}

	@Override
	public int getItemCount() {
		int c = 0;
		if (mUsePath) {
			c = mPathData == null ? 0 : mPathData.size();
		}
		else {
			c = mData == null ? 0 : mData.size();
		}
		return c;
	}

	public static class PhotoViewHolder extends RecyclerView.ViewHolder {
		SimpleDraweeView image;
		ImageView  delete;

		public PhotoViewHolder(View view) {
			super(view);
			image = (SimpleDraweeView) view.findViewById(R.id.image);
		}
	}
}
