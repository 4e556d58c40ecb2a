/*
 * Hosts the Ladder game inside an Android activity. onCreate loads two native libraries, then
 * builds the Ladder game, a JniProxy bound to it and a GameView placed in a RelativeLayout, and
 * finally checks the external save directory. Most lifecycle, configuration, intent, permission
 * and activity-result callbacks are passed on to the Ladder object. Touch input is converted to
 * logical coordinates and handed to g.onTouch. onPause blocks the UI thread until the view's
 * thread has run a queued event.
 */
package com.welsatec.ladder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welsatec.game.Ladder;
import com.welsatec.util.GameView;
import com.welsatec.util.JniProxy;
import com.welsatec.util.g;

import java.io.File;
import java.security.MessageDigest;

public class GameActivity extends Activity {
	
	private static String TAG = "GameActivity";
    
	private GameView mView;
	private JniProxy mJniProxy;
	private Ladder mGame;
	private RelativeLayout mLayout;
	
	/**
	 * Builds the app's files directory under external storage and creates it if it is missing.
	 * Only readability decides the outcome; a non-writable state is just logged. When storage is
	 * unreadable, a toast is shown and the activity finishes, which happens after onCreate has
	 * already set up the game.
	 */
	public void checkSaveDirectory(){
		 boolean success = false;
	     boolean eSDisWritable = isExternalStorageWritable();
	     if(eSDisWritable ==false){
	    	 Log.d(TAG,"External Storage can't Write");
	     }

	     boolean eSDisReadable = isExternalStorageReadable();
	     if(eSDisReadable ==false){
	    	 Log.d(TAG,"External Storage can't read");
	    	 success = false;
	     }else{
	    	 // A read-only mount still counts as success here.
	    	 success = true;
	     }
	     //1.Get the /sdcard path
	     String sdCardDirPath = Environment.getExternalStorageDirectory().getPath();
	     //2.Build /sdcard/Android/data/<package>/files/ and make sure it exists
	     sdCardDirPath = sdCardDirPath + "/Android/data/"+ getPackageName() + "/files/";
	     // For example, "/sdcard" and this package give
	     // "/sdcard/Android/data/com.welsatec.ladder/files/".
	     _dirChecker(sdCardDirPath);
	     
	     this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	     
	     if(success == false){
	         Toast.makeText(this, R.string.app_read_storage_fail, Toast.LENGTH_LONG).show();
	         finish();
		 }
	}
	
	/**
	 * Creates the directory together with any missing parents. A failure is only logged, and the
	 * caller carries on.
	 */
	private void _dirChecker(String dir) {
		File f = new File(dir);
			if(!f.isDirectory())
			{
				if(!f.mkdirs())
				{
					Log.d(TAG,"create directory failed.");
				}
			}
	}
	
	public boolean isExternalStorageWritable() {
	    String state = Environment.getExternalStorageState();
	    return Environment.MEDIA_MOUNTED.equals(state);
	}
	
	public boolean isExternalStorageReadable() {
	    String state = Environment.getExternalStorageState();
	    return Environment.MEDIA_MOUNTED.equals(state) ||
	        Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}
	
	/**
	 * Results go to the game unchanged; super is not called.
	 */
	@Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        mGame.onActivityResult(requestCode, resultCode, intent);
    }

	/**
	 * Logs a Base64 SHA digest for each signing signature of the package. Any exception ends the
	 * method and nothing is reported.
	 */
	public void getKeyHashes() {
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo("com.welsatec.ladder",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
        }
    }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		mGame.onConfigurationChanged(newConfig);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "GameActivity:onCreate");

        // Both libraries are loaded before any game object is built.
        System.loadLibrary("openal");
        System.loadLibrary("zdladder");
        Log.d(TAG, "GameActivity:loadLibrary");

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        mGame = new Ladder(this); 
        // The proxy takes the game object, so mGame must be created first.
        mJniProxy = new JniProxy(this, mGame);
        mJniProxy.Init();
        
        mView = new GameView(getApplication(), this);

        mLayout = new RelativeLayout(this);
        mLayout.addView(mView);
        mGame.SetGameView(mView);

         getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
       		               	  WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        setContentView(mLayout);
        // The game's onCreate runs only after the view is attached and the content view is set.
        mGame.onCreate(savedInstanceState);
      	checkSaveDirectory();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy(); 
        mGame.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Only the first press of back reaches g.b(27). If it returns true, the key is reported as
    	// unhandled; otherwise the default back handling runs. Repeated back events and all other
    	// keys return false.
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            
            return g.b(27) ? false : super.onKeyDown(keyCode, event);
        } else {
            return false;
        }
    }
    
    @Override
    public void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	mGame.onNewIntent(intent);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        mGame.onPause();
        Log.d(TAG, "GameActivity:onPause");
        // A one-element array serves both as a lock and as a mutable flag that the anonymous
        // Runnable can set.
        final boolean is_pausing[] = new boolean[1];
        synchronized(mView) {
            mView.onPause();
            mView.queueEvent(new Runnable() {
                public final void run() {
                synchronized(is_pausing) {
                    is_pausing[0] = true;
                    is_pausing.notify();
                }
            }
        });
        }
        
        // Block until the view's thread has run the queued event
        synchronized(is_pausing) {
        	// The loop covers two cases: the runnable may already have run before wait is reached,
        	// and wait can wake spuriously. Interrupts are ignored, so the method returns only
        	// once the flag is set.
        	while (!is_pausing[0]) {
        		try {
                    is_pausing.wait();
                } catch (InterruptedException e) {
                }
            }
    	}
	}
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      mGame.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        mGame.onRestart();
    }

    @Override
    protected void onResume() {
        // The view resumes before the game, which reverses onPause, where the game pauses before
        // the view.
        super.onResume();
        mView.onResume();
        mGame.onResume();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        mGame.onStart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        mGame.onStop();
    }
    
    /**
     * Always consumes the event. DOWN, UP and MOVE report every pointer, while POINTER_DOWN and
     * POINTER_UP report only the pointer at the action index. For example, when the second of two
     * fingers lifts, only index 1 is sent. CANCEL sends nothing.
     */
    @Override   
    public boolean onTouchEvent(MotionEvent event) {
       	int action = event.getActionMasked(); 
    	int index = event.getActionIndex();
    	int count = event.getPointerCount();
        if (count > 0) {
        	int id = event.getPointerId(event.getPointerCount() - 1);
        	switch(action){
    	    	case MotionEvent.ACTION_DOWN:
    			case MotionEvent.ACTION_UP:
    				for(int i=0;i<count;i++){
    					id = event.getPointerId(i);
    					g.onTouch(action,id,mView.ScreenToLogic(event.getX(i)),mView.ScreenToLogic(event.getY(i)));
    				}
    				break;
    			case MotionEvent.ACTION_MOVE:
    				for(int i=0;i<count;i++){
    					id = event.getPointerId(i);
    					g.onTouch(action,id,mView.ScreenToLogic(event.getX(i)),mView.ScreenToLogic(event.getY(i)));
    				}
                	break;
                case MotionEvent.ACTION_POINTER_DOWN:
    			case MotionEvent.ACTION_POINTER_UP:
    				id = event.getPointerId(index);
    				g.onTouch(action,id,mView.ScreenToLogic(event.getX(index)),mView.ScreenToLogic(event.getY(index)));
    				break;
    			case MotionEvent.ACTION_CANCEL:
    				break;
        	}
    	} 
    	return true;
    } 

}
