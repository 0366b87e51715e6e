/*
 * Ad carousel. execute fetches the ads through the listener on an AsyncTask, replaces the list,
 * sets a new AdvertAdapter and then calls the listener's onPostExecute. executeStartPlay and
 * executeStopPlay start and stop a main-thread loop that moves one page forward every PLAY_DELAY
 * milliseconds. Tapping a page reports its position to the click listener, which must be set
 * before any tap.
 */
package net.dravator.temp.adv;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.help.ImageLoaderUtil;

/**
 * 广告轮播：数据由监听在后台线程取得，每页一张广告图片，自动播放。
 */
public class LargeSlideControl extends ViewPager {
	/**
	 * Milliseconds between automatic page changes, so 3 seconds.
	 */
	private static final long PLAY_DELAY = 3000;

	public interface CallBackRequestWebDataListener {
		List<ShowLinkedModel> doInBackground();

		void onPostExecute();
	}

	public interface CallBackViewPagerOnclickListener {
		void callback(int position);
	}

	private CallBackRequestWebDataListener requestWebDataListener;
	private CallBackViewPagerOnclickListener viewPagerOnclickListener;
	private List<Object> alAdvertinfos = new ArrayList<Object>();
	/**
	 * Bound to the main looper so play runs on the UI thread, where setCurrentItem is called.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable play = new Runnable() {

		@Override
		public void run() {
			if (alAdvertinfos.size() > 0) {
				// Example: with 3 ads the pages go 0, 1, 2 and then wrap to 0.
				setCurrentItem((getCurrentItem() + 1) % alAdvertinfos.size());
			}
			// Reposts itself even when the list is empty, so the loop keeps running until
			// executeStopPlay.
			handler.postDelayed(this, PLAY_DELAY);
		}
	};

	public LargeSlideControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallBackRequestWebDataListener(CallBackRequestWebDataListener listener) {
		this.requestWebDataListener = listener;
	}

	public void setViewPagerOnclickListener(CallBackViewPagerOnclickListener listener) {
		this.viewPagerOnclickListener = listener;
	}

	/**
	 * Returns the current list. A successful execute replaces it with a new list, so a reference
	 * kept from before does not see the new ads.
	 */
	public List<Object> getAlAdvertinfos() {
		return alAdvertinfos;
	}

	public void execute() {
		new AsyncTask<Void, Void, List<ShowLinkedModel>>() {

			@Override
			protected List<ShowLinkedModel> doInBackground(Void... params) {
				return requestWebDataListener.doInBackground();
			}

			@Override
			protected void onPostExecute(List<ShowLinkedModel> result) {
				// A null result keeps the old ads and adapter, and onPostExecute is still
				// reported.
				if (result != null) {
					alAdvertinfos = new ArrayList<Object>(result);
					setAdapter(new AdvertAdapter());
				}
				requestWebDataListener.onPostExecute();
			}
		}.execute();
	}

	public void executeStartPlay() {
		// Removing first keeps a single pending tick, so calling start twice does not double the
		// speed.
		handler.removeCallbacks(play);
		handler.postDelayed(play, PLAY_DELAY);
	}

	public void executeStopPlay() {
		handler.removeCallbacks(play);
	}

	class AdvertAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return alAdvertinfos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The cast expects every list item to be a ShowLinkedModel, as execute puts there.
			ImageLoaderUtil.display(imageView, ((ShowLinkedModel) alAdvertinfos.get(position)).getImgUrl());
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					viewPagerOnclickListener.callback(position);
				}
			});
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
