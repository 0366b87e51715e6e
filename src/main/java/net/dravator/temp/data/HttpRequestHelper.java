/*
 * Fetches a JSON array over HTTP GET and turns its objects into beans by reflection. getJSONArray
 * builds the URL and reads the body, and toBean copies JSON keys into same-named fields. getList
 * combines the two and returns null when the request or any element fails.
 */
package net.dravator.temp.data;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.zsna.activity.R;

/**
 * 接口请求：GET {server_url}{action}?{参数}，返回 JSON 数组。任何失败都返回 null。
 */
public class HttpRequestHelper {

	/**
	 * 参数中的 action 是接口路径，其余为查询参数，值为 null 的参数不发送。
	 */
	public static JSONArray getJSONArray(HashMap<String, Object> requestParams) {
		try {
			// Example: action news/GetNewsList with pageIndex 2 and pageSize 10 gives
			// {server_url}news/GetNewsList?pageIndex=2&pageSize=10&, keeping a trailing &.
			// Parameter order follows HashMap iteration and is not fixed.
			StringBuilder url = new StringBuilder(UIApplication.application.getString(R.string.server_url));
			url.append(requestParams.get("action")).append('?');
			for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
				if (entry.getValue() != null && !"action".equals(entry.getKey())) {
					url.append(entry.getKey()).append('=')
							.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8")).append('&');
				}
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
			// Both timeouts are 10 seconds. A timeout throws and ends in the null returned below.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try {
				// Any status other than 200 returns null without reading the body.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				// read returns -1 at the end of the stream, which ends the loop.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				// The body must be a top-level JSON array. An object or bad text throws
				// JSONException, which gives null.
				return new JSONArray(out.toString("UTF-8"));
			} finally {
				// Runs for both returns and for exceptions thrown after the connection is opened.
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 按字段名把 JSON 的键填进实体。
	 */
	public static <T> T toBean(JSONObject json, Class<T> cla) throws Exception {
		// newInstance needs an accessible no-arg constructor.
		T bean = cla.newInstance();
		// Only fields declared on cla itself are filled, not inherited ones. Keys missing from the
		// JSON leave the field's default value.
		for (Field field : cla.getDeclaredFields()) {
			if (json.has(field.getName()) && !Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				// int fields use getInt, which also accepts a numeric string, while a JSON null
				// there throws. Every other field gets the value as a String, or null for JSON
				// null.
				if (field.getType() == int.class) {
					field.setInt(bean, json.getInt(field.getName()));
				} else {
					field.set(bean, json.isNull(field.getName()) ? null : json.getString(field.getName()));
				}
			}
		}
		return bean;
	}

	public static <T> ArrayList<T> getList(HashMap<String, Object> requestParams, Class<T> cla) {
		JSONArray array = getJSONArray(requestParams);
		if (array == null) {
			return null;
		}
		try {
			ArrayList<T> list = new ArrayList<T>();
			for (int i = 0; i < array.length(); i++) {
				// One bad element makes the whole result null rather than a shorter list.
				list.add(toBean(array.getJSONObject(i), cla));
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	public static List<ShowLinkedModel> getShowLinkedModelList(HashMap<String, Object> requestParams) {
		return getList(requestParams, ShowLinkedModel.class);
	}
}
