/*
 * Displays the image at url in imageView through the Universal Image Loader set up in
 * UIApplication.
 */
package net.dravator.temp.help;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderUtil {

	public static void display(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
