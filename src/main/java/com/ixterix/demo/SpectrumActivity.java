/*
 * Counts taps on a list of 108 bead images, tracking beads in the current round and completed
 * rounds. onCreate builds the bead list and wires a tap counter on touchFrame and a blocker on the
 * list. It then restores the saved counts and picture from PreferenceManager and loads a Facebook
 * banner that falls back to Unity on error. The touch and dialog listeners read and write the
 * package-visible fields such as paraCount, malaCount and listPosition directly, and every count
 * is saved through PreferenceManager. The picture can be replaced through a gallery pick, a crop
 * screen and a stored file path, or cleared.
 */
package com.ixterix.demo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixterix.mala.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import eu.janmuller.android.simplecropimage.CropImage;

import listanimations.adapters.base.AnimationAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for godImage and malaCountFrame; applyLayoutSizes registers it on both, so those
 * taps do nothing until that method has run.
 */
public class SpectrumActivity extends Activity implements View.OnClickListener
{
	ListView listView;
	FrameLayout touchFrame;
	FrameLayout paraCountFrame;
	FrameLayout malaCountFrame;
	TextView paraCountText;
	TextView malaCountText;
	ImageView godImage;
	CheckBox vibrateCheckBox;
	LinearLayout facebookAdContainer;
	AdView facebookAdView;
	/**
	 * Set when a Unity banner loads and reset to null when it unloads; loadUnityBanner requests a
	 * banner only while this is null.
	 */
	private View unityBannerView;
	
	/**
	 * Row to scroll to on the next tap; TouchCounterListener uses it and then increments it,
	 * restoreProgress sets it to paraCount + 1, and a finished round resets it to 1.
	 */
	int listPosition = 1;
	/**
	 * Beads counted in the current round; TouchCounterListener wraps it to 0 when it reaches 108.
	 */
	int paraCount = 0;

	GameConfig config = GameConfig.getInstance();
	/**
	 * Completed rounds of 108 beads, shown in malaCountText and saved through PreferenceManager.
	 */
	int malaCount = 0;
	/**
	 * Destination of the copied gallery image before cropping; onCreate puts it in external
	 * storage when that is mounted, otherwise in the app's files directory.
	 */
	private File tempPhotoFile;
	/**
	 * Bottom margin given to the list and the para counter by applyLayoutSizes; it stays 0 unless
	 * a network is available.
	 */
	private int bottomMargin = 0;
	
	int permissionRequestCode = 1;
	String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
	
	/**
	 * Needs setContentView to have run, since every lookup reads the inflated list_view layout.
	 */
	private void initViews()
	{
		listView = findViewById(R.id.listview);
		touchFrame = findViewById(R.id.touch_frame);
		paraCountFrame = findViewById(R.id.para_count_frame);
		malaCountFrame = findViewById(R.id.mala_count_frame);
		paraCountText = findViewById(R.id.para_count);
		malaCountText = findViewById(R.id.mala_count);
		godImage = findViewById(R.id.god_img);
		vibrateCheckBox = findViewById(R.id.checkBox);

		// The listener is attached before setChecked, so restoring a saved value that differs from
		// the checkbox's current state fires it and writes that same value back.
		vibrateCheckBox.setOnCheckedChangeListener(new VibrationToggleListener(this));
		vibrateCheckBox.setChecked(PreferenceManager.isVibrateEnabled());

		try
		{
			// Exceptions from the static interstitial call are printed and ignored so view setup
			// carries on.
			MainActivity.showInterstitialAd();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Must run before applyLayoutSizes, which reads bottomMargin; with designHeight 1280 the
		// margin becomes 151.
		if(isNetworkAvailable())
			bottomMargin = config.scaleInt(85);

		applyLayoutSizes();
	}

	// Load unity Banner
	final void loadUnityBanner()
	{
		// BannerAdListener calls this after a Facebook error; while a Unity banner is already
		// held, no new request is made.
		if (unityBannerView == null)
		{
			UnityBanners.setBannerListener(new UnityBannerListener());
			UnityBanners.loadBanner(this, getResources().getString(R.string.unity_banner));
		}

	}

	/**
	 * Runs after setAdapter in onCreate so setSelection has rows to select. With a saved paraCount
	 * of 5, listPosition becomes 6 and row 5 is selected, so the next tap scrolls to row 6.
	 */
	private void restoreProgress()
	{
		malaCount = PreferenceManager.getMalaCount();
		paraCount = PreferenceManager.getParaCount();
		listPosition = paraCount + 1;
		listView.setSelection(listPosition - 1);
		
		malaCountText.setText(malaCount+"");
		paraCountText.setText(paraCount+"");

		// An empty stored path, which the clear-photo listeners write, means no picture, so the
		// frame drawable is shown.
		if (PreferenceManager.getUserPicture().equals(""))
			godImage.setImageResource(R.drawable.frame);
		else
		{
			try
			{
				// The saved file is decoded and scaled to 256×256 without filtering; if decoding
				// fails, the exception is printed and the image view keeps its current content.
				godImage.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(PreferenceManager.getUserPicture()), 256, 256, false));
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			System.out.println("WWWWWWWWWWWWWWWWWWWWWWW:: data:: R111111111111111111");
		}

	}
	
