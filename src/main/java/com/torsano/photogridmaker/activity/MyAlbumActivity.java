/*
 * Shows the images stored in DCIM/Photo Grid as a two-column thumbnail grid. LoadImagesTask fills
 * the static BannerImages.imagePaths on a worker thread, then attaches ImageAdapter, which reads
 * that same array for its item count and for each bind. onCreate runs the load once; onStart runs
 * it again only when ViewMyAlbumActivity.needsReload is set. A connectivity receiver loads a
 * banner ad and, if none is ready, an interstitial, and keeps isConnected current for the "more"
 * link. Back always goes to MultiAppActivity.
 */
package com.torsano.photogridmaker.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import app.collage.core.listeners.AlbumAdLoadingListener;
import app.collage.core.listeners.AlbumBannerListener;
import app.collage.core.listeners.ThumbnailClickListener;
import app.collage.core.listeners.ThumbnailRunnable;
import app.collage.core.util.BannerImages;
import app.collage.core.util.FontHolder;

import com.torsano.photogridmaker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MyAlbumActivity extends AppCompatActivity {

	public MyAlbumNetworkReceiver networkReceiver;
	public TextView titleView;
	public RecyclerView recyclerView;
	/**
	 * Static and replaced on every LoadImagesTask run, so it refers to the latest load's dialog.
	 */
	public static ProgressDialog loadingDialog;
	public boolean isConnected = false;

	/**
	 * Takes a View so it can serve as a layout click handler; it reuses the back-press navigation.
	 */
	public void MyAlbum_Back(View v) {
		onBackPressed();
	}

	/**
	 * Opens the developer's store page only after the receiver has reported a connection;
	 * otherwise it shows a toast.
	 */
	public void MyAlbum_More(View v) {
		if (isConnected){
			Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio");
			Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent2);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(
						getApplicationContext(),
						R.string.string_rate_aap_not_found,
						Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(
					getApplicationContext(),
					R.string.string_net_connection_fail,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Starts MultiAppActivity and finishes this one instead of popping the back stack.
		Intent intent = new Intent();
		intent.setClass(this, MultiAppActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntegrationHelper.validateIntegration(this);
		IronSource.init(this,"YOUR_IRONSOURCE_APP_KEY",IronSource.AD_UNIT.BANNER,IronSource.AD_UNIT.INTERSTITIAL);
		setContentView(R.layout.activity_myalbum);
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		networkReceiver = new MyAlbumNetworkReceiver();
		this.registerReceiver(this.networkReceiver, filter);
		titleView = (TextView) findViewById(R.id.myalbum_text);
		titleView.setTypeface(FontHolder.typeface);
		recyclerView = (RecyclerView) findViewById(R.id.myalbum_recyclerview);
		// First load; later reloads happen in onStart only when the viewer screen sets
		// needsReload.
		new LoadImagesTask().execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(this.networkReceiver);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (ViewMyAlbumActivity.needsReload) {
			new LoadImagesTask().execute();
			// The flag is cleared right after the reload is started, so each request triggers only
			// one reload.
			ViewMyAlbumActivity.needsReload = false;
		}
	}

    /**
     * Follows the same first-connected-network scan as the menu screen, but loads only a banner
     * and possibly an interstitial.
     */
    public class MyAlbumNetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        	if(!isConnected) {
								IronSource.init(MyAlbumActivity.this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.BANNER);
								FrameLayout bannerContainer = (FrameLayout) findViewById(R.id.bannerContainer);
								IronSourceBannerLayout banner = IronSource.createBanner(MyAlbumActivity.this, ISBannerSize.BANNER);
								bannerContainer.addView(banner, 0, new FrameLayout.LayoutParams(
										FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
								banner.setBannerListener(new AlbumBannerListener(MyAlbumActivity.this, bannerContainer));
								IronSource.loadBanner(banner);
								// load an interstitial only if none is ready yet
								if(!IronSource.isInterstitialReady()){
									ProgressDialog adDialog = new ProgressDialog(MyAlbumActivity.this);
									adDialog.setMessage("Ads Loading...");
									adDialog.setCancelable(false);
									adDialog.show();
									IronSource.init(MyAlbumActivity.this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
									IronSource.setInterstitialListener(new AlbumAdLoadingListener(MyAlbumActivity.this, adDialog));
									IronSource.loadInterstitial();
								}
								isConnected = true;
							}
                            return;
                        }
                    }
                }
            }
            // Reached only when no network is connected, so the next connection reloads the ads.
            isConnected = false;
        }
    }
	
	/**
	 * Holds no data of its own; both count and binding read BannerImages.imagePaths, so that array
	 * must not change length while the adapter is attached.
	 */
	public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

		 public class ImageViewHolder extends RecyclerView.ViewHolder {
	        public ImageView thumbnail;

	        public ImageViewHolder(View itemView) {
	          super(itemView);
	          thumbnail = itemView.findViewById(R.id.image);
	        }
	    }

	    @Override
	    public MyAlbumActivity.ImageAdapter.ImageViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
	    	View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myalbul_image, parent,false);
	        return new ImageViewHolder(view);
	      }

		@Override
		public void onBindViewHolder(MyAlbumActivity.ImageAdapter.ImageViewHolder holder, final int position) {
            final ImageView thumbNail = holder.thumbnail;
            // position indexes straight into the static path array.
            File f = new File(BannerImages.imagePaths[position]);
            Bitmap bitmap = null;

            try {
				int scale = 1;
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first decode reads only the image dimensions without allocating pixels.
				options.inJustDecodeBounds = true;
				
				try (FileInputStream in = new FileInputStream(f)) {
					BitmapFactory.decodeStream(in, null, options);
				}
				// double the sample size while the thumbnail stays at least 70px on both sides
				for (; options.outWidth / scale / 2 >= 70 && options.outHeight / scale / 2 >= 70; scale *= 2);
				
				// Fresh options so the second decode produces pixels at the chosen sample size.
				options = new BitmapFactory.Options();
				options.inSampleSize = scale;
				try (FileInputStream in = new FileInputStream(f)) {
					bitmap = BitmapFactory.decodeStream(in, null, options);
				}
			} catch (IOException e) {
				
			}
            
            // If reading failed, bitmap is still null and the cell shows no image.
            thumbNail.setImageBitmap(bitmap);
            
            Handler handler = new Handler();
			// Each bind posts a ThumbnailRunnable, which receives this adapter, after 1000 ms on
			// the binding thread's looper.
			handler.postDelayed(new ThumbnailRunnable(this),1000);
            
            // The listener receives both the adapter and the holder, giving it the cell being
            // clicked.
            holder.thumbnail.setOnClickListener(new ThumbnailClickListener(this,holder));
		}

		@Override
		public int getItemCount() {
			return BannerImages.imagePaths.length;
		}

	    public ImageAdapter(Context context) { }

	}
	
	/**
	 * Shows a dialog that cannot be cancelled, lists DCIM/Photo Grid off the UI thread into
	 * BannerImages.imagePaths, then binds the grid.
	 */
	public class LoadImagesTask extends AsyncTask<String, String, String[]> {
		
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Non-cancellable, so the user can't interact with the screen while the folder is
			// being listed.
			loadingDialog = new ProgressDialog(MyAlbumActivity.this);
			loadingDialog.setMessage("Please Wait");
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}

		@Override
		public String[] doInBackground(String... arg0) {
			String state = Environment.getExternalStorageState();
			if (!state.equals(Environment.MEDIA_MOUNTED)) {
				// doInBackground runs on a worker thread, so the toast is posted to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(),
								"Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
					}
				});
			} else {
				File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Photo Grid");
				// When the directory is absent or storage is not mounted, BannerImages.imagePaths keeps
				// whatever it held before. A listing that fails counts as an empty folder.
				if (myDir.isDirectory()) {
					File list[] = myDir.listFiles();
					if (list == null) list = new File[0];
					// A new array replaces the old one, so its length matches the current folder
					// contents.
					BannerImages.imagePaths = new String[list.length];
					for (int i = 0; i < list.length; i++) {
						BannerImages.imagePaths[i] = list[i].getAbsolutePath();
					}
				}
			}
			return BannerImages.imagePaths;
		}

		@Override
		public void onPostExecute(String paths[]) {
			// An empty result hides the grid and dismisses the dialog. The other branch attaches a
			// new adapter and a two-column vertical grid on every load and leaves loadingDialog
			// showing; that field is static, so code outside this task can reach it.
			if (paths.length == 0){
				recyclerView.setVisibility(View.GONE);
				loadingDialog.dismiss();
			}else{
                recyclerView.setVisibility(View.VISIBLE);
			    recyclerView.setAdapter(new ImageAdapter(MyAlbumActivity.this));
                GridLayoutManager layoutManager
                        = new GridLayoutManager(MyAlbumActivity.this, 2, GridLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
            }
		}
	}
}
