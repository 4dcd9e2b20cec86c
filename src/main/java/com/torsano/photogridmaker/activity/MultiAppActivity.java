/*
 * Serves as the home menu for the photo tools. Six tiles open one of four destinations: a shared
 * gallery picker fragment (in collage, single-photo editor or scrapbook mode), the system image
 * picker whose result goes to PhotoMirrorActivity, the album screen, or the app's store page. The
 * gallery fragment is added once under the tag "myFragmentTag", and both onBackPressed and
 * showFragment look it up by that tag. A connectivity receiver is registered in onCreate and
 * unregistered in onDestroy. It keeps isConnected current and loads native, banner and
 * interstitial ads each time the device goes from offline to connected; the rate tile reads that
 * flag.
 */
package com.torsano.photogridmaker.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import app.collage.core.listeners.AdLoadingListener;
import app.collage.core.listeners.BannerListener;
import app.collage.core.listeners.InterstitialListener;
import app.collage.core.listeners.NativeAdListener;
import app.collage.core.callbacks.ActivityHost;
import app.collage.core.util.FontHolder;

import app.gallery.GalleryFragment;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.torsano.photogridmaker.R;

public class MultiAppActivity extends AppCompatActivity implements View.OnClickListener {

	public RelativeLayout collegeButton;
	public RelativeLayout editorButton;
	public RelativeLayout scrapbookButton;
	public RelativeLayout mirrorButton;
	public RelativeLayout myAlbumButton;
	public RelativeLayout rateButton;

	public GalleryFragment fragment;
	public int maxSelectionCount = 100;
	/**
	 * Request code for the mirror image picker; onActivityResult ignores results that don't carry
	 * it.
	 */
	public int pickRequestCode = 1;

	/**
	 * Milliseconds of the previous back press that reached the exit logic; starting at 0 makes the
	 * first press take the StartActivity branch.
	 */
	public long lastBackPressTime = 0;
	public NativeAd nativeAd;
	/**
	 * Static, so it outlives this activity instance; the receiver destroys any existing one before
	 * creating a replacement.
	 */
	public static InterstitialAd interstitialAd;
	public MultiAppNetworkReceiver networkReceiver;
	/**
	 * Gates ad loading so ads load once per offline-to-connected transition; the receiver resets
	 * it to false when no network is connected, so a later reconnect loads ads again.
	 */
	public boolean isConnected = false;

	@Override
	public void onBackPressed() {
		GalleryFragment f = (GalleryFragment) getSupportFragmentManager().findFragmentByTag("myFragmentTag");
		// While the gallery fragment reports it can navigate back, back presses go to the fragment
		// and never reach the exit logic.
		if (f != null && f.canNavigateBack()) {
            f.navigateBack();
		} else {
			// A second press within 2000 ms falls through to the default behaviour. Example: with
			// lastBackPressTime 10,000, a press at 11,500 passes (12,000 > 11,500), while a press
			// at 12,500 opens StartActivity and finishes this activity.
			if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
				super.onBackPressed();
			} else {
				Intent intent = new Intent();
				intent.setClass(this, StartActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				finish();
			}
			// Updated after either branch, so the 2000 ms window is always measured from the
			// latest press.
			lastBackPressTime = System.currentTimeMillis();
		}
	}

