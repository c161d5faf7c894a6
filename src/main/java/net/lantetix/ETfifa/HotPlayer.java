/*
 * Shows a swipeable set of hot-player pages, one for each item of a remote XML list, with matching
 * action bar tabs. onCreateView inflates the layout and starts thread_download. That thread parses
 * the list away from the UI thread into four parallel lists and arrays, then posts 0 or 1 to
 * handler_download. On 0 the handler builds SectionsPagerAdapter, and makePagerAdapter links the
 * pager and the tabs so that choosing a tab moves the pager and a swipe selects the tab. The
 * action bar is in tab mode only while the fragment is resumed.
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

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;


public class HotPlayer extends Fragment implements ActionBar.TabListener {
	SectionsPagerAdapter mSectionsPagerAdapter;
	ViewPager news_vp;
	
	
	/**
	 * Snapshots copied from the lists at the end of a successful download. Index i of each array
	 * describes the same item, and the adapter reads name_ary and url_ary by page position.
	 */
	private String[] id_ary;
	private String[] name_ary;
	private String[] tag_ary;
	private String[] url_ary;
	String xml_url;
	
	private ArrayList<String> id_list = new ArrayList<String>();
	private ArrayList<String> name_list = new ArrayList<String>();
	private ArrayList<String> tag_list = new ArrayList<String>();
	private ArrayList<String> url_list = new ArrayList<String>();
	
	RelativeLayout v;	
	int newsTab_type;
	ProgressDialog progressDialog;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setHasOptionsMenu(true);
    	
    	// Tab mode is set here and again in onResume, because onPause and onStop switch the shared
    	// action bar back to standard mode.
    	MainActivity.me.getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
    	
        v  = (RelativeLayout)inflater.inflate(R.layout.news_tab, container, false);
        
        findViews();
        setListener();
        
        // The pager gets no adapter until handler_download receives message 0, so the screen stays
        // empty while downloading or after a failed download.
        thread_download_do();
        
        return v;
    }
    
    

	private void findViews() {
		news_vp = (ViewPager) v.findViewById(R.id.news_tab_pager);
	}
	
	private void setListener() {
	}
	
	private void makePagerAdapter(){
    	// Set up the ViewPager with the sections adapter.
        news_vp.setAdapter(mSectionsPagerAdapter);
        
        // The action bar belongs to MainActivity and is shared, so any leftover tabs are dropped
        // first. Tab index i then matches page i, which both tab and page listeners rely on.
        MainActivity.me.getActionBar().removeAllTabs();
        
     // For each of the sections in the app, add a tab to the action bar.
    	for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {
    		MainActivity.me.getActionBar().addTab(
            		MainActivity.me.getActionBar().newTab()
                            .setText(mSectionsPagerAdapter.getPageTitle(i))
                            .setTabListener(this));
        }
                
        // When swiping between different sections, select the corresponding
        // tab. We can also use ActionBar.Tab#select() to do this if we have
        // a reference to the Tab.
    	news_vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            	MainActivity.me.getActionBar().setSelectedNavigationItem(position);
            }
        });
    	
    }
    
    /**
     * Pages are created on demand from the downloaded arrays. FragmentStatePagerAdapter may
     * destroy off-screen pages and call getItem again for the same position.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

     
        @Override
        public Fragment getItem(int position) {
        	Utility.log("News_pager_fragment.java > getItemgetItemgetItem:" + position);
        	
        	String ad_url = "http://www.sports-portal.example/pad/news_2013/ad/ads.php?type=all&aid=fifa_320x50_4";
        	// Each page gets the player's name, that player's URL, a fixed ad URL and a screen
        	// name of "android/" followed by the name.
        	return News_pager_fragment.newInstance(name_ary[position], url_ary[position], ad_url, "android/" + name_ary[position]);
        }
        
        @Override
        public int getCount() {
            // After a complete download name_list has the same size as name_ary, so every position
            // stays inside the arrays.
            return name_list.size();
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            return name_ary[position];
        }
    }

/**
 * A Thread can be started only once. When start throws because an earlier run has ended, a new
 * Thread is built with the old one as its Runnable, so the same run body executes again on a fresh
 * thread.
 */
private void thread_download_do() {
        	if (thread_download.isAlive()) return; // 上一次的下載還沒結束時，不另開執行緒
        	try {
        		thread_download.start();
        	} 
        	catch (Exception e) {   
        		thread_download = new Thread(thread_download);  
        		thread_download.start();   
        	} 
	}

Thread thread_download = new Thread() {
		@Override
		public void run() {
			try {
				id_list.clear();
				name_list.clear();
				tag_list.clear();
				url_list.clear();
			    URL url = new URL("http://www.sports-portal.example/data/app/fifa/FIFA2014_hotplayer_list.xml");
			    DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			    Document doc = builder.parse(url.openStream());
			    doc.getDocumentElement().normalize();
			    NodeList nodeList = doc.getElementsByTagName("item"); // 要解析的元素名稱
			    
			    // With no item elements, item(0) is null and this line throws, so an empty list is
			    // reported as failure (message 1), never as success.
			    Utility.log(nodeList.item(0).getChildNodes().item(1).getTextContent());
			    
			    for (int i = 0; i < nodeList.getLength(); i++) {
			    	// In indented XML the even child indices are whitespace text nodes, so indices
			    	// 1, 3, 5 and 7 pick an item's first four child elements, read as id, name,
			    	// tag and URL.
			    	id_list.add(nodeList.item(i).getChildNodes().item(1).getTextContent());
			    	name_list.add(nodeList.item(i).getChildNodes().item(3).getTextContent());
			    	tag_list.add(nodeList.item(i).getChildNodes().item(5).getTextContent());
			    	url_list.add(nodeList.item(i).getChildNodes().item(7).getTextContent());
			    }
			    
			    id_ary = id_list.toArray(new String[id_list.size()]);
			    name_ary = name_list.toArray(new String[name_list.size()]);
			    tag_ary = tag_list.toArray(new String[tag_list.size()]);
			    url_ary = url_list.toArray(new String[url_list.size()]);
			    handler_download.sendEmptyMessage(0);
			}
			catch (Exception e) {
				Utility.log("thread_type error:"+e);
				handler_download.sendEmptyMessage(1);
			}
		}
	};
	
	/**
	 * The no-argument constructor binds this Handler to the Looper of the thread that constructs
	 * the fragment. handleMessage runs there, not on the download thread, so adapter and view work
	 * happens only here.
	 */
	Handler handler_download = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
	    // 根據message的內容，決定該要有何動作
	    switch (message.what) {
	    case 0:
	    	Utility.log("人氣球員列表(tab) 資料下載 成功");
	    	for(int i=0; i<name_ary.length; i++){
	    		Utility.log("人氣球員：" + name_ary[i]);
	    	}
	    	mSectionsPagerAdapter = new SectionsPagerAdapter(MainActivity.me.getSupportFragmentManager());
	    	makePagerAdapter();
	    	break;
	    case 1:
	    	Utility.log("人氣球員列表(tab) 資料下載 失敗");
	    	break; 
	    }
		};
	};

	// tab要用到的3個程式
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	    // When the given tab is selected, switch to the corresponding page in
	    // the ViewPager.
		news_vp.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	}

	
	@Override
	public void onResume() {
		super.onResume();
		MainActivity.me.getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MainActivity.me.getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		MainActivity.me.getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	}
	
	public static HotPlayer newInstance(int id) {
		HotPlayer f = new HotPlayer();
		
		Bundle args = new Bundle();
		args.putInt("newsTab_type", id);
		f.setArguments(args);
		
		return f;
	}

}
