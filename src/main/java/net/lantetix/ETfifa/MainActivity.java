/*
 * Hosts the app's main screen: a navigation drawer whose titles each swap a different section
 * fragment into the content frame. onCreate fills the drawer from a string array, wires clicks to
 * selectItem, and attaches an ActionBarDrawerToggle so the home icon opens and closes the drawer.
 * The activity stores itself in the static field me, which fragments such as Photo_list read for a
 * context, so onCreate must run before they do.
 */
package net.lantetix.ETfifa;

import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class MainActivity extends FragmentActivity {
	/**
	 * Set in onCreate; other classes read it as their Context and activity.
	 */
	public static MainActivity me;

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private String[] mItemTitles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		me = this;

		// Drawer titles come from this array, and selectItem indexes it by the clicked position.
		mItemTitles = getResources().getStringArray(R.array.itemTitle1_array);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		mDrawerList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.list_item_entry, R.id.list_item_entry_title, mItemTitles));
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// On a fresh start the first section is shown; after a restore the fragment manager brings
		// back the previous fragment, so none is replaced here.
		if (savedInstanceState == null) {
			selectItem(0);
		}
	}

	// 左側選單：每個項目換上一個頁面
	private void selectItem(int position) {
		// Each section gets an ad slot numbered position + 1, so position 1 asks for ad 2 and
		// position 6 for ad 7.
		String title = mItemTitles[position];
		String ad_url = "http://www.sportsnews.example/pad/news_2013/ad/ads.php?type=all&aid=fifa_320x50_" + (position + 1);
		String screen_name = "andriod/" + title;
		Fragment fragment;
		// Position 0 and any position above 6 fall to the default, which shows NewsTab.
		switch (position) {
		case 1:
			fragment = Game_list.newInstance(title, "http://www.sportsnews.example/data/app/fifa/match_list.xml", ad_url, screen_name);
			break;
		case 2:
			fragment = Team_group.newInstance(title);
			break;
		case 3:
			fragment = Country_pager_fragment.newInstance(title, "http://www.sportsnews.example/data/app/fifa/team_list.xml", ad_url, screen_name);
			break;
		case 4:
			fragment = HotPlayer.newInstance(0);
			break;
		case 5:
			fragment = Video.newInstance(title, "http://www.sportsnews.example/data/app/fifa/video_list.xml", ad_url, screen_name);
			break;
		case 6:
			fragment = Photo_list.newInstance(title, "http://www.sportsnews.example/data/app/fifa/album_list.xml", ad_url, screen_name);
			break;
		default:
			fragment = NewsTab.newInstance(0);
			break;
		}
		// replace drops whatever fragment was in content_frame, so only one section is shown at a
		// time.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();

		mDrawerList.setItemChecked(position, true);
		setTitle(title);
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Brings the drawer indicator in line with the drawer's restored open or closed state.
		mDrawerToggle.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Lets the toggle open or close the drawer when the home icon is pressed; other items go
		// to the superclass.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
