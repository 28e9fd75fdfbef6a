/*
 * Shows gallery images in a three-column picker and tracks which ones the user selects. Up to nine
 * may be selected, counted together with photos already kept under "choose_photo_cache". Each bind
 * sizes the cell, clears leftover state, paints the select mark from selectedPositions and
 * attaches a PickerItemClickListener. That listener toggles selection through markSelected,
 * unmarkSelected and isSelectionFull. Selection is kept as row positions, so items should only
 * grow at the end, as addItems does.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPetCircle.bean.GalleryBean;
import com.valtedex.rundapro.tabPetCircle.imageloader.ImageLoader;
import com.valtedex.rundapro.utils.DeviceUtils;
import com.valtedex.rundapro.utils.ImageUtils;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SPUtils;

import java.io.File;
import java.util.HashSet;
import java.util.List;

public class PhotoPickerAdapter extends ArrayAdapter<GalleryBean> {
	public static final String TAG=PhotoPickerAdapter.class.getSimpleName();
	private static final int MAX_ITEMS = 1000;
	private static final int MAX_SELECT = 9; /* 最多选择9张照片 */

	public List<GalleryBean> items;
	/**
	 * Holds indices into items, not the beans themselves.
	 */
	public HashSet<Integer> selectedPositions;

	/**
	 * Read once in the constructor. It is null when nothing was stored, which isSelectionFull
	 * allows for.
	 */
	private final List<GalleryBean> cachedPhotos;
	private final File imageDir;
	private final ImageLoader imageLoader;

	private final int screenWidth;
	private final int itemWidth;
	private final int itemHeight;

	final Activity activity;

	/**
	 * 选择列表发生变化
	 */
	public interface SelectionChangeListener {
		void onSelectionChanged();
	}

	public PhotoPickerAdapter(Activity activity, List<GalleryBean> items, File imageDir) {
		super(activity, R.layout.adapter_gallery, items);
		this.selectedPositions = new HashSet<>(MAX_SELECT);
		this.activity = activity;
		this.items = items;
		this.imageDir = imageDir;
		imageLoader = new ImageLoader(activity);
		screenWidth = DeviceUtils.getScreenWidth(activity);
		// Width and height are equal, giving square cells. On a 1080-pixel screen each is (1080 -
		// 20) / 3 = 353.
		itemWidth = (screenWidth - 20) / 3;
		itemHeight = (screenWidth - 20) / 3;
		//取出保存的大图地址
		cachedPhotos = (List<GalleryBean>) SPUtils.readList(activity, "choose_photo_cache");
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext())
					.inflate(R.layout.adapter_gallery, parent, false);
		}
		PickerViewHolder holder=PickerViewHolder.from(convertView);
		if (holder.photo.getLayoutParams() != null) {
			// The cast requires the photo view's parent to be a RelativeLayout.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.photo.getLayoutParams();
			params.width = itemWidth;
			params.height = itemHeight;
			holder.photo.setLayoutParams(params);
		}
		// 取消加载以后显示的图片
		holder.photo.setImageDrawable(null);
		// The image, tag, select icon and click listener are reset first, so a recycled view keeps
		// nothing from the row it held before.
		holder.photo.setTag("no_image.jpg");
		holder.selectIcon.setVisibility(View.VISIBLE);
		holder.selectIcon.setImageDrawable(ImageUtils.getDrawable(activity, R.drawable.white_normal));

		holder.container.setOnClickListener(null);
		// Rows that fail these checks stay blank and get no click listener.
		if (items != null && position >= 0 && items.size() > 0 && items.get(position) != null) {
			String path = items.get(position).url;
			holder.selectIcon.setVisibility(View.VISIBLE);
			if (isSelected(position)) {
				holder.selectIcon.setImageDrawable(ImageUtils.getDrawable(activity, R.drawable.red_select));
			} else {
				holder.selectIcon.setImageDrawable(ImageUtils.getDrawable(activity, R.drawable.white_normal));
			}
			Logger.i(TAG,"图片路径:"+path);
			// The requested size is one third of the screen width.
			imageLoader.loadImage(path, holder.photo, screenWidth/3, false, true, true);
			holder.container.setOnClickListener(new PickerItemClickListener(this,position,holder));
		}
		return convertView;
	}

	final void markSelected(int position) {
		selectedPositions.add(position);
	}

	final boolean isSelectionFull() {
		// Cached photos count toward the limit. With 4 cached and 5 selected, 4 + 5 = 9 reaches
		// MAX_SELECT and further picks are refused.
		if (cachedPhotos!=null&&cachedPhotos.size()>0){
			return selectedPositions.size() + cachedPhotos.size() >= MAX_SELECT;
		}
		return selectedPositions.size() >= MAX_SELECT;
	}

	final void unmarkSelected(int position) {
		selectedPositions.remove(position);
	}

	public boolean isSelected(int position) {
		// A null or empty set means nothing is selected.
		return selectedPositions != null
				&& selectedPositions.size() != 0
				&& selectedPositions.contains(position);
	}

	public void addItems(List<GalleryBean> newBeans) {
		// New beans go at the end, so positions already in selectedPositions still point at the
		// same rows.
		items.addAll(newBeans);
		notifyDataSetChanged();
	}

	static class PickerViewHolder {
		RelativeLayout container;
		ImageView photo;
		ImageView selectIcon;
		public PickerViewHolder(View convertView){
			container = (RelativeLayout) convertView.findViewById(R.id.adapter_rl_gallery);
			photo = (ImageView) convertView.findViewById(R.id.adapter_iv_photo);
			selectIcon = (ImageView) convertView.findViewById(R.id.adapter_iv_select);
		}

		public static PickerViewHolder from(View convertView){
			// Uses the same tag caching as the grid holder, so the three views are looked up once
			// per inflated cell.
			PickerViewHolder viewHolder = (PickerViewHolder) convertView.getTag();
			if(viewHolder == null){
				viewHolder = new PickerViewHolder(convertView);
				convertView.setTag(viewHolder);
			}
			return viewHolder;
		}
	}
}
