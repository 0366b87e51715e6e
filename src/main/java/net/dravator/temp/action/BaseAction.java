/*
 * Runs one paged request on an AsyncTask. execute picks the page number, copies the request
 * parameters with pageIndex added, and calls loadData on a background thread. Back on the UI
 * thread it stores the result and advances pageIndex only when data came back. The listener hears
 * both steps, and callers read getData from onPostExecute, so setTaskListener must come before
 * execute.
 */
package net.dravator.temp.action;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;

import net.dravator.temp.data.HttpRequestHelper;

/**
 * 后台请求一页数据：刷新取第 1 页，否则取下一页。
 */
public abstract class BaseAction {

	public static interface TaskListener {

		public void onPreExecute();

		public void onPostExecute();
	}

	/**
	 * Row type handed to HttpRequestHelper.getList by the default loadData.
	 */
	private Class<?> beanClass;
	private TaskListener taskListener;
	private HashMap<String, Object> requestParams = new HashMap<String, Object>();
	private Object data;
	/**
	 * Last page that returned data; 0 until the first successful load.
	 */
	private int pageIndex = 0;

	public BaseAction(Context context, Class<?> beanClass) {
		this.beanClass = beanClass;
	}

	public void setTaskListener(TaskListener taskListener) {
		this.taskListener = taskListener;
	}

	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	public void execute(boolean isRefresh) {
		// Example: after pages 1 and 2 loaded, pageIndex is 2, so a load-more asks for page 3 and
		// a refresh asks for page 1.
		final int page = isRefresh ? 1 : pageIndex + 1;
		// Copied so pageIndex is never written into the caller's map, which hasNextPage still
		// reads pageSize from.
		final HashMap<String, Object> params = new HashMap<String, Object>(requestParams);
		params.put("pageIndex", page);
		new AsyncTask<Void, Void, Object>() {

			@Override
			protected void onPreExecute() {
				taskListener.onPreExecute();
			}

			@Override
			protected Object doInBackground(Void... voids) {
				return loadData(params);
			}

			@Override
			protected void onPostExecute(Object result) {
				// An empty list counts as no data. pageIndex then stays put, so the next load-more
				// asks for the same page again.
				data = result instanceof List && ((List<?>) result).isEmpty() ? null : result;
				if (data != null) {
					pageIndex = page;
				}
				taskListener.onPostExecute();
			}
		}.execute();
	}

	/**
	 * 在后台线程里请求，失败返回 null。
	 */
	protected Object loadData(HashMap<String, Object> params) {
		return HttpRequestHelper.getList(params, beanClass);
	}

	/**
	 * 本次取得的数据；失败或没有数据（空列表）时为 null。
	 */
	public Object getData() {
		return data;
	}

	/**
	 * 本页取满 pageSize 条时还有下一页。
	 */
	public boolean hasNextPage(int size) {
		Object pageSize = requestParams.get("pageSize");
		// Example: pageSize 10 with size 10 gives true and size 7 gives false. With no pageSize
		// the result is false, and a pageSize that is not an integer string makes parseInt throw
		// NumberFormatException.
		return pageSize != null && size >= Integer.parseInt(String.valueOf(pageSize));
	}
}
