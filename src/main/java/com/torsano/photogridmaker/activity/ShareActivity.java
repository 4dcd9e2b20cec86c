/*
 * Shows a finished collage picture and offers ways to share it, with an auto-scrolling banner
 * pager and ads. onCreate registers a connectivity receiver, sizes the banner, starts a timer that
 * advances the pager, and launches LoadImageTask, which reads the imagePath extra on a worker
 * thread, decodes a screen-sized bitmap and displays it. The receiver keeps isConnected current
 * and loads a native ad, plus an interstitial when none is ready, each time the device becomes
 * connected. Every share and rate handler checks isConnected first, and the share intents carry a
 * FileProvider Uri built from imagePath, so they rely on LoadImageTask having set that path.
 * onDestroy releases the ads, the timer and the receiver.
 */
package com.torsano.photogridmaker.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.collage.core.ads.ShareInterstitialAdListener;
import app.collage.core.ads.ShareNativeAdListener;
import app.background.adapter.BannerPagerAdapter;
import app.collage.core.util.BannerImages;
import app.collage.core.util.FontHolder;

import common.image.BitmapUtils;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.torsano.photogridmaker.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class ShareActivity extends AppCompatActivity {
    /**
     * Simple name of this class, set in the static initializer at the end of the class.
     */
    public static String TAG;

    /**
     * Registered in onCreate and unregistered in onDestroy; it writes isConnected and creates the
     * ads when a connected network appears.
     */
    public ConnectivityReceiver connectivityReceiver;
    /**
     * Both ads are replaced on a reconnect and destroyed in onDestroy; the click handlers show the
     * interstitial only when it reports loaded.
     */
    public NativeAd nativeAd;
    public InterstitialAd interstitialAd;

    public RelativeLayout shareLayout;
    public RelativeLayout shareImageLayout;
    public TextView shareText;
    public ImageView shareImage;
    public RelativeLayout bannerLayout;
    public ViewPager viewPager;
    public CirclePageIndicator pageIndicator;

    /**
     * Created and shown by LoadImageTask before decoding and dismissed once the bitmap has been
     * set.
     */
    public ProgressDialog progressDialog;
    /**
     * Path of the picture to share, read from the launching intent's imagePath extra on the worker
     * thread; the share handlers turn it into a content Uri.
     */
    public String imagePath;

    /**
     * Display width and the height left after reserving 200 dp, both in pixels; set in onCreate
     * before LoadImageTask starts and used as its decoding and scaling bounds.
     */
    public int screenWidth;
    public int availableHeight;


    public Bitmap photoBitmap;

    /**
     * Index of the next banner page the timer will show; it wraps to 0 when it reaches the number
     * of banner images.
     */
    public int currentPage = 0;
    public Timer slideTimer;


    /**
     * Last state reported by the receiver; false until a broadcast finds a connected network.
     */
    public boolean isConnected = false;

    /**
     * Destroys any existing interstitial, then creates a new one, attaches the share listener and
     * starts loading; a share handler shows it later once isAdLoaded is true.
     */
    public static void loadInterstitialAd(ShareActivity activity) {
        if (activity.interstitialAd != null) {
            activity.interstitialAd.destroy();
            activity.interstitialAd = null;
        }
        activity.interstitialAd = new InterstitialAd(activity, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        activity.interstitialAd.setAdListener(new ShareInterstitialAdListener(activity));
        activity.interstitialAd.loadAd();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share);
        this.connectivityReceiver = new ConnectivityReceiver();
        // Registered before anything else so connectivity, and with it ad loading, is tracked for
        // the whole life of the activity.
        registerReceiver(this.connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));


        this.shareText = (TextView) findViewById(R.id.share_text);
        this.shareText.setTypeface(FontHolder.typeface);


        this.shareImage = (ImageView) findViewById(R.id.share_image);

        this.shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
        this.shareImageLayout = (RelativeLayout) findViewById(R.id.share_image_layout);


        this.viewPager = (ViewPager) findViewById(R.id.share_viewpager);
        this.pageIndicator = (CirclePageIndicator) findViewById(R.id.share_circlepageindicator);


        this.bannerLayout = (RelativeLayout) findViewById(R.id.share_banner_layout);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        getResources();


        // Reserves 200 dp using the system display density; a 2400 px tall screen at density 3.0
        // leaves 2400 - 600 = 1800 px.
        this.availableHeight = screenHeight - ((int) (((float) 200) * Resources.getSystem().getDisplayMetrics().density));

        ViewGroup.LayoutParams bannerLayoutParam = this.bannerLayout.getLayoutParams();

        // The banner takes 40 percent of the screen height with integer division, so 2400 px gives
        // 960 px, and the full screen width.
        bannerLayoutParam.height = (screenHeight * 40) / 100;
        bannerLayoutParam.width = this.screenWidth;
        this.bannerLayout.setLayoutParams(bannerLayoutParam);

        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(this);
        this.viewPager.setAdapter(bannerPagerAdapter);
        this.pageIndicator.setViewPager(this.viewPager);

        // Created on the main thread, so posted runnables run there; the Timer thread below only
        // posts, because the pager must be changed on the UI thread.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            public void run() {
                // With three banner images the pages go 0, 1, 2, then currentPage reaches 3, is
                // reset to 0, and the cycle repeats; the post-increment keeps currentPage pointing
                // at the next page to show.
                if (currentPage == BannerImages.images.length) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        this.slideTimer = new Timer();
        // First slide after 500 ms, then one every 3000 ms until onDestroy cancels the timer.
        this.slideTimer.schedule(new TimerTask() {
            public void run() {
                handler.post(runnable);
            }
        }, 500, 3000);

        // Decoding runs off the main thread; the dialog it shows covers the screen until the
        // picture is set.
        new LoadImageTask().execute(new String[0]);
    }

    /**
     * A saved picture as a content Uri of the app's FileProvider. Android grants the receiving app
     * read access to the stream of a share intent when it is started.
     */
    public static Uri shareUri(Context context, String path) {
        // The authority must match a FileProvider registered by the app and the file must lie
        // under one of its configured paths, otherwise getUriForFile throws
        // IllegalArgumentException, which the share handlers catch.
        return FileProvider.getUriForFile(context, "com.torsano.photogridmaker.fileprovider", new File(path));
    }

    /**
     * Shows the interstitial if one is ready, then, when online, sends the picture and a caption
     * to one specific app package through a chooser; if that package is missing a toast is shown
     * instead.
     */
    public void Share_FaceBook(View view) {

        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }

        PackageManager packageManager = getPackageManager();
        if (this.isConnected) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // Used only as an install check: it throws NameNotFoundException when the package
                // is absent, jumping to the toast before any activity starts.
                packageManager.getPackageInfo("com.facebook.katana", 128);
                intent.setPackage("com.facebook.katana");
                // If the Uri cannot be built, the error is printed and the intent is still sent,
                // carrying only the text.
                try {
                    intent.putExtra(Intent.EXTRA_STREAM, shareUri(this, imagePath));
                } catch (NullPointerException e2) {
                    e2.printStackTrace();
                } catch (OutOfMemoryError e3) {
                    e3.printStackTrace();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_TEXT, "Photo Grid" + " Create By : " + "https://play.google.com/store/apps/details?id=" + "com.torsano.photogridmaker");
                startActivity(Intent.createChooser(intent, "Share"));
            } catch (PackageManager.NameNotFoundException e5) {
                Toast.makeText(getApplicationContext(), "FaceBook have not been installed", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.string_net_connection_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as Share_FaceBook for another package, without showing the interstitial.
     */
    public void Share_Hike(View view) {
        PackageManager packageManager = getPackageManager();
        if (this.isConnected) {
            try {
                Intent intent2 = new Intent();
                intent2.setAction(Intent.ACTION_SEND);
                packageManager.getPackageInfo("com.bsb.hike", 128);
                intent2.setPackage("com.bsb.hike");
                try {
                    intent2.putExtra(Intent.EXTRA_STREAM, shareUri(this, imagePath));
                } catch (NullPointerException e2) {
                    e2.printStackTrace();
                } catch (OutOfMemoryError e3) {
                    e3.printStackTrace();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                intent2.setType("image/jpeg");
                intent2.putExtra(Intent.EXTRA_TEXT, "Photo Grid" + " Create By : " + "https://play.google.com/store/apps/details?id=" + "com.torsano.photogridmaker");
                startActivity(Intent.createChooser(intent2, "Share"));
            } catch (PackageManager.NameNotFoundException e5) {
                Toast.makeText(getApplicationContext(), "Hike have not been installed", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.string_net_connection_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Leaves through onBackPressed so the same navigation and transition apply.
     */
    public void Share_Home(View view) {
        onBackPressed();
    }

    /**
     * Opens the app's store page in whatever handles ACTION_VIEW for that address; if no activity
     * can handle it a toast is shown.
     */
    public void Share_Rate(View view) {
        if (this.isConnected) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.torsano.photogridmaker")));
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(getApplicationContext(), R.string.string_rate_aap_not_found, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.string_net_connection_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the other share handlers no package is set, so the chooser lists any app that accepts
     * an image/jpeg send.
     */
    public void Share_Share(View view) {
        if (this.isConnected) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                try {
                    intent.putExtra(Intent.EXTRA_STREAM, shareUri(this, imagePath));
                } catch (NullPointerException e2) {
                    e2.printStackTrace();
                } catch (OutOfMemoryError e3) {
                    e3.printStackTrace();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_TEXT, "Photo Grid" + " Create By : " + "https://play.google.com/store/apps/details?id=" + "com.torsano.photogridmaker");
                startActivity(Intent.createChooser(intent, "Share"));
            } catch (Resources.NotFoundException e5) {
                e5.printStackTrace();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.string_net_connection_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as Share_Hike for another package.
     */
    public void Share_Twitter(View view) {
        PackageManager packageManager = getPackageManager();
        if (this.isConnected) {
            try {
                Intent intent2 = new Intent();
                intent2.setAction(Intent.ACTION_SEND);
                packageManager.getPackageInfo("com.twitter.android", 128);
                intent2.setPackage("com.twitter.android");
                try {
                    intent2.putExtra(Intent.EXTRA_STREAM, shareUri(this, imagePath));
                } catch (NullPointerException e2) {
                    e2.printStackTrace();
                } catch (OutOfMemoryError e3) {
                    e3.printStackTrace();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                intent2.setType("image/jpeg");
                intent2.putExtra(Intent.EXTRA_TEXT, "Photo Grid" + " Create By : " + "https://play.google.com/store/apps/details?id=" + "com.torsano.photogridmaker");
                startActivity(Intent.createChooser(intent2, "Share"));
            } catch (PackageManager.NameNotFoundException e5) {
                Toast.makeText(getApplicationContext(), "Twitter have not been installed", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.string_net_connection_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as Share_FaceBook, including the interstitial, for another package.
     */
    public void Share_Whatsapp(View view) {

        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        PackageManager packageManager = getPackageManager();
        if (this.isConnected) {
            try {
                Intent intent2 = new Intent();
                intent2.setAction(Intent.ACTION_SEND);
                packageManager.getPackageInfo("com.whatsapp", 128);
                intent2.setPackage("com.whatsapp");
                try {
                    intent2.putExtra(Intent.EXTRA_STREAM, shareUri(this, imagePath));
                } catch (NullPointerException e2) {
                    e2.printStackTrace();
                } catch (OutOfMemoryError e3) {
                    e3.printStackTrace();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                intent2.setType("image/jpeg");
                intent2.putExtra(Intent.EXTRA_TEXT, "Photo Grid" + " Create By : " + "https://play.google.com/store/apps/details?id=" + "com.torsano.photogridmaker");
                startActivity(Intent.createChooser(intent2, "Share"));
            } catch (PackageManager.NameNotFoundException e5) {
                Toast.makeText(getApplicationContext(), "Whatsapp have not been installed", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.string_net_connection_fail, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * This scans every network and stops at the first CONNECTED one. Ads load only on a change
     * from disconnected to connected, because isConnected still holds the previous state at that
     * check. Each such change creates a new NativeAd in place of the old one.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {
        /**
         * Runs on the main thread, so it can create ads and write isConnected alongside the click
         * handlers without locking.
         */
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean isDataConnection = false;
            if (connectivityManager != null) {
                NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                if (allNetworkInfo != null) {
                    int i = 0;
                    while (true) {
                        if (i >= allNetworkInfo.length) {
                            break;
                        } else if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            if (!ShareActivity.this.isConnected) {
                                if (nativeAd != null) {
                                    nativeAd.destroy();
                                }
                                nativeAd = new NativeAd(ShareActivity.this, "YOUR_NATIVE_PLACEMENT_ID");
                                nativeAd.setAdListener(new ShareNativeAdListener(ShareActivity.this));
                                nativeAd.loadAd();

                                // A ready interstitial is kept; only a missing or unloaded one is
                                // replaced.
                                if (interstitialAd == null || !interstitialAd.isAdLoaded())
                                    loadInterstitialAd(ShareActivity.this);

                            }
                            isDataConnection = true;
                            break;
                        } else {
                            i++;
                        }
                    }
                }
            }
            // Written after the scan, so no connected network, a null manager or a null array all
            // leave it false.
            ShareActivity.this.isConnected = isDataConnection;
        }
    }

    /**
     * Loads and scales the picture for display; the result is stored in photoBitmap and also
     * passed to onPostExecute.
     */
    public class LoadImageTask extends AsyncTask<String, Integer, Bitmap> {
        /**
         * Runs on the UI thread before doInBackground; the dialog cannot be cancelled, so the user
         * waits until onPostExecute dismisses it.
         */
        public void onPreExecute() {
            super.onPreExecute();
            ShareActivity.this.progressDialog = new ProgressDialog(ShareActivity.this);
            ShareActivity.this.progressDialog.setMessage("Please Wait");
            ShareActivity.this.progressDialog.setCancelable(false);
            ShareActivity.this.progressDialog.show();
        }

        /**
         * Runs on a worker thread: it resolves the file path through the content resolver, decodes
         * a bitmap bounded by the larger screen dimension, then fits it within screenWidth by
         * availableHeight.
         */
        public Bitmap doInBackground(String... strArr) {
            // Without extras, imagePath keeps whatever value it already had.
            Bundle extras = ShareActivity.this.getIntent().getExtras();
            if (extras != null) {
                ShareActivity.this.imagePath = extras.getString("imagePath");
            }
            ShareActivity shareActivity = ShareActivity.this;
            Uri fromFile = Uri.fromFile(new File(ShareActivity.this.imagePath));
            ShareActivity shareActivity2 = ShareActivity.this;
            int maxSize;
            // Takes the larger bound, so a 1080 px wide screen with 1800 px of available height
            // decodes with maxSize 1800.
            if (ShareActivity.this.screenWidth > ShareActivity.this.availableHeight) {
                maxSize = ShareActivity.this.screenWidth;
            } else {
                maxSize = ShareActivity.this.availableHeight;
            }
            String path;
            try {
                // A null cursor falls back to the Uri path, a cursor supplies its DATA column, and
                // any exception falls back to the Uri's string form.
                Cursor query = shareActivity2.getContentResolver().query(fromFile, null, null, null, null);
                if (query == null) {
                    path = fromFile.getPath();
                } else {
                    query.moveToFirst();
                    int columnIndex = query.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = query.getString(columnIndex);
                    query.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                path = fromFile.toString();
            }
            Bitmap bitmap;
            // A decoding failure yields null rather than ending the task.
            try {
                bitmap = BitmapUtils.decodeSampled(path, maxSize);
            } catch (Exception e3) {
                e3.printStackTrace();
                bitmap = null;
            }
            shareActivity.photoBitmap = bitmap;
            // The second pass fits the decoded bitmap within the screen width and the available
            // height.
            ShareActivity.this.photoBitmap = BitmapUtils.scaleToFit(ShareActivity.this.photoBitmap, ShareActivity.this.screenWidth, ShareActivity.this.availableHeight);
            return ShareActivity.this.photoBitmap;
        }

        public void onPostExecute(Bitmap bitmap) {
            ShareActivity.this.shareImage.setImageBitmap(bitmap);
            // The image container is sized exactly to the bitmap. The outer layout is 30 px taller
            // to leave room below it. A picture that could not be decoded leaves the layouts as
            // they are.
            if (bitmap != null) {
                ShareActivity.this.shareImageLayout.setLayoutParams(new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
                ShareActivity.this.shareLayout.setLayoutParams(new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight() + 30));
            }
            // Dismissed whether or not a bitmap arrived, so a failed decode still releases the
            // screen.
            ShareActivity.this.progressDialog.dismiss();
        }
    }

    /**
     * Always returns to MultiAppActivity with a fade and finishes this activity, so it does not
     * stay on the back stack.
     */
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.setClass(this, MultiAppActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    public void onDestroy() {
        // The ads are destroyed and the slide timer cancelled before super.onDestroy. The
        // receiver is unregistered afterwards, pairing the registration in onCreate.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Stops the banner timer so it no longer posts slides for a destroyed activity.
        slideTimer.cancel();
        super.onDestroy();
        unregisterReceiver(this.connectivityReceiver);
    }

    static {
        TAG = ShareActivity.class.getSimpleName();
    }
}