	/**
	 * Reuses the gallery fragment, adding it if needed, and configures it for the chosen mode. In
	 * single mode it first undoes every existing selection so the editor starts from zero photos.
	 */
	public void showFragment(boolean single, boolean scrapBook, boolean scFilter) {
		FragmentManager fm = getSupportFragmentManager();
		GalleryFragment f = (GalleryFragment) fm.findFragmentByTag("myFragmentTag");
		if (f == null) {
			f = new GalleryFragment();
			FragmentTransaction tr = fm.beginTransaction();
			tr.add(R.id.multiapp_fragment, f, "myFragmentTag");
			tr.commit();
			// commit() only schedules the add, so callbacks are attached before the fragment's
			// lifecycle runs.
			f.callbacks = new ActivityHost(null, this, f);
			// Brings the fragment container in front of the menu tiles.
			findViewById(R.id.multiapp_fragment).bringToFront();
		} else {
			FragmentTransaction tr = fm.beginTransaction();
			// shows the already added fragment again
			tr.show(f);
			tr.commit();
		}
		fragment = f;
		fragment.pendingNext = single;
		if (single) {
			if (fragment.selectedIds != null) {
					Point p;
					// Walking from the end lets remove(i) shrink the list without shifting indices
					// still to be visited; a size of 3 removes index 2, then 1, then 0.
					for (int i = fragment.selectedIds.size(); --i >= 0;) {
						// x is the album index and y the item index within it; a photo that can't
						// be located is skipped.
						p = fragment.findPhotoPosition(fragment.selectedIds.remove(i));
						if (p != null) {
							fragment.albums.get(p.x).items.get(p.y).selectedCount--;
							int selectedCount = fragment.albums.get(p.x).items.get(p.y).selectedCount;
							// Only the badge of a cell currently on screen in the album the
							// adapter shows is updated. Example: with first visible position 10,
							// p.y 13 is child 3 of the grid.
							if (fragment.albums.get(p.x).items == fragment.adapter.items) {
								if (fragment.gridView.getFirstVisiblePosition() <= p.y && p.y <= fragment.gridView.getLastVisiblePosition() && fragment.gridView.getChildAt(p.y - fragment.gridView.getFirstVisiblePosition()) != null) {
										TextView textView = ((TextView) fragment.gridView.getChildAt(p.y - fragment.gridView.getFirstVisiblePosition()).findViewById(R.id.textViewSelectedItemCount));
										textView.setText(String.valueOf(selectedCount));
										// The badge is hidden once the photo's selection counter
										// reaches zero.
										if (selectedCount <= 0 && textView.getVisibility() == View.VISIBLE) {
												textView.setVisibility(View.INVISIBLE);
										}
								}
							}
						}
					}
			}
			if (fragment.selectedOrientations != null) {
				fragment.selectedOrientations.clear();
			}
			if (fragment.selectedContainer != null) {
				fragment.selectedContainer.removeAllViews();
			}
			if (fragment.selectedText != null) {
				fragment.selectedText.setText("(" + 0 + ")");
			}
		}
		fragment.isScrapBook = scrapBook;

		// Caps selection at 9. An existing selection over the cap, counted by ids or by thumbnails
		// in the container, is cleared entirely rather than trimmed.
		fragment.setMaxCount(9);
		if (fragment.selectedIds != null && fragment.selectedIds.size() > fragment.maxCount) {
			fragment.clearSelection();
		} else if (fragment.selectedContainer != null && fragment.selectedContainer.getChildCount() > fragment.maxCount) {
			fragment.clearSelection();
		}
		if (!scrapBook) {
			fragment.setMaxCount(9);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK. The picked Uri travels through the static
		// PhotoMirrorActivity.selectedImageUri, so it is set before that activity starts.
		if (resultCode == -1 && requestCode == pickRequestCode) {
			PhotoMirrorActivity.selectedImageUri = data.getData();
			if (PhotoMirrorActivity.selectedImageUri != null) {
				Intent intent2 = new Intent();
				intent2.setClass(this,
						PhotoMirrorActivity.class);
				startActivity(intent2);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				finish();
			} else {
				Toast.makeText(
						getApplicationContext(),
						"Cannot retrieve selected image",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Tiles are matched by view identity. Collage and scrapbook set FontHolder.mode 1, the
		// editor sets 2, and only editor passes single=true.
		if (collegeButton == v) {
			FontHolder.mode = 1;
			showFragment(false, false, false);
		}
		if (editorButton == v) {
			FontHolder.mode = 2;
			showFragment(true, false, false);
		}
		if (scrapbookButton == v) {
			FontHolder.mode = 1;
			showFragment(false, true, false);
		}
		if (mirrorButton == v) {
			// Opens the system picker for images; the result arrives in onActivityResult with
			// pickRequestCode.
			Intent intent2 = new Intent(Intent.ACTION_PICK).setType("image/*");
			intent2.putExtra(Intent.EXTRA_MIME_TYPES, maxSelectionCount);
			startActivityForResult(intent2, pickRequestCode);
		}
		if (myAlbumButton == v) {
			Intent intent2 = new Intent();
			// The album screen replaces this activity; its back press starts this activity again.
			intent2.setClass(this, MyAlbumActivity.class);
			startActivity(intent2);
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			finish();
		}
		if (rateButton == v){
			// Uses the cached flag from the receiver instead of querying connectivity; it stays
			// false until the receiver has seen a connected network.
			if (isConnected) {
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.torsano.photogridmaker");
				Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent2);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(
							getApplicationContext(),
							R.string.string_rate_aap_not_found,
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(
						getApplicationContext(),
						R.string.string_net_connection_fail,
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Both ad SDKs are initialised before the layout is inflated and before the receiver can
		// fire.
		AudienceNetworkAds.initialize(this);
		IntegrationHelper.validateIntegration(this);
		IronSource.init(this,"YOUR_IRONSOURCE_APP_KEY",IronSource.AD_UNIT.BANNER,IronSource.AD_UNIT.INTERSTITIAL);
		setContentView(R.layout.activity_multiapp);
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		networkReceiver = new MultiAppNetworkReceiver();
		// CONNECTIVITY_ACTION broadcasts drive ad loading; this registration is paired with the
		// unregister in onDestroy.
		this.registerReceiver(this.networkReceiver, filter);

		collegeButton = (RelativeLayout) findViewById(R.id.multiapp_college);
		editorButton = (RelativeLayout) findViewById(R.id.multiapp_editor);
		scrapbookButton = (RelativeLayout) findViewById(R.id.multiapp_scrapbook);
		mirrorButton = (RelativeLayout) findViewById(R.id.multiapp_mirror);
		myAlbumButton = (RelativeLayout) findViewById(R.id.multiapp_myalbum);
		rateButton = (RelativeLayout) findViewById(R.id.multiapp_rate);

		collegeButton.setOnClickListener(this);
		editorButton.setOnClickListener(this);
		scrapbookButton.setOnClickListener(this);
		mirrorButton.setOnClickListener(this);
		myAlbumButton.setOnClickListener(this);
		rateButton.setOnClickListener(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(this.networkReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The ad SDK is told about pause and resume so it can track the activity's lifecycle.
		IronSource.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		IronSource.onResume(this);
	}

	/**
	 * Checks every network and returns on the first one in CONNECTED state. If none is connected,
	 * it falls through and clears isConnected.
	 */
	public class MultiAppNetworkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							if(!isConnected){
								nativeAd = new NativeAd(MultiAppActivity.this, "YOUR_NATIVE_AD_PLACEMENT_ID");
								nativeAd.setAdListener(new NativeAdListener(MultiAppActivity.this));
								nativeAd.loadAd();

								// banner
								IronSource.init(MultiAppActivity.this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.BANNER);
								// Adding the banner at child index 0 places it beneath any other
								// children of bannerContainer.
								FrameLayout bannerContainer = (FrameLayout) findViewById(R.id.bannerContainer);
								IronSourceBannerLayout banner = IronSource.createBanner(MultiAppActivity.this, ISBannerSize.BANNER);
								bannerContainer.addView(banner, 0, new FrameLayout.LayoutParams(
										FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
								banner.setBannerListener(new BannerListener(MultiAppActivity.this, bannerContainer));
								IronSource.loadBanner(banner);

								// interstitial
								if (interstitialAd != null) {
									interstitialAd.destroy();
									interstitialAd = null;
								}
								interstitialAd = new InterstitialAd(MultiAppActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
								interstitialAd.setAdListener(new InterstitialListener(MultiAppActivity.this));
								interstitialAd.loadAd();

								// The dialog can't be cancelled by the user and is handed to
								// AdLoadingListener; nothing in this class dismisses it.
								ProgressDialog adDialog = new ProgressDialog(MultiAppActivity.this);
								adDialog.setMessage("Ads Loading...");
								adDialog.setCancelable(false);
								adDialog.show();
								IronSource.init(MultiAppActivity.this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
								IronSource.setInterstitialListener(new AdLoadingListener(MultiAppActivity.this, adDialog));
								IronSource.loadInterstitial();
								// Set only after all requests are issued, so each ad is requested
								// once per connection.
								isConnected = true;
							}
							// Returning here skips the reset to false below.
							return;
						}
					}
				}
			}
			isConnected = false;
		}
	}
}
