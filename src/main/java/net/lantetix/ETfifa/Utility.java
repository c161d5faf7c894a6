/*
 * Static helpers shared by the fragments: verbose logging under one tag, dp-to-pixel conversion
 * and resolving a media content URI to a file path.
 */
package net.lantetix.ETfifa;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;

public class Utility {

	public final static String TAG="fifa";
	
	public static void log(String str)
	{     
		Log.v(TAG,str);
	}
	public static int getPixels(int dipValue, Resources res)  
    {  
     // Scales by screen density, then truncates toward zero; 50 dp at density 1.5 gives 75 px.
     return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  
       dipValue, res.getDisplayMetrics());  
    }  
	
	public static String getRealPathFromURI(Uri contentUri, Activity act) 
	{
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = act.managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
		
	}
	
	
}
