/*
 * Connects the native game, through the OnJniListener callbacks, to Android UI and to the payment,
 * ad and analytics SDK singletons. The hosting activity must call onCreate, which registers the
 * init, pay and ad listeners before the SDK's own onCreate and checkPay run, and it forwards its
 * other lifecycle events to the matching methods here. Integer codes arriving in onGameRequest
 * choose the action and also set mRequest and mAdPlacement. The dialog click handler and later ad
 * requests read that shared state. Results from SDK callbacks and dialogs are passed back through
 * methods of g.
 */
package com.welsatec.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welsatec.ladder.R;
import com.welsatec.util.GameView;
import com.welsatec.util.JniProxy;
import com.welsatec.util.OnJniListener;
import com.welsatec.util.g;
import com.zeus.sdk.AresAnalyticsAgent;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.plugin.ifc.IApplicationListener;
import com.zeus.sdk.tools.SdkTools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class Ladder implements OnJniListener
	,DialogInterface.OnClickListener
	,IApplicationListener {

	private static String TAG = "Ladder";

    private Activity      mActivity;
	private GameView      mGameView;
	private DisplayMetrics mDisplayMetrics;
	/**
	 * Placement name used for interstitial and reward ads. It starts empty and is overwritten by
	 * the SE_VIDEO_TYPE_* codes, most mapped ad event codes and the gotoMarket award, so later
	 * show or availability requests reuse whatever value was set last.
	 */
	private String mAdPlacement = "";

	/**
	 * Last code given to onGameRequest. onClick checks it to tell a redemption code dialog
	 * (SE_EXCHANGE) from other input dialogs, so any request that arrives while a dialog is open
	 * changes how that dialog's text is handled.
	 */
	private int mRequest = 0;
	/**
	 * Item id of the last purchase started by onStartIap; the pay result callback passes it to g.f
	 * together with the outcome.
	 */
	private int mIapName;
    private int mGraphic = 0;


	private static final int SE_INIT    = -1;
	private static final int SE_EXIT    = 0;
	private static final int SE_MOREGAME= 2;
	private static final int SE_RATE    = 1;
	private static final int SE_MARKET    = 5;
	private static final int SE_SHARE    = 6;
	private static final int SE_UPDATE_USERNAME = 4;
	private static final int SE_EXCHANGE = 3 ;

	private static final int SE_GOOGLEPLUS = 30;
	private static final int SE_GOOGLEPLUS_AVAILABLE = 31;
	private static final int SE_FACEBOOK = 32;
    private static final int SE_FACEBOOK_LOGIN = 33;
    private static final int SE_FACEBOOK_LOGOUT = 34;
	private static final int SE_FACEBOOK_INVITE = 35;
	private static final int SE_FACEBOOK_AVAILABLE = 36;

	private static final int SE_INPUT_PHONE = 60;
	private static final int SE_INPUT_QQ = 61;
	private static final int SE_INPUT_ADDRESS = 62;

	private static final int SE_VIDEO_TYPE_FREE = 101;
	private static final int SE_VIDEO_TYPE_GIFT = 102;
	private static final int SE_VIDEO_TYPE_RELIVE = 103;
	private static final int SE_VIDEO_TYPE_DOUBLE = 104;

	private static final int SE_TWITTER = 45;

	private static final int SE_GAME_START = 10;
	private static final int SE_GAME_PAUSE = 11 ;
	private static final int SE_GAME_RESUME = 12;
	private static final int SE_GAME_WIN = 13 ;
	private static final int SE_GAME_LOSE = 14 ;

	private static final int SE_DISABLE_AD = 25;

	private static final int SE_DISABLE_AD_COST = 28;
	private static final int SE_COST_TOTAL = 29;

	private static final int SE_SHOW_INTER  = 20;
	private static final int SE_SHOW_BANNER = 21; //显示Banner
	private static final int SE_HIDE_BANNER = 22; // 隐藏Banner
	private static final int SE_VIDEO_AVAILABLE = 23;
	private static final int SE_VIDEO = 24; //显示激励视频
	private static final int SE_SHOW_NATIVE  = 26;
	private static final int SE_HIDE_NATIVE = 27; // 隐藏原生

    /**
     * Mapped ad event codes. In onGameRequest, 1001 to 1005 set a placement and show an
     * interstitial, 1006 shows the bottom banner, and 1007 to 1009 set a placement and show a
     * reward ad.
     */
    private static final int SE_AD_EVENT_ID_MAP_1 = 1001 ;
    private static final int SE_AD_EVENT_ID_MAP_2 = 1002 ;
    private static final int SE_AD_EVENT_ID_MAP_3 = 1003 ;
    private static final int SE_AD_EVENT_ID_MAP_4 = 1004 ;
    private static final int SE_AD_EVENT_ID_MAP_5 = 1005 ;
    private static final int SE_AD_EVENT_ID_MAP_6 = 1006 ;
    private static final int SE_AD_EVENT_ID_MAP_7 = 1007 ;
    private static final int SE_AD_EVENT_ID_MAP_8 = 1008 ;
    private static final int SE_AD_EVENT_ID_MAP_9 = 1009 ;

    /**
     * Only the activity is kept here. The SDKs are initialised later in onCreate, and the display
     * metrics are read only when SetGameView is called.
     */
    public Ladder(Activity activity){
		mActivity = activity;

		ArrayList<String> adUnitIdList = new ArrayList<>();

		adUnitIdList.add("REWARD-9201151");
		adUnitIdList.add("DEFAULT-4063258");
	}



	/**
	 * The ad SDK gets the back press first, and the platform SDK is asked to exit only when that
	 * call returns false. onGameRequest posts this to the UI thread for SE_EXIT.
	 */
	private void ExitGame(){
		if (AresAdSdk.getInstance().onBackPressed()) {

		} else {
			AresPlatform.getInstance().exitSDK();
		}
	}

	/**
	 * Sends two fixed "off" flags, the state of each remote switch as "on" or "off", and the
	 * channel name to g.OnConsole. It then fetches the date on a separate thread.
	 */
	private void GameStart(){
		g.OnConsole("GameTest","off") ;
		g.OnConsole("Frame","off") ;
		g.OnConsole("GameIAP",SdkTools.swichState("pay_estimate") ? "on" : "off") ;
		g.OnConsole("IfShowMarket",SdkTools.swichState("showMarket") ? "on" : "off") ;
		g.OnConsole("IfShare",SdkTools.swichState("share") ? "on" : "off") ;
		g.OnConsole("IfRemovead ",SdkTools.swichState("removead") ? "on" : "off") ;
		g.OnConsole("IfIncentive_ad",SdkTools.swichState("incentive_ad") ? "on" : "off") ;

		g.OnConsole("Publish_channel", SdkTools.getChannelName()) ;

		// The standard time is fetched on a new thread and formatted as year-month-day before it
		// is sent under "GetDay". If any step throws, the exception is only printed and no GetDay
		// value is sent.
		new Thread(new Runnable() {
			public void run()
			{
				try {
					long currentTime = SdkTools.getStandardTime();
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					String date = format.format(new Date(currentTime));
					g.OnConsole("GetDay",date) ;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void SetGraphic(int graphic){
		if(mGraphic!=graphic){
			mGraphic = graphic;
		}
	}

	/**
	 * Decodes an asset into a Bitmap. It returns null when the asset can't be opened, and
	 * BitmapFactory also yields null for data it can't decode.
	 */
	private Bitmap getImageFromAssetsFile(String fileName)
	{
		Bitmap image = null;
		AssetManager am = mActivity.getResources().getAssets();
		try
		{
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Registers the listeners for platform init, login and pay results, for ad initialisation and
	 * for ad callbacks. onCreate calls this before the SDK's own onCreate.
	 */
	private void initSDK() {
		AresPlatform.getInstance().init(mActivity, new AresInitListener() {
			@Override
			public void onInitResult(int code, String msg) {
				Log.d(TAG,"init result.code:" + code + ";msg:" + msg);
			}

			@Override
			public void onLoginResult(int code, AresToken data) {
				// Login result code 4 is the only one acted on, and only by logging the token as
				// JSON.
				if (code == 4) {
					Log.d(TAG, "data:" + JSON.toJSONString(data));

				}
			}

			@Override
			public void onSwitchAccount(AresToken data) {
				Log.d(TAG, "data:" + JSON.toJSONString(data));
			}

			@Override
			public void onLogout() {

			}

			@Override
			public void onPayResult(int i, String s) {
				Log.d(TAG, "pay result. code:" + i + ";msg:" + s);
				// Code 10 reports the order to the SDK and then calls g.f with mIapName and
				// g.i(7). Codes 11, 33 and 34 call g.f with g.i(8) instead, and any other code is
				// only logged.
				switch (i) {
					case 10: {

						// The message is parsed as a JSON object, and its orderID and productId
						// fields are read by name.
						JSONObject object = JSON.parseObject(s);
						SdkTools.gameReceivePayResultEvent(object.getString("orderID"), object.getString("productId"));
						g.f(mIapName, g.i(7));

						break;
					}
					case 11:
            g.f(mIapName, g.i(8));
						break;
					case 33:
            g.f(mIapName, g.i(8));
						break;
					case 34:
            g.f(mIapName, g.i(8));
						break;
									default: {
					}
				}
			}
		});



		AresAdSdk.getInstance().init(mActivity, new IAdListener() {

			public void onAward(final String content) {
			}
			@Override
			public void onInitResult(int code, final String msg) {
			}

		});

		// Only ON_REWARD callbacks are forwarded with their event id, under "Video" for video ads
		// or "Interstitial" for interstitials. Every other callback type and ad type is only
		// logged.
		AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
			@Override
			public void onAdCallback(AdType adType, final AdCallbackType adCallbackType, final String eventId) {
				Log.d(TAG, "onAdCallback: adType=" + adType +",adCallbackType="+ adCallbackType +",eventType="+ eventId);
				if(adCallbackType == AdCallbackType.ON_REWARD) {
					if (adType == AdType.VIDEO) {
						g.OnConsole("Video", eventId);
					} else if (adType == AdType.INTERSTITIAL) {
						g.OnConsole("Interstitial", eventId);
					}
				}
			}
		});


	}

	/**
	 * The image is read from share.jpg in the storage path given by JniProxy; the text argument is
	 * not added to the intent.
	 */
	private void share(String text){
		Uri imageUri;

		// The storage path is joined directly to the file name, so it has to end with a separator
		// for the file to be found.
		File imageFile = new File(JniProxy.GetStoragePath()+"share.jpg");
		imageUri = Uri.fromFile(imageFile);

		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

		Intent chooserIntent = Intent.createChooser(shareIntent, "分享到：");
		mActivity.startActivity(chooserIntent);

	}

	/**
	 * Keeps the view and reads the current display metrics. Only when the density is at least 3.0
	 * and the dpi at least 480 does it call SetSizeScale with 2 and 3. For example, a 1080x1920
	 * screen at density 3.0 and 480 dpi qualifies, while 2.75 at 440 dpi leaves the view's scale
	 * unchanged.
	 */
	public void SetGameView(GameView gv){
		mGameView = gv;
	    mDisplayMetrics = new DisplayMetrics();
	    mActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
	    
	    int width = mDisplayMetrics.widthPixels;
	    int height = mDisplayMetrics.heightPixels;
	    float fDensity = mDisplayMetrics.density;
		int  nDensityDPI = mDisplayMetrics.densityDpi;
        Log.i(TAG,"Screen Ratio: ["+width+"x"+height+"],density="+fDensity+",densityDpi="+nDensityDPI);

		Log.i(TAG,"Screen mDisplayMetrics: "+ mDisplayMetrics);
	    if(fDensity >= 3.0 && nDensityDPI>=480){
	    	mGameView.SetSizeScale(width,height,2,3);
	    }
	}
	
	/**
	 * title is a string resource id. The dialog is built on the UI thread from the input_view
	 * layout, and both of its buttons report to this object's onClick, which finds the text field
	 * by id.
	 */
	public void ShowInputDialog(final int title){
		
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				View formElement = LayoutInflater.from(mActivity).inflate(R.layout.input_view, null);
	    		     		    		
				AlertDialog.Builder  ad = new AlertDialog.Builder(mActivity);
				ad.setTitle(title);
				ad.setIcon(R.drawable.ic_launcher);

				ad.setView(formElement);
				ad.setPositiveButton(R.string.confirm,Ladder.this);
				ad.setNegativeButton(R.string.cancel,Ladder.this);
				ad.create().show();
			}
		});
    }
	
	/**
	 * Only the positive button does anything. The text is trimmed, and empty input is dropped
	 * without a callback. If SE_EXCHANGE was the last request, the text is sent as a redemption
	 * code; otherwise it goes to g.OnInputText with its length.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		 if(which==DialogInterface.BUTTON_POSITIVE){
	    	   AlertDialog ad = (AlertDialog)dialog;
	    	   EditText txtView = ad
	    			   .findViewById(R.id.editText_prompt);
	    	   final String sDlg = txtView.getText().toString().trim();
	    		    		   
    		   if(sDlg.length() <= 0) return;
    		   
    		   	if(mRequest==SE_EXCHANGE){

					// Both outcomes are passed back, under "ExchangeOK" with the message or
					// "ExchangeFailed" with the error. A failure also shows a short toast with the
					// error text.
					SdkTools.useRedemptionCode(sDlg, new DataCallback<String>() {
						@Override
						public void onSuccess(final String msg) {
							g.OnConsole("ExchangeOK",msg);
						}

						@Override
						public void onFailed(final int errorCode, final String errorMsg) {

 							Toast.makeText(mActivity,"兑换失败："+errorMsg, Toast.LENGTH_SHORT).show();
							g.OnConsole("ExchangeFailed",errorMsg);
						}
					});

				} else {
					g.OnInputText(sDlg,sDlg.length());
				}

	       }		
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AresSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		AresSDK.getInstance().onConfigurationChanged(newConfig);
	}

	/**
	 * The order matters here. initSDK registers the listeners before the SDK's onCreate runs, and
	 * checkPay is called last.
	 */
	public void onCreate(Bundle savedInstanceState) {
		initSDK();
		AresSDK.getInstance().onCreate();
		checkPay();
	}

	/**
	 * Besides forwarding onDestroy, this also shuts down the ad SDK.
	 */
	public void onDestroy() {
		AresSDK.getInstance().onDestroy();
		AresAdSdk.getInstance().exit();
	}

	public void onNewIntent(Intent intent) {
		AresSDK.getInstance().onNewIntent(intent);
	}

	public void onPause() {
		AresSDK.getInstance().onPause();
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		AresSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
	}

	public void onRestart() {
		AresSDK.getInstance().onRestart();
	}

	/**
	 * Besides forwarding, this tells the game "onResume" and hands the ad SDK the current activity
	 * each time the activity resumes.
	 */
	public void onResume() {
		g.OnConsole("onResume","") ;
		AresSDK.getInstance().onResume();
		AresAdSdk.getInstance().setCurrentActivity(mActivity);
	}

	public void onStart() {
		AresSDK.getInstance().onStart();
	}

	public void onStop() {
		AresSDK.getInstance().onStop();
	}

	/**
	 * The application proxy callbacks do nothing; all SDK forwarding happens in the activity
	 * lifecycle methods above.
	 */
	@Override
	public void onProxyCreate() {

	}

	@Override
	public void onProxyTrimMemory(int level) {

	}

	@Override
	public void onProxyConfigurationChanged(Configuration configuration) {

	}

	@Override
	public void onProxyLowMemory() {
	}

	@Override
	public void onProxyTerminate() {
	}

	@Override
	public void onProxyAttachBaseContext(Context context) {

	}

	/**
	 * The toast is posted to the UI thread so the method can be called from any thread.
	 */
	void ShowToastText(final String text){
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
			}
			
		});		
	}

	/**
	 * When the market flow grants an award, the game is told "Market", the placement becomes
	 * "signin" and an interstitial is shown. That placement stays set for later ad requests.
	 */
	public void gotoMarket(){
		SdkTools.gotoMarket(new AresAwardCallback() {
			@Override
			public void onAward(String content) {
				Log.d(TAG, "goto market award.");
				g.OnConsole("Market", "") ;
				mAdPlacement="signin";
				AresAdSdk.getInstance().showInterstitialAd(mActivity,mAdPlacement);
			}
		});
	}

	/**
	 * Dispatches a request code from the game. Every code, handled or not, is stored in mRequest
	 * first. True is returned for every code except SE_VIDEO_AVAILABLE and SE_DISABLE_AD, which
	 * return a computed answer.
	 */
	@Override
	public boolean onGameRequest(int request) {
		mRequest = request;
		switch (request) {
			case SE_INIT:
				break;
			case SE_EXIT:
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						ExitGame();
					}
				});
				break;
			case SE_MOREGAME:
				JniProxy.OpenURL("http://studio.example/games/");
				break;
			case SE_RATE:
                JniProxy.RateGame();
                break;
			case SE_EXCHANGE:
				ShowInputDialog(R.string.exchange);
				break;
			case SE_UPDATE_USERNAME:
				ShowInputDialog(R.string.rename);
				break;
			case SE_MARKET: {
				gotoMarket();
				break;
			}
			// These three codes share one dialog. Because mRequest is not SE_EXCHANGE for any of
			// them, onClick passes their text to g.OnInputText.
			case SE_INPUT_PHONE:
			case SE_INPUT_QQ:
			case SE_INPUT_ADDRESS:
				ShowInputDialog(R.string.input_message);
				break;

			case SE_SHARE: {
				String smsgInvite = "http://publisher.example/games/rainbowladder/download.html";
				share(smsgInvite);
			}
			break;

			// With no break, SE_SHOW_INTER shows the interstitial for the current placement and
			// then also shows the bottom "main" banner.
			case SE_SHOW_INTER : {
				AresAdSdk.getInstance().showInterstitialAd(mActivity,mAdPlacement);
			}// do not break here.
			case SE_SHOW_BANNER: {
				AresAdSdk.getInstance().showBannerAd(mActivity,Gravity.BOTTOM,"main");break;
			}
			case SE_HIDE_BANNER: {
				AresAdSdk.getInstance().closeAd(AdType.BANNER);
			}
			break;
			case SE_SHOW_NATIVE:
			case SE_HIDE_NATIVE: {
				AresAdSdk.getInstance().closeAd(AdType.NATIVE);
			}
			break;

			// Reports true only when ads are included, the "incentive_ad" switch is on and a
			// reward ad exists for the current placement in mAdPlacement; any other case falls through to
			// false.
			case SE_VIDEO_AVAILABLE:
				if (AresAdSdk.getInstance().isIncludeAd() && SdkTools.swichState("incentive_ad")) {
					Log.d(TAG, "SE_VIDEO_AVAILABLE: incentive_ad "+mAdPlacement);
					AdType adType = AresAdSdk.getInstance().hasRewardAd(mActivity,mAdPlacement);
					if(adType!=AdType.NONE) {
						Log.d(TAG, "SE_VIDEO_AVAILABLE: true "+mAdPlacement);
						return true;
					}
				}
				Log.d(TAG, "SE_VIDEO_AVAILABLE: false "+mAdPlacement);
				return false;
			// Uses whatever placement the last SE_VIDEO_TYPE_* or mapped event left in mAdPlacement;
			// it starts out empty.
			case SE_VIDEO: {
				AresAdSdk.getInstance().showRewardAd(mActivity,mAdPlacement);
			}
				break;
			case SE_DISABLE_AD:
				// Returns the "removead" remote switch directly instead of the usual true.
				return SdkTools.swichState("removead");
			// Both cost codes send an amount from the ad SDK as a decimal string and then return
			// true.
			case SE_DISABLE_AD_COST: {
				g.OnConsole("DISABLE_AD_COST", String.valueOf(AresAdSdk.getInstance().getNoAdAmount()));
				break;
			}
			case SE_COST_TOTAL: {
				g.OnConsole("COST_TOTAL", String.valueOf(AresAdSdk.getInstance().getPayAmount()));
				break;
			}
			case SE_GAME_START:
				GameStart();
				break;

			// These four only choose the placement name kept in mAdPlacement; the ad itself is shown
			// later by SE_VIDEO or SE_SHOW_INTER, which read it.
			case SE_VIDEO_TYPE_FREE:
				mAdPlacement="free";
				break;
			case SE_VIDEO_TYPE_GIFT:
				mAdPlacement="gift";
				break;
			case SE_VIDEO_TYPE_RELIVE:
				mAdPlacement="relive";
				break;
			case SE_VIDEO_TYPE_DOUBLE:
				mAdPlacement="double";
				break;
			// Each mapped event sets the placement first and then shows the ad, so mAdPlacement also
			// stays set for later SE_VIDEO or SE_VIDEO_AVAILABLE requests.
			case SE_AD_EVENT_ID_MAP_1: {
				mAdPlacement = "home";
				AresAdSdk.getInstance().showInterstitialAd(mActivity,mAdPlacement);
				break;
			}
			case SE_AD_EVENT_ID_MAP_2: {
				mAdPlacement = "shop";
				AresAdSdk.getInstance().showInterstitialAd(mActivity,mAdPlacement);
				break;
			}
			case SE_AD_EVENT_ID_MAP_3: {
				mAdPlacement = "noaction";
				AresAdSdk.getInstance().showInterstitialAd(mActivity,mAdPlacement);
				break;
			}
			case SE_AD_EVENT_ID_MAP_4: {
				mAdPlacement = "signin";
				AresAdSdk.getInstance().showInterstitialAd(mActivity,mAdPlacement);
				break;
			}
			case SE_AD_EVENT_ID_MAP_5: {
				mAdPlacement = "end";
				AresAdSdk.getInstance().showInterstitialAd(mActivity,mAdPlacement);
				break;
			}
			// Unlike the other mapped events, this one leaves mAdPlacement unchanged.
			case SE_AD_EVENT_ID_MAP_6: {
				AresAdSdk.getInstance().showBannerAd(mActivity,Gravity.BOTTOM,"main");
				break;
			}
			case SE_AD_EVENT_ID_MAP_7: {
				mAdPlacement="free";
            	AresAdSdk.getInstance().showRewardAd(mActivity,mAdPlacement);
				break;
			}
			case SE_AD_EVENT_ID_MAP_8: {
				mAdPlacement="gift";
				AresAdSdk.getInstance().showRewardAd(mActivity,mAdPlacement);
				break;
			}
			case SE_AD_EVENT_ID_MAP_9: {
				mAdPlacement="relive";
				AresAdSdk.getInstance().showRewardAd(mActivity,mAdPlacement);
				break;
			}
		}
		return true;
	}

	public void checkPay() {
		AresPlatform.getInstance().checkPay(new AresPayListener() {
			@Override
			public void onResult(int i, String s) {
				Log.d(TAG, "code=" + i+", msg=" + s);
				if(i == 10) {
					g.OnConsole("CheckPayOK", s);
				}
			}
		});
	}

	@Override
	public boolean onHasInterstitial(String placement) {
		AresAdSdk.getInstance().hasInterstitialAd(mActivity,placement);
		return true;
	}

	@Override
	public boolean onHasVideo(String placement) {
		Log.d(TAG, "onHasVideo :" + placement);
		return true;
	}

	/**
	 * The requested placement is only logged; the video is always shown with the "gift"
	 * placement.
	 */
	@Override
	public void onShowVideo(String placement) {
		Log.d(TAG, "onShowVideo :" + placement);
		AresAdSdk.getInstance().showVideoAd(mActivity, "gift");
	}

	@Override
	public void onShowInterstitial(String placement) {
		AresAdSdk.getInstance().showInterstitialAd(mActivity,placement);
	}

	/**
	 * "start_battle" and "finish_battle" start and finish the analytics level named "game"; any
	 * other name is sent as a plain event.
	 */
	@Override
	public void onEventRecord(String event_name) {
		switch (event_name) {
			case "start_battle":
				AresAnalyticsAgent.startLevel("game");
				break;
			case "finish_battle":
				AresAnalyticsAgent.finishLevel("game");
				break;
			default:
				AresAnalyticsAgent.onEvent(event_name);
				break;
		}
	}

	/**
	 * Sends the single key and value as the event's parameter map.
	 */
	@Override
	public void onEventRecord(String event_name, String key, String value) {
		HashMap<String, String> param = new HashMap<>();
		param.put(key, value);
		AresAnalyticsAgent.onEvent(event_name, param);
	}

	/**
	 * Works like the three-argument form but uses onEventValue, which also passes duration with
	 * the event.
	 */
	@Override
	public void onEventRecord(String event_name, String key, String value, int duration) {
		HashMap<String, String> kv = new HashMap<>();
		kv.put(key, value);
		AresAnalyticsAgent.onEventValue(event_name,kv,duration);
	}

	/**
	 * The payment request posted to the UI thread uses IapId. mIapName is stored for the pay
	 * result callback, which reads it later, so a second purchase started before the first result
	 * arrives replaces the item that gets reported.
	 */
	@Override
	public void onStartIap(final int IapId) {
		mIapName = IapId;
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PayParams params = new PayParams();
				params.setBuyNum(1);
				params.setProductId(String.valueOf(IapId));
				// Only ids 1, 2 and 3 get a price, name and description. Any other id is sent to
				// pay with only its product id and a quantity of 1.
				switch (IapId) {
					case 1:
						params.setPrice(6);
						params.setProductName("小型尺子礼包");
						params.setProductDesc("获得30个尺子");
						break;
					case 2:
						params.setPrice(18);
						params.setProductName("中型尺子礼包");
						params.setProductDesc("获得90个尺子");
						break;
					case 3:
						params.setPrice(30);
						params.setProductName("大型尺子礼包");
						params.setProductDesc("获得200个尺子");
						break;
					default:
						break;
				}
				AresPlatform.getInstance().pay(mActivity, params);
			}
		});
	}
}
