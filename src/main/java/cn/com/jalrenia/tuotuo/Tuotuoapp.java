/*
 * Application subclass holding the process-wide sound flags that activities read and change, a
 * static application context, and the SDK set-up that SplashActivity runs through appInit once the
 * privacy agreement is accepted.
 */
package cn.com.jalrenia.tuotuo;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class Tuotuoapp extends Application {
    public static Context context;
    public boolean sound=true;
    /**
     * Starts true: screens treat the background music service as running until one of them stops
     * it and clears this flag.
     */
    public boolean bgsound=true;

    public boolean isSound() {		return sound;	}
    public void setSound(boolean sound) {		this.sound = sound;  }

    public boolean isBgsound() { return bgsound;	}
    public void setBgsound(boolean bgsound) { this.bgsound = bgsound;	}

    @Override
    public void onCreate() {
        super.onCreate();
        // Set when the process starts; getAppContext returns null only before this point.
        context = getApplicationContext();
    }

    public static void appInit(Context context) {

        initUmeng(context);

        initStrictMode();
    }

    public static void initUmeng(Context context){
        //友盟初始化
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE,null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        UMConfigure.setLogEnabled(false);
    }

    public static void initStrictMode() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
