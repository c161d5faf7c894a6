/*
 * Displays one album image on a pager page. newInstance stores the URL in the arguments, and
 * onCreateView reads it, finds the ImageView, and hands the URL to an ImageLoader built from
 * Photo.me's application context, so Photo must have been created first.
 */
package net.lantetix.ETfifa;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.lantetix.lazy.ImageLoader;

public class Photo_pager_fragment extends Fragment {

	// 跨頁面參數
	public static String img_url;

	// 本頁參數
	ImageView iv;

	private ImageLoader imageLoader;

	RelativeLayout v;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		v = (RelativeLayout) inflater.inflate(
				R.layout.photo_pager_fragment, container, false);

		// 跨頁面參數
		img_url = getArguments().getString("img_url");

		findViews();

		setListener();

		imageLoader = new ImageLoader(Photo.me.getApplicationContext());

		imageLoader.DisplayImage(img_url, iv);

		return v;
	}

	// 跳頁一次要填入 findViews,setListener 2個method
	private void findViews() {

		iv = (ImageView) v.findViewById(R.id.photo_pager_fragment_iv01);

	}

	private void setListener() {

	}

	// 送 fragment 參數
	public static Photo_pager_fragment newInstance(String img_url) {

		// Arguments survive fragment recreation, so the URL is read back from them under the same
		// "img_url" key.
		Photo_pager_fragment f = new Photo_pager_fragment();

		Bundle args = new Bundle();
		args.putString("img_url", img_url);

		f.setArguments(args);

		return f;
	}
}
