package net.lantetix.ETfifa;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.lantetix.lazy.ImageLoader;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class Country_pager_fragment extends Fragment{
	RelativeLayout v;
	private LayoutInflater mInflater;
	private String page_name;
	private String[] team_id_ary;
	private String[] team_group_ary;
	private String[] name_ary;
	private String[] sname_ary;
	private String[] en_name_ary;
	private String[] en_sname_ary;
	private String[] photo_ary;
	private String[] profile_url_ary;
	LinearLayout ll01;
	private ImageLoader imageLoader;
	private String url_news;
	private String url_ad;
	private ArrayList<String> team_id_list=new ArrayList<String>();
	private ArrayList<String> team_group_list=new ArrayList<String>();
	private ArrayList<String> name_list=new ArrayList<String>();
	private ArrayList<String> sname_list=new ArrayList<String>();
	private ArrayList<String> en_name_list=new ArrayList<String>();
	private ArrayList<String> en_sname_list=new ArrayList<String>();
	private ArrayList<String> photo_list=new ArrayList<String>();
	private ArrayList<String> profile_url_list=new ArrayList<String>();
	EasyTracker easyTracker;
	private String screen_name;
	
	//以下處理下載資料要用的==========================================
    Thread thread_download=new Thread(){
   	 public void run(){
   		 try{
   			team_id_list.clear();team_group_list.clear();
   			name_list.clear();sname_list.clear();en_name_list.clear();en_sname_list.clear();
   			photo_list.clear();
   			profile_url_list.clear();
   			Utility.log("各國球隊  xml:"+url_news);
   			URL url = new URL(url_news);
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(url.openStream());
				doc.getDocumentElement().normalize();
				NodeList item=doc.getElementsByTagName("list");
				
				for(int count=0;count<item.getLength();count++){
					team_id_list.add(item.item(count).getChildNodes().item(1).getTextContent());
					team_group_list.add(item.item(count).getChildNodes().item(3).getTextContent());
					name_list.add(item.item(count).getChildNodes().item(5).getTextContent());
					sname_list.add(item.item(count).getChildNodes().item(7).getTextContent());
					en_name_list.add(item.item(count).getChildNodes().item(9).getTextContent());
					en_sname_list.add(item.item(count).getChildNodes().item(11).getTextContent());
					photo_list.add(item.item(count).getChildNodes().item(13).getTextContent());
					profile_url_list.add(item.item(count).getChildNodes().item(15).getTextContent());
				}
				team_id_ary=team_id_list.toArray(new String[team_id_list.size()]);
				team_group_ary=team_group_list.toArray(new String[team_group_list.size()]);
				name_ary=name_list.toArray(new String[name_list.size()]);
				sname_ary=sname_list.toArray(new String[sname_list.size()]);
				en_name_ary=en_name_list.toArray(new String[en_name_list.size()]);
				en_sname_ary=en_sname_list.toArray(new String[en_sname_list.size()]);
				photo_ary=photo_list.toArray(new String[photo_list.size()]);
				profile_url_ary=profile_url_list.toArray(new String[profile_url_list.size()]);
				
   			handler_download.sendEmptyMessage(0);
   		 }catch(Exception e){
				Utility.log("thread_type error:"+e);
				handler_download.sendEmptyMessage(1);
			}
   	 }
    };
    Handler handler_download=new Handler(){
   	 public void handleMessage(Message msg){
   		 super.handleMessage(msg);
   		 switch(msg.what){
   		 case 0:
   			 Utility.log("handler_download "+url_news+" 成功");
					for(int i=0;i<name_ary.length; i++){
						Utility.log("球隊名稱："+name_ary[i]);
						RelativeLayout RL=(RelativeLayout)mInflater.inflate(R.layout.country_item, null);
						ImageView country_item_iv01=(ImageView)RL.findViewById(R.id.country_item_iv01);
						TextView country_item_tv01=(TextView)RL.findViewById(R.id.country_item_tv01);
						TextView country_item_tv02=(TextView)RL.findViewById(R.id.country_item_tv02);
						TextView country_item_tv03=(TextView)RL.findViewById(R.id.country_item_tv03);
						imageLoader.DisplayImage(photo_ary[i], country_item_iv01);
						country_item_tv01.setText(en_sname_ary[i]);
						country_item_tv02.setText(en_name_ary[i]);
						country_item_tv03.setText(name_ary[i]);
						RL.setId(i);
						RL.setOnClickListener(RL_click);
						ll01.addView(RL);
						//廣告區
						if (i==2){
							LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(Utility.getPixels(320,MainActivity.me.getResources()),Utility.getPixels(50,MainActivity.me.getResources()) );
							lp.topMargin=Utility.getPixels(6, MainActivity.me.getResources());
							lp.bottomMargin=Utility.getPixels(6, MainActivity.me.getResources());
							WebView wv=new WebView(MainActivity.me);
							wv.setLayoutParams(lp);
							wv.getSettings().setJavaScriptEnabled(true);
							wv.loadUrl(url_ad);
							wv.setWebViewClient(new WebViewClient() {
							    public boolean shouldOverrideUrlLoading(WebView view, String url) {
									Utility.log("廣告："+url);
									Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
									startActivity(i);
							       return true;
							    }
							});
							ll01.addView(wv);
						}
					}
   			 break;
   		 case 1:
   			Utility.log("handler_download 失敗 "+url_news);
   			break;
   		 }
   	 }
    };
    
    ProgressDialog d;
   
    
    View.OnClickListener RL_click=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utility.log("點擊國家："+team_id_ary[v.getId()]+"-"+name_ary[v.getId()]);
				Utility.log("GAV3_screen:"+screen_name+"/"+name_ary[v.getId()]);
				easyTracker.set("&cd", screen_name+"/"+name_ary[v.getId()]);
				easyTracker.send(MapBuilder.createAppView().build());		
				
				Intent int_wv=new Intent();
				int_wv.setClass(MainActivity.me, Wv.class);
				Bundle bun_wv=new Bundle();
				bun_wv.putString("url", profile_url_ary[v.getId()]);
				bun_wv.putString("title",name_ary[v.getId()]);
				bun_wv.putString("type", "");
				int_wv.putExtras(bun_wv);
				startActivity(int_wv);
				MainActivity.me.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		};
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		v = (RelativeLayout)inflater.inflate(R.layout.news_pager_fragment, container,false);
		imageLoader=new ImageLoader(MainActivity.me.getApplicationContext());
		mInflater=getLayoutInflater(savedInstanceState);
		page_name=getArguments().getString("page_name");
		url_news=getArguments().getString("url_news");
		url_ad=getArguments().getString("url_ad");
		screen_name=getArguments().getString("screen_name");
		//追蹤GA
		easyTracker=EasyTracker.getInstance(MainActivity.me);
		Utility.log("GAV3_screen:"+screen_name+"/列表");
		easyTracker.set("&cd", screen_name+"/列表");
		easyTracker.send(MapBuilder.createAppView().build());		
		
		findViews();
		setListener();
		
		thread_download_do();
		
		return v;
	}
	private void findViews(){
		ll01=(LinearLayout)v.findViewById(R.id.news_pager_fragment_ll01);
	}
	private void setListener(){
		
	}
	private void thread_download_do(){
	    if(thread_download.isAlive()) return; // 上一次的下載還沒結束時，不另開執行緒
	    try{
	   	 thread_download.start();
	    }catch(Exception et){
	   	 thread_download=new Thread(thread_download);
	   	 thread_download.start();
	    }
	}
	public static Country_pager_fragment newInstance(String page_name,String url_news,String url_ad,String screen_name){
		Country_pager_fragment f=new Country_pager_fragment();
		Bundle bundle=new Bundle();
		bundle.putString("page_name", page_name);
		bundle.putString("url_news", url_news);
		bundle.putString("url_ad", url_ad);
		bundle.putString("screen_name", screen_name);
		f.setArguments(bundle);
		return f;
	}
	@Override
	public void onStart() {
	  super.onStart();
	  EasyTracker.getInstance(MainActivity.me).activityStart(MainActivity.me);
	}
	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(MainActivity.me).activityStop(MainActivity.me);
	}
}
