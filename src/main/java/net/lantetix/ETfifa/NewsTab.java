/*
 * Builds a tab-driven news pager whose tabs come from an XML menu downloaded at startup.
 * onCreateView switches the shared action bar to tab mode, inflates the layout and starts a
 * background thread. That thread parses the menu into four parallel arrays and reports success or
 * failure to a Handler. On success the Handler builds the pager adapter and one action bar tab per
 * page. Tabs and pages are kept in step both ways, and the action bar returns to standard
 * navigation on pause and stop.
 */
package net.lantetix.ETfifa;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class NewsTab extends Fragment implements ActionBar.TabListener{
	
	//audience
    EasyTracker easyTracker = null;	
	
	RelativeLayout rootView;

	ViewPager news_vp;
    SectionsPagerAdapter mSectionsPagerAdapter;
    
    //thread_download
    ProgressDialog progressDialog;
    
    //array
    private ArrayList<String> name_list = new ArrayList<String>();
    /**
     * These lists grow in step with name_list, so index i in each one refers to the same menu
     * item; the download thread clears and refills all four.
     */
    private ArrayList<String> type_list = new ArrayList<String>();
    private ArrayList<String> url1_list = new ArrayList<String>();
	private ArrayList<String> url2_list = new ArrayList<String>();

	/**
	 * Copied from the lists at the end of a successful download; the adapter reads pages from them
	 * by position, so they must be filled before the adapter is created.
	 */
	private String[] name_ary, type_ary, url1_ary, url2_ary;
	
	
	int newsTab_type=0;		
	String xml_url;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) { 
	
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true); 
	    // Tab mode must be on before makePagerAdapter adds tabs; onResume sets it again when the
	    // fragment returns.
	    MainActivity.me.getActionBar().setNavigationMode(
	            ActionBar.NAVIGATION_MODE_TABS);	
	    
	    easyTracker = EasyTracker.getInstance(Game.me);
	    
		rootView = (RelativeLayout) inflater.inflate(R.layout.news_tab, container, false);
		
		findViews();
		setListener();

	    // The pager has no adapter until the handler receives the success message, so it shows no
	    // pages while the download runs.
	    thread_download_do();
		
		return rootView;
	}

	private void findViews() {
		news_vp = (ViewPager) rootView.findViewById(R.id.news_tab_pager); 
	}

	private void setListener() {
		
	}

	
	/**
	 * Runs only after the handler has created mSectionsPagerAdapter. Existing tabs are removed
	 * first so a repeated download does not duplicate them, and each new tab takes the page title
	 * at its index and reports taps to this fragment.
	 */
	private void makePagerAdapter() {
		news_vp.setAdapter(mSectionsPagerAdapter);
		
        MainActivity.me.getActionBar().removeAllTabs();
        for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {
      	
            MainActivity.me.getActionBar().addTab(
            		MainActivity.me.getActionBar().newTab()
                            .setText(mSectionsPagerAdapter.getPageTitle(i))
                            .setTabListener(this));            	        	
        }
		
        // Swiping selects the matching tab, and onTabSelected then sets the pager to the position
        // it already shows.
        news_vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            	MainActivity.me.getActionBar().setSelectedNavigationItem(position);
            }
        });
	}      
	
    private void thread_download_do() {
    	if (thread_download.isAlive()) return; // 上一次的下載還沒結束時，不另開執行緒
    
    	try
    	{
			// A Thread object can be started only once; on a later call start throws, and the
			// catch wraps the finished thread as the Runnable of a new Thread so the same run body
			// executes again.
			thread_download.start();
    	}
    	catch(Exception e)
    	{
    		thread_download = new Thread(thread_download);
    		thread_download.start();
    	}
    }
	
	Thread thread_download = new Thread(){
				
		public void run() {

			try {

				// Clearing first keeps items from an earlier run from piling up in the lists.
				name_list.clear();
				type_list.clear();
				url1_list.clear();
				url2_list.clear();
	
				URL url = new URL("http://www.sportsnews.example/data/app/fifa/index_menu.xml");
				DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				Document doc = builder.parse(url.openStream());
				
				doc.getDocumentElement().normalize();
				
				NodeList nodes = doc.getElementsByTagName("item");
				// With no item elements, item(0) is null, so this throws and the failure message
				// is sent.
				Utility.log(nodes.item(0).getChildNodes().item(1).getTextContent());
					
				for (int i = 0; i < nodes.getLength(); i++) {
					
					// Children are read by fixed index 1, 3, 5 and 7. The value at index 3 must
					// parse as an integer or the whole download fails, and items where it is 0 are
					// left out of every list.
					int type_chk= Integer.parseInt(nodes.item(i).getChildNodes().item(3).getTextContent());			
					if(type_chk!=0){
					name_list.add(nodes.item(i).getChildNodes().item(1).getTextContent());
					type_list.add(nodes.item(i).getChildNodes().item(3).getTextContent());
					url1_list.add(nodes.item(i).getChildNodes().item(5).getTextContent());
					url2_list.add(nodes.item(i).getChildNodes().item(7).getTextContent());					
					}
				}

				// Written on the download thread and read later on the handler's thread by the
				// handler and the adapter.
				name_ary = name_list.toArray(new String[name_list.size()]);
				type_ary = type_list.toArray(new String[type_list.size()]);
				url1_ary = url1_list.toArray(new String[url1_list.size()]);
				url2_ary = url2_list.toArray(new String[url2_list.size()]);				

				// what 0 means success and 1 means failure; either way the work continues on the
				// Handler's thread.
				handler_download.sendEmptyMessage(0);
			} catch (Exception e) {
				Utility.log("thread_type error:" + e);
				handler_download.sendEmptyMessage(1);
			}
		}
	};
		
	/**
	 * Created with the fragment, so handleMessage runs on that thread's Looper; the adapter and
	 * action bar are touched there and not on the download thread.
	 */
	Handler handler_download = new Handler() {
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:
				
				Utility.log("tab 資料下載 成功");
				
				for(int i=0; i<name_ary.length; i++){
					Utility.log("首頁："+name_ary[i]);
				}
						
				// The adapter uses the activity's support fragment manager; makePagerAdapter then
				// attaches it and builds the tabs.
				mSectionsPagerAdapter = new SectionsPagerAdapter(
						MainActivity.me.getSupportFragmentManager());
		    	makePagerAdapter();										
				
				break;
			case 1:
				
				Utility.log("tab 資料下載 失敗");
				
				break;
			default:
				break;
			}
		}
	};	

	
	/**
	 * Pages are built on demand from the parallel arrays, using the pager position as the index
	 * into each one.
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}
	   
		@Override
		public Fragment getItem(int position) {

			Fragment fragment = null;

			Utility.log("News_pager_fragment.java > getItemgetItemgetItem:" + position);
			// The ad slot number is position+1, so the first page asks for slot 1.
			String ad_url ="http://www.sportsnews.example/pad/news_2013/ad/ads.php?type=all&aid=fifa_320x50_"+(position+1);
			// Type "2" gets an Index page and any other kept type gets a News_pager_fragment. Both
			// receive the name, the second URL, the ad URL and a screen path of android/ plus the
			// name.
			if (type_ary[position].equals("2")){
				fragment = Index
						.newInstance(name_ary[position], url2_ary[position],ad_url,"android/"+name_ary[position]);
			}else{
				fragment = News_pager_fragment
						.newInstance(name_ary[position], url2_ary[position],ad_url,"android/"+name_ary[position]);
			}
			return fragment;
		}


		@Override
		public int getCount() {
			// The count comes from name_list, which holds the same entries as name_ary after a
			// download.
			return name_list.size();
		}


		@Override
		public CharSequence getPageTitle(int position) {			
			return name_ary[position];
		}
	}
	
	
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		news_vp.setCurrentItem(tab.getPosition());

	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics start here pairs with the stop call in onStop.
		EasyTracker.getInstance(MainActivity.me).activityStart(MainActivity.me);
	}

	
	@Override
	public void onResume() {
		super.onResume();
		
	    MainActivity.me.getActionBar().setNavigationMode(
	    		ActionBar.NAVIGATION_MODE_TABS);		
	}
	
	@Override
	public void onPause() {
		super.onPause();		
	    
	    // The action bar is shared through MainActivity.me, so it is put back to standard mode to
	    // keep other screens free of these tabs.
	    MainActivity.me.getActionBar().setNavigationMode(
	    		ActionBar.NAVIGATION_MODE_STANDARD);
	}
	
	@Override
	public void onStop() {
		super.onStop();

	    MainActivity.me.getActionBar().setNavigationMode(
	    		ActionBar.NAVIGATION_MODE_STANDARD);
		
		EasyTracker.getInstance(MainActivity.me).activityStop(MainActivity.me);
	}
	
	/**
	 * The type is stored in the arguments under newsTab_type.
	 */
	public static NewsTab newInstance(int t) {
		NewsTab f = new NewsTab();
		
		Bundle args = new Bundle();
		args.putInt("newsTab_type", t);	
		f.setArguments(args);
		
		return f;
	}
	
	
}
