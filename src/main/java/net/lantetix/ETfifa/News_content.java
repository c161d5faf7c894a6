/*
 * Shows a swipeable set of news articles, one page per id passed in the launching Intent. onCreate
 * reads the parallel id, title, time and image arrays and the starting position. It titles the
 * action bar with the page name and a position count, puts the article title in the subtitle, and
 * opens the pager at that position. Each page change refreshes the title and subtitle and sends an
 * analytics screen view. The static me field is set on create, start and resume so that pager
 * pages can reach the current instance.
 */
package net.lantetix.ETfifa;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class News_content  extends FragmentActivity {
	/**
	 * Pager fragments use this for a Context; it points to the instance most recently created,
	 * started or resumed.
	 */
	public static News_content me;	
	
	ViewPager news_content_vp;
	SectionsPagerAdapter mSectionsPagerAdapter;
	public ActionBar actionBar;
	
	EasyTracker easyTracker;
	
    /**
     * The length of news_id_ary sets the page count, and title_ary is indexed by the same
     * position, so it must be at least as long.
     */
    String[] news_id_ary; 
    String[] title_ary; 
    String[] time_ary;     
    String[] img_ary;     
    String page_name; 
    String screen_name; 
    
    int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.news_content);
		me = this;
		easyTracker = EasyTracker.getInstance(this);
		
		Bundle bundle = this.getIntent().getExtras();
		
		// getExtras returns null when the Intent carries no extras, and this call then throws; a
		// missing news_id_ary fails on the title line below.
		position = bundle.getInt("position");
		page_name = bundle.getString("page_name");
		news_id_ary = bundle.getStringArray("news_id_ary");
		title_ary = bundle.getStringArray("title_ary");
		time_ary = bundle.getStringArray("time_ary");
		img_ary = bundle.getStringArray("img_ary");
		screen_name = bundle.getString("screen_name");
	
		actionBar = getActionBar();
		// Example: page_name News, position 2 and five ids give "News (3 of 5)".
		actionBar.setTitle(page_name+" ("+(position+1)+" of "+news_id_ary.length+")");
		actionBar.setSubtitle(title_ary[position]);
		actionBar.setDisplayHomeAsUpEnabled(true);

		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());				
        findViews();	
		setListener();		

		// The adapter is set before setCurrentItem so that the pager knows the page count when the
		// position is applied.
		news_content_vp.setAdapter(mSectionsPagerAdapter);
        news_content_vp.setCurrentItem(position);
	}

	private void findViews() {

		news_content_vp = (ViewPager) findViewById(R.id.news_content_vp);
	}

	private void setListener() {

		news_content_vp.setOnPageChangeListener(news_content_vp_change);
	}
	
	//news_content_vp改變
	ViewPager.OnPageChangeListener news_content_vp_change = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {	
			actionBar.setTitle(page_name+" ("+(position+1)+" of "+news_id_ary.length+")");
			actionBar.setSubtitle(title_ary[position]);	
			
			//Audience判斷
			Utility.log("GAV3_screen:"+screen_name+"/"+title_ary[position]);
			// The screen name is screen_name, a fixed middle segment, then the article title at
			// the new position.
			easyTracker.set("&cd", screen_name+"/內文/"+title_ary[position]);
		    easyTracker.send(MapBuilder.createAppView().build());
		    
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {		
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {			
		}
	};
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled=false;
		switch (item.getItemId()) {

		// The up arrow enabled in onCreate just finishes this activity.
		case android.R.id.home:
			Utility.log("按下返回鍵");
			finish();
			handled = true;
			break;
		default:

			handled = super.onOptionsItemSelected(item);
			break;

		}
		return handled;
	}
	
	@Override
	protected void onStop(){
		EasyTracker.getInstance(this).activityStop(this);
    	Utility.log("News_content onStop");		
		super.onStop();
	}
	
	@Override
	protected void onStart(){  
		me = this;
		// Analytics start pairs with the stop call in onStop.
		EasyTracker.getInstance(this).activityStart(this); 		 
		super.onStart();
	}
	
	@Override
	protected void onResume(){ 
		me = this; 
 		super.onResume();
	}	
	
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Every page gets the shared page name and the id at its position; titles are used
			// only for the action bar and the page title.
			return News_content_pager_fragment
					.newInstance(page_name, news_id_ary[position]);
		}

		@Override
		public int getCount() {
			return news_id_ary.length;
		}


		@Override
		public CharSequence getPageTitle(int position) {			
			return title_ary[position];
		}
	}
}
