/*
 * Hosts the native game inside an EngineActive activity and loads the "game" native library when
 * the class is first loaded. onCreate builds the MMPaid object and registers one banner and three
 * full-screen ad providers with admgr before super.onCreate runs, then starts weAd and calls
 * BottomAd. The quit and gift ad overrides forward to weAd. The lifecycle overrides only call the
 * parent.
 */
package com.garvivik.WinTime;

import android.os.Bundle;

import com.engine.Admob;
import com.engine.AdmobBanner;
import com.engine.ChartBoost;
import com.engine.EngineActive;
import com.engine.MMPaid;
import com.engine.Playheaven;
import com.engine.WGiftListener;
import com.garvivik.weAd;

public class WinTime extends EngineActive {
	
	/**
	 * Runs once when the class is loaded, before any instance exists; a missing library throws
	 * UnsatisfiedLinkError here.
	 */
	static
	{
		System.loadLibrary("game");
	}
	
	MMPaid mm;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
		mm=new MMPaid("YOUR_MM_APP_ID","YOUR_MM_APP_KEY",this);
		
        admgr.AddBannerAd(new AdmobBanner("YOUR_ADMOB_BANNER_UNIT_ID",admgr,this));
        admgr.AddFullAd(new ChartBoost("YOUR_CHARTBOOST_APP_ID","YOUR_CHARTBOOST_APP_SIGNATURE",admgr,this));
        admgr.AddFullAd(new Admob("YOUR_ADMOB_INTERSTITIAL_UNIT_ID",admgr,this));
        admgr.AddFullAd(new Playheaven("YOUR_PLAYHAVEN_TOKEN", "YOUR_PLAYHAVEN_SECRET", "main_menu",admgr,this));
        
        super.onCreate(savedInstanceState);
        weAd.Start(this,new WGiftListener());
        BottomAd();
    }
    
    @Override 
	public void onDestroy(){
		super.onDestroy();
	}
    
    @Override 
	public void onPause(){
		super.onPause();
	}
	
    @Override 
	public void onStart(){
		super.onStart();
	}
    
    @Override
    protected void showQuitAd() {
    	// When weAd reports it could not show a quit ad, the app quits at once, so a quit request
    	// still ends the app.
    	if (!weAd.ShowQuitAd(this)) {
    		quitApp();
    	}
    }

    @Override
    protected void showGiftAd(int maxGift) {
    	weAd.ShowGiftAd(this, maxGift);
    }
    
    @Override
    protected boolean isGiftAdReady() {
    	return weAd.IsSelfAdReady();
    }
    
    @Override
    protected String GetPublishPlatformStr() {
        return "mm";
    }
}
