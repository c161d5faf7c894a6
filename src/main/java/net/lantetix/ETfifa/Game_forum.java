package net.lantetix.ETfifa;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class Game_forum extends Fragment{
	RelativeLayout v;
	private LayoutInflater mInflater;
	WebView wv;
	public static String forum_url;
	ProgressBar pb;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = (RelativeLayout)inflater.inflate(R.layout.news_content_pager_fragment, container,false);
		mInflater=getLayoutInflater(savedInstanceState);
		forum_url=getArguments().getString("forum_url");
		Utility.log("討論網址："+forum_url);
		findViews();
		setListener();
		wv.getSettings().setJavaScriptEnabled(true);
		if(isOnline(Game.cm)){
			wv.loadUrl(forum_url);
		}else{
			wv.loadUrl("file:///android_asset/error.htm");
		}
		wv.setWebChromeClient(new WebChromeClient(){
			public void onProgressChanged(WebView view, int progress) {
				Utility.log(progress+"");
				if(progress<100 && pb.getVisibility() == ProgressBar.GONE){
					pb.setVisibility(ProgressBar.VISIBLE);  
				}                  
				pb.setProgress(progress);                  
				if(progress == 100) {  
					pb.setVisibility(ProgressBar.GONE);                    
				}
			}
		});
		return v;
	}
	private void findViews() {
		wv=(WebView)v.findViewById(R.id.news_content_pager_fragment_wv01);
		pb=(ProgressBar)v.findViewById(R.id.wv_pb01);
	}
	private void setListener() {
		
	}
  
  
    public boolean isOnline(ConnectivityManager cm) {
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null&&netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    public static Game_forum newInstance(String forum_url){
		Game_forum f=new Game_forum();
		Bundle bundle=new Bundle();
		bundle.putString("forum_url", forum_url);
		f.setArguments(bundle);
		return f;
	}

}
