/*
 * Hosts the Unity player as the activity's content and passes lifecycle, memory, focus,
 * configuration and input events on to it. Its public methods take plain string and number
 * arguments and act as entry points for the game; most move their work onto the UI thread with
 * runOnUiThread before touching views, ads or system services. Replies to the game go through
 * UnityPlayer.UnitySendMessage to the "Komunikacija" object. Network status is pushed to the game
 * on resume, at game start and on each matching broadcast while resumed. Reklame and
 * ContinueExecution share the nextFunctionToExecute field, and the static analytics instance
 * exists only after onCreate.
 */
package com.renrimex.puzzlegames;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renrimex.puzzlegames.custom.view.FakeSplash;
import com.renrimex.puzzlegames.helper.BannerAdsManager;
import com.renrimex.puzzlegames.helper.InterstitialHelper;
import com.renrimex.puzzlegames.helper.ShareHelper;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UnityPlayerActivity extends Activity
{
	/**
	 * Written by Reklame and sent back to the game by ContinueExecution. If ContinueExecution runs
	 * before any Reklame call, it sends the empty string.
	 */
	public String nextFunctionToExecute = "";
	ShareHelper shareHelper;
	protected UnityPlayer mUnityPlayer;
	FakeSplash fakeSplash;
	ProgressDialog progressDialog;
	/**
	 * Static so that LogEventUsingFirebase can reach it without an instance. It stays null until
	 * the first onCreate, so that static call throws NullPointerException if it runs earlier.
	 */
	public  static FirebaseAnalytics mFirebaseAnalytics;
	BannerAdsManager bannerAdsManager;
	private InterstitialHelper interstitialHelper;
	/**
	 * Registered only between onResume and onPause. It ignores the intent's contents and calls
	 * isOnline again, so the status it sends is read at delivery time.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(EntryData.FILTER_NETWORK_RECEIVER_STATE_CHANGED)) {
				if (isOnline()) {
					Log.i("UNITY","IMA NET IZ RECEIVERA");
					UnityPlayer.UnitySendMessage("Komunikacija", "Ima_Net", "WIFI");
				} else {
					Log.i("UNITY","NEMA NET IZ RECEIVERA");
					UnityPlayer.UnitySendMessage("Komunikacija", "Ima_Net", "nema");
				}
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// requestWindowFeature has to run before any content view is set, which is why it comes
		// before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBX_8888);

		mUnityPlayer = new UnityPlayer(this);
		// The Unity view is the base content. InitialFakeSplash then stacks its overlay on top
		// with addContentView, so this order keeps the splash visible above the game.
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		InicijalizujFlurry();
		InitialFakeSplash();
		shareHelper=new ShareHelper(this);
		interstitialHelper=new InterstitialHelper(this, true);
		bannerAdsManager=new BannerAdsManager(this);
	}

	private void InitialFakeSplash() {
		fakeSplash = new FakeSplash(this);
		final RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// Full-screen overlay that covers the Unity view until UnityStartedAndroidStudio hides it
		// on the UI thread.
		addContentView(fakeSplash, relativeParams);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// Only replaces the stored intent so that later getIntent calls see the newest one;
		// nothing else reacts to it.
		setIntent(intent);
	}

	@Override
	protected void onDestroy ()
	{
		mUnityPlayer.quit();
		super.onDestroy();
		interstitialHelper.onDestroy();
		bannerAdsManager.onDestroy();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		interstitialHelper.onStart(this);
	}

	@Override
	protected void onStop()
	{
		interstitialHelper.onStop(this);
		super.onStop();
	}


	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();

		interstitialHelper.onPause(this);

        // unregisterReceiver throws IllegalArgumentException when the receiver is not currently
        // registered. The empty catch lets onPause finish in that case.
        try {
            unregisterReceiver(receiver);
        }
        catch(Exception ex){

        }
	}

	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();

		// Sends the current status at once, because network broadcasts that arrived while paused
		// reached no receiver and are not replayed.
		SendUnityInternetStatus();

		interstitialHelper.onResume(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(EntryData.FILTER_NETWORK_RECEIVER_STATE_CHANGED);
        this.registerReceiver(receiver, filter);

		// Closes any progress dialog still open when the activity comes back to the front.
		DismissProgressDialog();
	}



	@Override public void onBackPressed()
	{
		// The interstitial helper handles Back first. When it returns true the event is consumed
		// and the activity is not finished.
		if(interstitialHelper.onBackPressed())
            return;
		super.onBackPressed();
	}

	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only the critical running level reaches Unity; other trim levels go to the superclass
		// alone.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			mUnityPlayer.lowMemory();
		}
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Multi-key or character-string events go straight to Unity. Other actions take normal
		// dispatch, which ends in onKeyDown and onKeyUp below and so reaches Unity as well.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Each input callback hands the event to Unity, and Unity's return value decides whether the
	 * event counts as consumed.
	 */
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)           { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)         { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event)                { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event)        { return mUnityPlayer.injectEvent(event); }

	private void LogToConsole(String s)
	{
		Log.i("LOG_TAG", s);
	}

	/**
	 * Returns true if at least one Wi-Fi or mobile network is both connected and available; other
	 * network types are not counted. The loop checks every entry without stopping at a match, and
	 * the result is false when no ConnectivityManager is returned.
	 */
	public boolean isOnline() {
        boolean vratiRez=false;
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            for (NetworkInfo ni : netInfo) {
                if ((ni.getTypeName().equalsIgnoreCase("WIFI")
                        || ni.getTypeName().equalsIgnoreCase("MOBILE"))
                        && ni.isConnected() && ni.isAvailable())
                    vratiRez = true;
            }
        }
        Log.i("UNITY","VRACA ONLINE: "+vratiRez);
		return vratiRez;
	}

	/**
	 * The game receives "WIFI" whenever isOnline is true, even if only a mobile connection is up,
	 * and "nema" otherwise.
	 */
	public void SendUnityInternetStatus() {
		if(this.isOnline()) {
			UnityPlayer.UnitySendMessage("Komunikacija", "Ima_Net", "WIFI");
		}
		else
			UnityPlayer.UnitySendMessage("Komunikacija", "Ima_Net", "nema");
	}





	/**
	 * Opens the system Wi-Fi settings screen; the message argument plays no part.
	 */
	private void OpenNetworkSettings(String poruka)
    {
        Intent i= new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(i);
    }
    /**
     * Toasts must be shown on the UI thread, so the posted runnable lets callers on any thread use
     * this.
     */
    public void Toastuj(final String poruka)
    {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getApplicationContext(), poruka, Toast.LENGTH_LONG).show();
            }
        });
    }

	public void PrikazanCartboost(final String lokacija){
		runOnUiThread(new Runnable() {
			public void run() {
				UnityPlayer.UnitySendMessage("Komunikacija", "Prikazan_Chartboost",lokacija);
			}
		});

	}

	/**
	 * Runs the interstitial helper's SkloniChartBoost on the UI thread; the level string plays no
	 * part.
	 */
	public void SkloniChartboost(String noviNivo){
		runOnUiThread(new Runnable() {
			public void run() {

				interstitialHelper.SkloniChartBoost();
			}
		});
	}

    public void ContinueExecution()
    {
        // The field is copied on the caller's thread, so a Reklame call that lands before the
        // runnable runs cannot change the value sent.
        final String s=nextFunctionToExecute;
        runOnUiThread(new Runnable() {
            public void run() {
                UnityPlayer.UnitySendMessage("Komunikacija", "ContinueExecution", s);
            }
        });

    }
	void InicijalizujFlurry() {
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
	}

	public void LogFlurryEventAndroidStudio(final String eventText){
		Log.i("log_event","loguje event preko flurry-ja: "+eventText);
		runOnUiThread(new Runnable()
		{
			public void run() {
				FlurryAgent.logEvent(eventText);
			}
		});
	}
	public void LogEventUsingFirebaseAndroidStudio(final String eventText){
		Log.i("log_event","loguje event preko firebase-a: "+ eventText);
		runOnUiThread(new Runnable() {
			public void run() {
				// Spaces and colons become underscores before logging, so "Level 3: done" is sent
				// as "Level_3__done". The cleaned name is also stored under "event_name".
				String ev = eventText.replace(" ", "_").replace(":", "_");

				Bundle bundle = new Bundle();
				bundle.putString("event_name", ev);
				mFirebaseAnalytics.logEvent(ev, bundle);
			}
		});

	}

	/**
	 * Unlike the method above, this runs on the caller's thread and logs the text unchanged, with
	 * spaces and colons kept.
	 */
	public static void LogEventUsingFirebase(String eventText){
		Log.i("log_event","loguje event preko firebase-a: "+ eventText);
		Bundle bundle = new Bundle();
		bundle.putString("event_name", eventText);
		mFirebaseAnalytics.logEvent(eventText, bundle);
	}



	/**
	 * Called once the game has loaded. Only the splash removal is posted to the UI thread; the
	 * network status and the language string from resources go to the game from the calling
	 * thread.
	 */
	public void UnityStartedAndroidStudio(){
		LogToConsole("UCITAO UNITY");

		runOnUiThread(new Runnable() {
			public void run() {
				fakeSplash.HideFakeSplash();
			}
		});
		SendUnityInternetStatus();
		UnityPlayer.UnitySendMessage("Komunikacija", "PodesiJezik",getString(R.string.jezik));
	}


	public void SetImageAsWallpaper(String filePath) throws FileNotFoundException {
		LogToConsole("----> POZVAO SAM wallpaper SA ARGUMENTOM: "+filePath);

		final File fileForUse = new File(filePath);
		runOnUiThread(new Runnable() {
			public void run() {

				// getUriForFile throws IllegalArgumentException if the path is outside the folders
				// this FileProvider authority serves. Nothing inside the runnable catches that.
				Uri contentUri = FileProvider.getUriForFile(UnityPlayerActivity.this,
						"com.awesomejigsawpuzzles.logicpuzzles.fileProvider",
						fileForUse);
				// getCropAndSetWallpaperIntent exists from API 19. Older devices go straight to
				// the generic attach-data chooser.
				if(Build.VERSION.SDK_INT >= 19)
				{
					try {
						WallpaperManager wpm = WallpaperManager
								.getInstance(UnityPlayerActivity.this);
						Intent intent = wpm.getCropAndSetWallpaperIntent(contentUri);

						// Manually grant permissions for every app that can handle the intent
						List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(
								intent,
								PackageManager.MATCH_DEFAULT_ONLY);
						// The content URI belongs to this app, so each activity that can resolve
						// the intent is granted read and write access to it explicitly.
						for (ResolveInfo resInfo : resInfoList) {
							String packageName = resInfo.activityInfo.packageName;
							grantUriPermission(
									packageName,
									contentUri,
									Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						}
						// 18990888 is the request code that onActivityResult checks before it
						// shows the success toast.
						startActivityForResult(intent, 18990888);
					}

					catch(Exception e){
						// Reached when building or starting the crop intent throws. It offers a
						// chooser of apps that accept the image as attached data, after the same
						// per-package URI grants.
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.setDataAndType(contentUri, "image/jpeg");
						intent.putExtra("mimeType", "image/jpeg");

						// Manually grant permissions for every app that can handle the intent
						List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(
								intent,
								PackageManager.MATCH_DEFAULT_ONLY);
						for (ResolveInfo resInfo : resInfoList) {
							String packageName = resInfo.activityInfo.packageName;
							grantUriPermission(
									packageName,
									contentUri,
									Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						}

						// onActivityResult does not check this request code or 1234123, so no
						// toast follows these paths.
						startActivityForResult(Intent.createChooser(intent, ""), 928743987);
					}
				}

				else{
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.setDataAndType(contentUri, "image/jpeg");
					intent.putExtra("mimeType", "image/jpeg");

					// Manually grant permissions for every app that can handle the intent
					List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(
							intent,
							PackageManager.MATCH_DEFAULT_ONLY);
					for (ResolveInfo resInfo : resInfoList) {
						String packageName = resInfo.activityInfo.packageName;
						grantUriPermission(
								packageName,
								contentUri,
								Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					}

					startActivityForResult(Intent.createChooser(intent, ""), 1234123);
				}
			}
		});
	}

	/**
	 * Returns the largest power of two that keeps half of each dimension, divided by the sample
	 * size, above the requested size. options must already hold outWidth and outHeight. Example: a
	 * 4000x3000 image with 1000x750 requested gives halves 2000x1500. 2000>1000 and 1500>750, so
	 * the size becomes 2. Then 1000>1000 fails, so the result is 2, which decodes to 2000x1500.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	public void ShareImageDefault(final String imagePath) {
		runOnUiThread(new Runnable() {
			public void run() {
				ShareOneImage(imagePath);
			}
		});

	}

	public void ShareAppDefault(final String textForShare) {
		runOnUiThread(new Runnable() {
			public void run() {
				shareHelper.ShareDefaultText(textForShare);
			}
		});

	}

	/**
	 * Decodes the image, writes it again as a PNG into a Pictures folder under the app's files
	 * directory, and shares that copy through a content URI. The file name is built from the
	 * current time down to the second, so two shares in the same second write the same file. Any
	 * failure, including a null bitmap from an unreadable path, is logged and then closes the
	 * progress dialog.
	 */
	public void ShareOneImage(String imagePath)
	{
		try {

			Bitmap bitmap = BitmapFactory.decodeFile(imagePath, null);

			String root = getApplicationContext().getFilesDir().getAbsolutePath();

			File myDir = new File(root + "/Pictures");

			myDir.mkdirs();

			// The time stamp comes before "image.png", so a share at 14:05:09 gives a name ending
			// in "_14_05_09image.png".
			String uniqueKey = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());

			String fname = uniqueKey + "image.png";

			File file = new File(myDir, fname);

			try (FileOutputStream out = new FileOutputStream(file)) {
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
			}

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM, getUriForShare(file.getAbsolutePath()));
			startActivity(shareIntent);

		} catch (Exception ex) {
			Log.i("exceptionII",ex.toString());
			DismissProgressDialog();
		}
	}

	/**
	 * Does nothing when no dialog has been created yet.
	 */
	private void DismissProgressDialog() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * The dialog is created once and reused. It cannot be dismissed by the user, only through
	 * DismissProgressDialog.
	 */
	private void ShowProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	private Uri getUriForShare(String fullPath) {
		return FileProvider.getUriForFile(this,
				"com.awesomejigsawpuzzles.logicpuzzles.fileProvider",
				new File(fullPath));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			// Only the crop-and-set wallpaper request shows the player a confirmation toast, and
			// only when the result is RESULT_OK.
			if (requestCode == 18990888) {
				Log.i("WALLPAPER2","prosao ovde");

				if (resultCode == RESULT_OK) {
					Log.i("WALLPAPER2","prosao ovde 2");
					Toastuj(getString(R.string.toast_message));
					Log.i("WALLPAPER2","prosao ovde 3");
				}

			}

			// A result for request code 1 with RESULT_OK is only logged.
			if (requestCode == 1 && resultCode == RESULT_OK) {
				LogToConsole("POZVAO REKLAMU POSLE SHARE");

			}

		} catch (Exception e) {
		}
	}

	public void MoreAppsAndroidStudio(){
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					// Opens the developer page in the store app through the market scheme. If
					// startActivity throws because no app handles that scheme, it falls back to
					// the web address; if that fails too, the error is ignored.
					Uri uri = Uri.parse("market://dev?id=1234567890123456789");
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(goToMarket);
				} catch (Exception e) {
					try {
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri
								.parse("https://play.google.com/store/apps/dev?id=1234567890123456789"));
						startActivity(goToMarket);
					} catch (Exception ex) {
					}
				}
			}
		});
	}

	/**
	 * Stores the continuation name for a later ContinueExecution before asking the interstitial
	 * helper, on the UI thread, to handle the placement. The parameter hides the field of the same
	 * name, so the assignment needs this.
	 */
	public void Reklame(final String placement,String nextFunctionToExecute,final String valueForNativeInterstitial){
		Log.d("POZVAO REKLAME", "POZVAO REKLAME");
		this.nextFunctionToExecute=nextFunctionToExecute;
		runOnUiThread(new Runnable() {
			public void run() {
				interstitialHelper.CallInterstitial(UnityPlayerActivity.this,placement,valueForNativeInterstitial);
			}
		});
	}

	public void NativeFullScreenLoadedAndroidStudio(final String loaded){
		Log.d("POZVAO REKALME", "POZVAO NativeFullScreenLoadedAndroidStudio");

		runOnUiThread(new Runnable() {
			public void run() {
				interstitialHelper.NativeAdFullScreenLoaded(loaded);

			}
		});
	}

	public void SqueduleNotif(final int notifID, final String notifText, final int sekundi) {

		runOnUiThread(new Runnable() {
			public void run() {
				// Seconds are multiplied by 1000L, so the product is a long and large delays
				// cannot overflow int; for example, 3600 seconds adds 3,600,000 ms. If a very
				// negative delay makes the time negative, nothing is scheduled.
				final long futureInMillis = System.currentTimeMillis() + (sekundi * 1000L);

				if(futureInMillis<0){

				}
				else {

					Intent notificationIntent = new Intent(UnityPlayerActivity.this, NotifReceiver.class);
					notificationIntent.putExtra("SUBJECT_KEY", notifText);
					notificationIntent.putExtra("ID_KEY", notifID);

					final AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
					// Intents that differ only in extras count as equal, so the request code,
					// which is the notification ID, is what keeps alarms apart; a rescheduled ID
					// takes the new text.
					PendingIntent pendingIntent = PendingIntent.getBroadcast(UnityPlayerActivity.this, notifID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					// AlarmManager.set is inexact from API 19, so the system may batch the alarm
					// and deliver it later than futureInMillis.
					alarmManager.set(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent);
					Log.i("test_log", "Zakazuje notif sa tekstom: " + notifText + ", " + "id-jem: " + notifID + " za " + sekundi +" sekundi");
				}
			}

		});

	}

	/**
	 * Cancels both the pending alarm and any notification already shown under the same ID.
	 */
	public void UnSqueduleNotif(final int notifID){
		runOnUiThread(new Runnable() {
			public void run() {
				NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				if (Context.NOTIFICATION_SERVICE != null) {
					CancelAlarm(notifID);
					notificationManager.cancel(notifID);
				}
				Log.i("test_log", "Otkazuje notif sa id-jem: " + notifID);
			}
		});

	}

	/**
	 * Builds an intent with the same component and uses the same request code as SqueduleNotif.
	 * Extras are not compared, so getBroadcast returns a PendingIntent that matches the scheduled
	 * one.
	 */
	public void CancelAlarm(int id) {
		// Get the alarm manager service
		AlarmManager am = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

		// Create the same intent, and thus a matching PendingIntent to the original
		Intent notificationIntent = new Intent(this, NotifReceiver.class);

		// Use same request code as when scheduling to get a matching PendingIntent
		PendingIntent alarmSender = PendingIntent.getBroadcast(this, id, notificationIntent, 0);

		// Cancel the PendingIntent and the alarm
		alarmSender.cancel();
		// Cancelling both the PendingIntent and the alarm stops any later delivery for this ID.
		am.cancel(alarmSender);
	}

	/**
	 * Only the exact strings "true" and "false" have an effect; any other value does nothing. A
	 * shown native banner hides the regular banner, and a hidden one hands the decision to the
	 * banner manager's state check.
	 */
	public void NativeBannerShownAndroidStudio(String bannerShown)
	{
		if(bannerShown.equals("true"))
			HideBanner();
		else if(bannerShown.equals("false"))
			ShowBannerAndroidStudio();
	}

	public void ShowBannerAndroidStudio(){
		runOnUiThread(new Runnable() {
			public void run() {
				bannerAdsManager.CheckRegularBannerState();
			}
		});
	}


	public void HideBanner(){
		runOnUiThread(new Runnable() {
			public void run() {
				bannerAdsManager.HideRegularBanner();
			}
		});

	}
}
