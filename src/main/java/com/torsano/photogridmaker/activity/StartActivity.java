/*
 * Builds the launch screen of the photo grid app. It loads a shared heading font, sizes and
 * auto-rotates a banner pager, fills a three-column grid, and watches connectivity to start
 * loading a native ad. The start and share handlers first check the storage write permission. When
 * it is missing, they record the wanted action in pendingAction and ask for it, and
 * onRequestPermissionsResult replays that action once the permission is held. The connectivity
 * receiver sets adsLoaded, which the rate handler reads to choose between opening the store page
 * and showing a connection error.
 */
package com.torsano.photogridmaker.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.torsano.photogridmaker.listener.AdLoadListener;
import app.background.adapter.BannerPagerAdapter;
import app.background.adapter.GridAdapter;
import app.collage.core.util.BannerImages;
import app.collage.core.util.FontHolder;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.torsano.photogridmaker.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class StartActivity extends AppCompatActivity{
    /**
     * Request code sent with the storage permission request; onRequestPermissionsResult re-checks
     * the permission itself rather than reading this code.
     */
    public int permissionRequestCode = 123;
    public static String tag = StartActivity.class.getSimpleName();
    /**
     * Kept so the same instance can be unregistered later; it is replaced in
     * onRequestPermissionsResult and unregistered in onDestroy.
     */
    public ConnectivityReceiver connectivityReceiver;

    //Ads
    public NativeAd nativeAd;
    public InterstitialAd interstitialAd;

    public RecyclerView startRecycler;
    public ViewPager viewPager;
    public CirclePageIndicator pageIndicator;
    public TextView startText, myAlbumText, rateText;
    public RelativeLayout bannerLayout;
    public ScrollView scrollView;

    /**
     * slideIndex is the next banner page to show, advanced by the slide runnable; the screen sizes
     * are raw pixels read once in onCreate.
     */
    public int slideIndex = 0, screenHeight, screenWidth;
    /**
     * Background timer that drives the banner slides; cancelled in onDestroy so it stops posting
     * once the screen is gone.
     */
    public Timer timer;

    /**
     * Action to replay after the permission dialog: 1 opens MultiAppActivity, 2 shares the store
     * text, and any other value does nothing.
     */
    public int pendingAction;
    /**
     * Set by ConnectivityReceiver: true once a connected network was seen and an ad load began,
     * false when a broadcast finds no connected network; Start_Rate uses it as its online check.
     */
    public boolean adsLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //For Audience Network
        AudienceNetworkAds.initialize(this);
        setContentView(R.layout.activity_start);

        // The DCIM "Photo Grid" folder needs write permission, so without it the request goes out
        // and the folder is made in the permission callback instead.
        if (this.hasStoragePermission()) {
            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Photo Grid").mkdirs();
        } else {
            this.requestStoragePermission();
        }
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new ConnectivityReceiver();
        // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver runs with the current network
        // state soon after registration, which starts the first ad load when online.
        registerReceiver(connectivityReceiver, intentFilter);
        // Static font shared by the text views here and by the exit dialog; it must be set before
        // any of them call setTypeface.
        FontHolder.typeface = Typeface.createFromAsset(getAssets(), "heading_font.otf");

        scrollView = (ScrollView) findViewById(R.id.start_scrollview);
        // Keeps the start screen at the top when it opens.
        scrollView.smoothScrollTo(0,0);

        //IntialiseUI
        startRecycler = (RecyclerView) this.findViewById(R.id.start_recyclerview);
        viewPager = (ViewPager) this.findViewById(R.id.start_viewpager);
        pageIndicator = (CirclePageIndicator) this.findViewById(R.id.start_circlepageindicator);

        startText = (TextView) this.findViewById(R.id.start_start_text);
        startText.setTypeface(FontHolder.typeface);
        myAlbumText = (TextView) this.findViewById(R.id.start_myalbum_text);
        myAlbumText.setTypeface(FontHolder.typeface);
        rateText = (TextView) this.findViewById(R.id.start_rate_text);
        rateText.setTypeface(FontHolder.typeface);

        bannerLayout = (RelativeLayout) this.findViewById(R.id.start_banner_layout);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        ViewGroup.LayoutParams params = bannerLayout.getLayoutParams();
        // The banner takes 40% of the screen height at full width; on a 1080x1920 screen that is
        // 1080 by 768 pixels.
        params.height = screenHeight * 40 / 100;
        params.width = screenWidth;
        bannerLayout.setLayoutParams(params);

        //Setup BannerAdapter
        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(this);
        viewPager.setAdapter(bannerPagerAdapter);
        pageIndicator.setViewPager(viewPager);

        // The handler is created on the main thread in onCreate, so pager updates posted from the
        // timer thread run on the UI thread.
        final Handler handler = new Handler();
        final Runnable update = new Runnable() {
            public void run() {
                // Wraps after the last image: with four images the pages shown are 0, 1, 2, 3,
                // then slideIndex resets and 0 follows, because the index is post-incremented.
                if (slideIndex == BannerImages.images.length) {
                    slideIndex = 0;
                }
                viewPager.setCurrentItem(slideIndex++,true);
            }
        };

        timer = new Timer(); // This will create a new Thread
        // First slide after 500 ms, then one every 3000 ms; the TimerTask only posts, since the
        // ViewPager must be changed on the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 500, 3000);

        // Three columns, scrolling vertically, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3,LinearLayoutManager.VERTICAL, false);
        GridAdapter gridAdapter = new GridAdapter(this);

        startRecycler.setAdapter(gridAdapter);
        startRecycler.setLayoutManager(gridLayoutManager);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission is checked directly instead of reading grantResults, so after a denial
        // nothing is replayed and the user must tap again.
        if (this.hasStoragePermission()) {
            // Case 1 mirrors Start_Start and case 2 mirrors Start_MyAlbum.
            if (this.pendingAction == 1) {
                Intent intent = new Intent();
                intent.setClass(this, MultiAppActivity.class);
                this.startActivity(intent);
                StartActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                this.finish();
            } else if (this.pendingAction == 2) {
                Intent intent1 = new Intent();
                intent1.setAction(Intent.ACTION_SEND);
                intent1.putExtra(Intent.EXTRA_TEXT, "Photo Grid" + " : " + "https://play.google.com/store/apps/details?id=com.torsano.photogridmaker");
                intent1.setType("text/plain");
                this.startActivity(Intent.createChooser(intent1, null));
            }
        }
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver from onCreate is replaced, so only one stays registered.
        unregisterReceiver(connectivityReceiver);
        connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(connectivityReceiver, intentFilter);
        // Makes the DCIM folder now that permission may be held; mkdirs returns false without
        // effect if the folder exists or cannot be made.
        File folderFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Photo Grid");
        folderFile.mkdirs();
    }

    /**
     * Shares a text line with the app name and its store page through a chooser; pendingAction is
     * set first so the permission callback can replay the share.
     */
    public void Start_MyAlbum(View v){
        this.pendingAction = 2;
        if (hasStoragePermission()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "Photo Grid" + " : " + "https://play.google.com/store/apps/details?id=com.torsano.photogridmaker");
            intent.setType("text/plain");
            this.startActivity(Intent.createChooser(intent, null));
        } else {
            this.requestStoragePermission();
        }

    }

    public  void Start_Rate(View view){
        Context context;
        int duration = Toast.LENGTH_SHORT;
        CharSequence text;

        // adsLoaded serves as the online check, so the store page opens only after the receiver
        // has seen a connected network.
        if (adsLoaded){
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.torsano.photogridmaker");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                context = getApplicationContext();
                text = context.getResources().getString(R.string.string_rate_aap_not_found);
                duration = Toast.LENGTH_LONG;
                Toast toast = Toast.makeText(context, text, duration);
                toast.show();
            }
        }else {
            context = getApplicationContext();
            text = context.getResources().getString(R.string.string_net_connection_fail);
            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
        }
    }
    /**
     * pendingAction is set before the check so a granted permission result can open
     * MultiAppActivity; this screen finishes so going back from there does not return here.
     */
    public void Start_Start(View v){
        this.pendingAction = 1;
        if (this.hasStoragePermission()) {
            Intent intent = new Intent();
            intent.setClass(this, MultiAppActivity.class);
            this.startActivity(intent);
            this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            this.finish();
        } else {
            this.requestStoragePermission();
        }
    }

    @Override
    public void onBackPressed() {
        // Full-screen translucent exit dialog; because it is cancelable, a back press dismisses it
        // just like the cancel button.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCancelable(true);
        dialog.getActionBar();
        dialog.setContentView(R.layout.dialog_exit);
        TextView msg_exit = dialog.findViewById(R.id.exit_msg_text);
        msg_exit.setTypeface(FontHolder.typeface);

        LinearLayout done = (LinearLayout) dialog.findViewById(R.id.exit_done);
        LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.exit_cancel);

        TextView doneText = dialog.findViewById(R.id.exit_done_text);
        doneText.setTypeface(FontHolder.typeface);
        TextView cancelText = dialog.findViewById(R.id.exit_cancel_text);
        cancelText.setTypeface(FontHolder.typeface);

        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StartActivity.this.finish();
                // System.exit(0) ends the whole process right after the activity is finished.
                System.exit(0);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The animation is set before show so that it applies to this showing.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }


    @Override
    public void onDestroy() {
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
            this.interstitialAd = null;
        }
        timer.cancel();
        // The interstitial is destroyed and the slide timer cancelled before super.onDestroy, and
        // the receiver is unregistered after it.
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
    }

    // Check for Permission
    public boolean hasStoragePermission() {
        // Returns true only when every listed permission is granted; the loop bound of 1 matches
        // the one-entry array.
        String[] STORAGE_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        for (int i = 0; i < 1; i++) {
            if (checkCallingOrSelfPermission(STORAGE_PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // Request for Storage Permissions
    public void requestStoragePermission() {
        String[] STORAGE_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        // Runtime requests exist from API 23 on; below that nothing is asked and no callback
        // arrives, since permissions are granted at install there.
        if (Build.VERSION.SDK_INT >= 23) {
            this.requestPermissions(STORAGE_PERMISSIONS, permissionRequestCode);
        }
    }
    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive( Context context, Intent intent ) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean isConnected = false;
            // test for connection
            if (cm != null) {
                // The first CONNECTED network ends the scan with return, which skips the final
                // assignment, so adsLoaded keeps its value.
                NetworkInfo ni[] = cm.getAllNetworkInfo();
                if (ni != null) {
                    // the if condition will check internet Connection
                    for (int i = 0; i < ni.length; i++) {
                        if (ni[i].getState() == NetworkInfo.State.CONNECTED) {
                            isConnected = true;
                            // A load starts only while adsLoaded is false, so repeated connected
                            // broadcasts do not stack dialogs; the dialog cannot be cancelled and
                            // is handed to AdLoadListener together with the activity.
                            if (!adsLoaded){
                                final ProgressDialog progressDialog = new ProgressDialog(StartActivity.this);
                                progressDialog.setMessage("Ads Loading...");
                                progressDialog.setCancelable(false);
                                progressDialog.show();

                                nativeAd = new NativeAd(StartActivity.this, "YOUR_NATIVE_AD_PLACEMENT_ID");
                                nativeAd.setAdListener(new AdLoadListener(StartActivity.this,progressDialog));
                                nativeAd.loadAd();
                                // adsLoaded is marked right after the load starts, not when it
                                // completes.
                                adsLoaded = isConnected;
                            }
                            return;
                        }
                    }
                }
            }
            // Reached only when no network is connected or the service or list is null, so
            // adsLoaded becomes false and the next connected broadcast loads again.
            adsLoaded = isConnected;
        }
    }
}