	/**
	 * Bead adapter: getView inflates listview_row for each call and shows the drawable id at that
	 * position in a square image.
	 */
	class ImageListAdapter extends ArrayAdapter<Integer>
	{ 
		private final Context context;
		private List<Integer> items;   

		public ImageListAdapter(Context context, int textViewResourceId, List<Integer> objects) {
			super(context, textViewResourceId, objects);
			this.items = objects;
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) { 

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.listview_row, null);

			ImageView imageView = rowView.findViewById(R.id.para_img);

			LinearLayout.LayoutParams paramsFrame = (LinearLayout.LayoutParams) imageView.getLayoutParams();
			// Width and height are set on the existing params object; with designHeight 1280 each
			// side is 622.
			paramsFrame.width = paramsFrame.height = config.scaleInt(350);
			imageView.setImageResource(items.get(position));
			
			return rowView;
		}
	}

	/**
	 * Adds a 50dp-high Facebook banner for the fbBanner_playing placement into adViewFacebook.
	 * Load errors go to loadUnityBanner through BannerAdListener, and the Unity listener later
	 * reuses this same container. onDestroy relies on facebookAdView being set here.
	 */
	private void loadFacebookBanner()
	{
		facebookAdContainer = findViewById(R.id.adViewFacebook);
		facebookAdView = new AdView(this, getResources().getString(R.string.fbBanner_playing), AdSize.BANNER_HEIGHT_50);
		facebookAdContainer.addView(facebookAdView);

		BannerAdListener banner_listener = new BannerAdListener(this);

		// Load the ad from the Facebook Audience Network
		AdView.AdViewLoadConfig loadAdConfig = facebookAdView.buildLoadAdConfig().withAdListener(banner_listener).build();
		facebookAdView.loadAd(loadAdConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent)
	{
		super.onActivityResult(requestCode, resultCode, resultIntent);

		// Request 212 with RESULT_OK copies the returned content into tempPhotoFile and then opens
		// the crop screen on that file.
		if (requestCode == 212 && resultCode == RESULT_OK)
		{
			if (resultIntent == null)
				return;

			try
			{
				// Try-with-resources closes both streams before startCropImage runs, so the file
				// on disk is complete when the crop screen opens it.
				try (InputStream inputStream = getContentResolver().openInputStream(resultIntent.getData());
						FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile))
				{
					copyStream(inputStream, fileOutputStream);
				}
				startCropImage();
			} catch (Exception e)
			{
				System.out.println("WWWWWWWWWWWWWWWWWWWWWWW:: onActivityResult:: REQUEST_CODE_GALLERY catch");
				e.printStackTrace();
			}

		}
		else if (requestCode == 3)
		{
			try
			{
				String path = resultIntent.getStringExtra("image-path");
				if (path != null)
				{
					// The path is saved before decoding, so a failed decode still leaves the new
					// path stored for the next restoreProgress.
					PreferenceManager.setUserPicture(path);

					try
					{
						godImage.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(PreferenceManager.getUserPicture()), 256, 256, false));
					} catch (Exception e)
					{
						e.printStackTrace();
					}

					System.out.println("WWWWWWWWWWWWWWWWWWWWWWW:: onActivityResult:: REQUEST_CODE_CROP_IMAGE11111111111111111111");
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * Opens CropImage on tempPhotoFile with scaling on and a 6:6 (square) aspect, under request
	 * code 3, which onActivityResult handles.
	 */
	private void startCropImage()
	{
		try
		{
			Intent intent = new Intent(getApplicationContext(), CropImage.class);
			intent.putExtra("image-path", tempPhotoFile.getPath());
			intent.putExtra("scale", true);
			intent.putExtra("aspectX", 6);
			intent.putExtra("aspectY", 6);
			startActivityForResult(intent, 3);

			System.out.println("WWWWWWWWWWWWWWWWWWWWWWW:: startCropImage");

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view)
	{
		// The change/delete dialog opens only once storage permission is held. Otherwise
		// permission is requested, and onRequestPermissionsResult opens the same dialog when it is
		// granted.
		if (view == godImage)
		{
			if(hasStoragePermissions(this, storagePermissions))
			{
			AlertDialog.Builder dialog_builder = new AlertDialog.Builder(SpectrumActivity.this, R.style.Theme_AppCompat_Dialog_Alert);
			dialog_builder.setTitle("Change Photo?");
			dialog_builder.setMessage("Are you sure want to Change Picture?");

			dialog_builder.setPositiveButton("Yes", new ChangePhotoDialogListener(this));
			dialog_builder.setNegativeButton("Delete", new ClearPhotoDialogListener(this));
			dialog_builder.show();
			}
			else
				ActivityCompat.requestPermissions(this, storagePermissions,permissionRequestCode);
		}
		else if (view == malaCountFrame)
		{
			// Tapping the mala counter asks for confirmation; Yes runs resetProgress through
			// ResetDataListener, and Cancel only closes the dialog.
			AlertDialog.Builder dialog_builder = new AlertDialog.Builder(SpectrumActivity.this, R.style.Theme_AppCompat_Dialog_Alert);
			dialog_builder.setTitle("Reset?");
			dialog_builder.setMessage("Are you sure want to Reset Data?");

			dialog_builder.setPositiveButton("Yes", new ResetDataListener(this));
			dialog_builder.setNegativeButton("Cancel", new CancelDialogListener(this));

			dialog_builder.show();
		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, which looks up all views in it.
		setContentView(R.layout.list_view);
		
		
		 Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		 
		List<Integer> list = new ArrayList<Integer>();
		// Builds 108 rows; only the last row (index 107) uses rudraksh_end, matching the wrap at
		// 108 in TouchCounterListener.
		for(int i = 0; i<108; i++)
		{
			if(i == 107)
				list.add(R.drawable.rudraksh_end);
			else
				list.add(R.drawable.rudraksh);
		}
		// The -1 resource id goes to ArrayAdapter, but rows come from the overridden getView.
		ImageListAdapter basicAdapter = new ImageListAdapter(this, -1, list); 
		
		AnimationAdapter animationAdapter = new AnimationAdapter(basicAdapter);

		// The temporary crop file goes to external storage only when it is mounted, otherwise to
		// internal files.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
		else
			tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
		
		initViews();
		listView.setDivider(null);
		// Taps on touchFrame drive the counting. TouchBlocker consumes every touch on the list, so
		// the list moves only through the counter's scroll calls.
		touchFrame.setOnTouchListener(new TouchCounterListener(this, vibrator));

		listView.setOnTouchListener(new TouchBlocker(this));

		listView.setAdapter(animationAdapter);
		// Must follow setAdapter, because restoreProgress calls setSelection on the list.
		restoreProgress();
		
		loadFacebookBanner();
	}

	@Override
	protected void onDestroy()
	{
		// Releases the banner created in loadFacebookBanner before the superclass teardown.
		facebookAdView.destroy();
		super.onDestroy();
	}
	
	
	
	/**
	 * Every request code is handled the same way. Each granted entry opens the change-photo
	 * dialog; a denied one triggers a new request when a rationale should be shown, otherwise a
	 * toast pointing to settings.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		for (int i = 0; i < permissions.length; i++)
		{
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
			{
				AlertDialog.Builder dialog_builder = new AlertDialog.Builder(SpectrumActivity.this, R.style.Theme_AppCompat_Dialog_Alert);
				dialog_builder.setTitle("Change Photo?");
				dialog_builder.setMessage("Are you sure want to Change Picture?");

				dialog_builder.setPositiveButton("Yes", new ChangePhotoDialogListener(this));
				dialog_builder.setNegativeButton("Delete", new ClearPhotoDialogListener(this));

				dialog_builder.show();
			}
			else if (!hasStoragePermissions(this, storagePermissions))
			{
				// shouldShowRequestPermissionRationale returns false after the user chose not to
				// be asked again, so then only the toast appears.
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, storagePermissions[0]))
					ActivityCompat.requestPermissions(this, storagePermissions, permissionRequestCode);
				else
					Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	
	/**
	 * True when an active network exists and is connected or connecting; initViews uses it to
	 * decide bottomMargin.
	 */
	public boolean isNetworkAvailable()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}
	
	/**
	 * Zeroes the saved and in-memory counts and sets listPosition to 1 and the selection to row 0,
	 * so the next tap scrolls to row 1. It then refreshes both labels and tries to show the
	 * interstitial.
	 */
	public void resetProgress()
	{
		

		PreferenceManager.setMalaCount(0);
		PreferenceManager.setParaCount(0);

		malaCount = 0;
		paraCount = 0;
		listPosition = 1;
				
		listView.setSelection(0);

		
		paraCountText.setText(paraCount+"");
		malaCountText.setText(malaCount+"");

		
		try
		{
			MainActivity.showInterstitialAd();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Changes the existing LayoutParams objects in place without calling setLayoutParams; it runs
	 * during onCreate, so the first layout pass uses these values. With designHeight 1280,
	 * scaleInt(80) is 142 and scaleFloat(22) stays 22.
	 */
	public void applyLayoutSizes()
	{
		 
		FrameLayout.LayoutParams paramsListView = (FrameLayout.LayoutParams) listView.getLayoutParams();
		paramsListView.width = config.scaleInt(350);
		paramsListView.bottomMargin = bottomMargin;

		 FrameLayout.LayoutParams paramsMalaCountTextString = (FrameLayout.LayoutParams) malaCountText.getLayoutParams();
		 paramsMalaCountTextString.rightMargin = config.scaleInt(15);
		 paramsMalaCountTextString.width = config.scaleInt(100);

		 FrameLayout.LayoutParams paramsMalaCount = (FrameLayout.LayoutParams) malaCountFrame.getLayoutParams();
		 paramsMalaCount.width = config.scaleInt(220);
		 paramsMalaCount.height = config.scaleInt(80);

		 FrameLayout.LayoutParams paramsCheckBox = (FrameLayout.LayoutParams) vibrateCheckBox.getLayoutParams();
		 paramsCheckBox.topMargin = config.scaleInt(10);
		 paramsCheckBox.rightMargin = config.scaleInt(10);

		FrameLayout.LayoutParams paramsParaCount = (FrameLayout.LayoutParams) paraCountFrame.getLayoutParams();
		paramsParaCount.width = config.scaleInt(90);
		paramsParaCount.height = config.scaleInt(80);
		paramsParaCount.bottomMargin = bottomMargin;

		FrameLayout.LayoutParams paramsParaCountText = (FrameLayout.LayoutParams) paraCountText.getLayoutParams();
		paramsParaCountText.rightMargin = config.scaleInt(7);
		paramsParaCountText.width = config.scaleInt(80);
		paramsParaCountText.height = config.scaleInt(80);

		FrameLayout.LayoutParams paramsGod = (FrameLayout.LayoutParams) godImage.getLayoutParams();
		paramsGod.rightMargin = config.scaleInt(5);
		paramsGod.topMargin = config.scaleInt(130);
		paramsGod.width = config.scaleInt(290);
		paramsGod.height = config.scaleInt(290);

		godImage.setOnClickListener(this);

		malaCountFrame.setOnClickListener(this);
		paraCountText.setTextSize(config.scaleFloat(22));
		malaCountText.setTextSize(config.scaleFloat(19));

		vibrateCheckBox.setTextSize(config.scaleFloat(20));
	}

	/**
	 * Returns true below API 23, or when context or permissions is null, or when the array is
	 * empty. Otherwise it returns false at the first permission not granted.
	 */
	public static boolean hasStoragePermissions(Context context, String... permissions)
	{
		if (android.os.Build.VERSION.SDK_INT >= 23 && context != null && permissions != null)
		{
			for (String permission : permissions)
			{
				if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
					return false;
			}
		}
		return true;
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1; it neither flushes nor closes either
	 * stream, so the caller's try-with-resources closes them.
	 */
	private void copyStream(InputStream is, OutputStream os) throws IOException
	{
		final byte[] buffer = new byte[1024];
		int count = 0;
		while ((count = is.read(buffer)) != -1)
			os.write(buffer, 0, count);
	}
	
	 /**
	  * On load it stores the view, empties facebookAdContainer to remove the failed Facebook
	  * AdView, and adds the Unity view. A failure in removeAllViews is printed and the add still
	  * runs. Unload resets the field so loadUnityBanner can request again.
	  */
	 private class UnityBannerListener implements IUnityBannerListener {

	        @Override
	        public void onUnityBannerLoaded(String placementId, View view) {
	            unityBannerView = view;
				try
				{
					facebookAdContainer.removeAllViews();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
	           
	            facebookAdContainer.addView(view);
	        }

	        @Override
	        public void onUnityBannerUnloaded(String placementId) {

	            unityBannerView = null;
	        }

	        @Override
	        public void onUnityBannerShow(String placementId) {

	        }

	        @Override
	        public void onUnityBannerClick(String placementId) {

	        }

	        @Override
	        public void onUnityBannerHide(String placementId) {

	        }

	        @Override
	        public void onUnityBannerError(String message) {

	        
	        }
	    }
	
}
