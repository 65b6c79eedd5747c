/*
 * Runs the app's home screen: a three-page swipe view with one indicator dot per page, drawn in
 * day or night layouts depending on a stored setting and the current hour. onCreate inflates the
 * three pages and then wires each one: initHome1 fills the middle page, initHome0 the left game
 * grid, and initHome2 the right grid. Static fields (self, app, layout1-3, soundPool,
 * soundPoolMap) hold state so the static initHome2 can reach it. bgSoundState links the launch
 * handlers to onPause: "open" keeps background music playing across one pause, and "close" stops
 * it. onStart checks a server for a newer version on a worker thread.
 */
package cn.com.jalrenia.tuotuo;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import cn.carbs.android.library.MDDialog;
import cn.com.jalrenia.tuotuo.adatper.HomeGridViewAdapter;
import cn.com.jalrenia.tuotuo.adatper.MyPagerAdapter;
import cn.com.jalrenia.tuotuo.kidsong.KidSongMenuActivity;
import cn.com.jalrenia.tuotuo.util.AD;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.FindYouHttpPost;
import cn.com.jalrenia.tuotuo.util.T;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Activity shown as the hub; every child screen is started from here with
 * FLAG_ACTIVITY_NO_USER_ACTION.
 */
public class Home extends Activity {
    /**
     * Set in onCreate before anything else reads it; the static initHome2 and every listener use
     * it as the Context.
     */
    public static Home self;
    static Tuotuoapp app;
    /**
     * Recreated in each onResume and released in each onPause, so click sounds only work while the
     * activity is resumed.
     */
    private static SoundPool soundPool;
    private static Map<String, Integer> soundPoolMap;
    /**
     * Either "day" or "night"; fixed in onCreate and passed to both HomeGridViewAdapter instances
     * so the grid cells match the inflated layouts.
     */
    public static String theme = "day";

    private ViewPager myViewPager;
    private List<View> listViews;
    /**
     * One ImageView per page; the disabled dot marks the current page and every other dot stays
     * enabled.
     */
    private ImageView[] dots;
    /**
     * Page index of the disabled dot; must stay in 0..2 because it indexes dots directly.
     */
    private int currentIndex;
    private MyPagerAdapter myAdapter;
    private LayoutInflater mInflater;
    private long exitTime = 0L;
    /**
     * Static so the static initHome2 can read layout3; all three are replaced on every onCreate.
     */
    private static View layout1;
    private static View layout2;
    private static View layout3;

    /**
     * "open" tells the next onPause to keep background music because another screen of the app is
     * being launched; onPause then resets it to "close".
     */
    public static String bgSoundState;
    final Handler handler  = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        self = this;
        app = (Tuotuoapp) self.getApplication();
        // Starts as "close" so leaving the app without using a launch handler stops the music.
        bgSoundState = "close";

        //设置主题风格
        listViews = new ArrayList<>();
        mInflater = getLayoutInflater();
        // The hour-based theme is used only when the value read for NIGHT_THEME_SP / "open" (with
        // "true" as the given default) equals "true"; otherwise the day layouts are always used.
        if (T.getSP(self, "NIGHT_THEME_SP", "open", "true").equals("true")) {
            GregorianCalendar date = new GregorianCalendar();
            int hour = date.get(GregorianCalendar.HOUR_OF_DAY);
            // Day covers hours 6 through 17: at 06:00 or 17:59 the day layouts load, at 18:00 or
            // 05:59 the night ones.
            if (hour >= 6 && hour < 18) {
                theme = "day";
                layout1 = mInflater.inflate(R.layout.home_1, null);//自己建立的布局文件
                layout2 = mInflater.inflate(R.layout.home_2, null);//自己建立的布局文件
                layout3 = mInflater.inflate(R.layout.home_3, null);//自己建立的布局文件
            } else {
                theme = "night";
                layout1 = mInflater.inflate(R.layout.home_1_night, null);//自己建立的布局文件
                layout2 = mInflater.inflate(R.layout.home_2_night, null);//自己建立的布局文件
                layout3 = mInflater.inflate(R.layout.home_3_night, null);//自己建立的布局文件
            }
        } else {
            theme = "day";
            layout1 = mInflater.inflate(R.layout.home_1, null);//自己建立的布局文件
            layout2 = mInflater.inflate(R.layout.home_2, null);//自己建立的布局文件
            layout3 = mInflater.inflate(R.layout.home_3, null);//自己建立的布局文件
        }
        // Insertion order sets page indices: 0 is layout1 (game grid), 1 is layout2 (welcome
        // page), 2 is layout3 (second grid); the buttons and dots rely on these indices.
        listViews.add(layout1);
        listViews.add(layout2);
        listViews.add(layout3);
        myAdapter = new MyPagerAdapter(listViews);
        myViewPager = (ViewPager) findViewById(R.id.myMesPager);
        myViewPager.setAdapter(myAdapter);
        // Opens on the middle page; currentIndex = 1 below must agree with this.
        myViewPager.setCurrentItem(1);
        myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards the dots array, which only has three slots.
                if (position >= 0 && position <= 2) {
                    // Swaps which dot is disabled; skipping when the index is unchanged keeps the
                    // current dot disabled.
                    if (currentIndex != position) {
                        dots[position].setEnabled(false);
                        dots[currentIndex].setEnabled(true);
                        currentIndex = position;
                    }
                }
            }
        });
        LinearLayout dot_ll = (LinearLayout) findViewById(R.id.dot_ll);
        // Takes the first three children of dot_ll as the dots, so the layout must have at least
        // three ImageView children in page order.
        dots = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            dots[i] = (ImageView) dot_ll.getChildAt(i);
            dots[i].setEnabled(true);
            dots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is set right after the listener is attached, so by the time any
                    // click happens it holds the dot's page index as an Integer.
                    int position = (int) v.getTag();
                    if (position >= 0 && position < 3) {
                        myViewPager.setCurrentItem(position);
                        if (position >= 0 && position <= 2) {
                            if (currentIndex != position) {
                                dots[position].setEnabled(false);
                                dots[currentIndex].setEnabled(true);
                                currentIndex = position;
                            }
                        }
                    }
                }
            });
            dots[i].setTag(i);
        }
        // Matches setCurrentItem(1) above; onPageSelected is not relied on for the starting page,
        // so the middle dot is disabled by hand.
        currentIndex = 1;
        dots[currentIndex].setEnabled(false);
        //加载主页1的游戏内容
        initHome1();
        //加载主页0的游戏内容
        initHome0();
        //加载主页2的游戏内容
        initHome2();

        AD.loadFullVideoAd(self);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clears and rebuilds the menu on every open so the single settings item (id 2) is never
        // added twice.
        menu.clear();
        menu.add(0, 2, 1, R.string.game_setting);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only item id 2 exists; it opens GameSetting. Returning false leaves any other handling
        // to the framework.
        if (item.getItemId() == 2) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.setClass(self, GameSetting.class);
            self.startActivity(intent);
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The HTTP request runs on a new thread so the main thread is not blocked; the thread is
        // started again on every onStart.
        new Thread() {
            public void run() {
                try {
                    PackageManager manager = self.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(self.getPackageName(), 0);
                    // Compared below against the server's "value" field to decide whether an
                    // update dialog is shown.
                    int versionCode = info.versionCode;
                    JSONObject json = FindYouHttpPost.get(Constant.APP_SERVER_URL);
                    if (json != null) {
                        // Each of channel, adcom and cpu_url is stored only when non-blank, so an
                        // empty server field keeps the value saved earlier.
                        final String channel = json.optString("channel");
                        if(!T.isBlank(channel)) {
                            T.putSP(self, "CHANNEL", "channel", channel);
                        }

                        final String adcom = json.optString("adcom");
                        if(!T.isBlank(adcom)) {
                            T.putSP(self, "ADCOM", "adcom", adcom);
                        }

                        final String cpuUrl = json.optString("cpu_url");
                        if(!T.isBlank(cpuUrl)) {
                            T.putSP(self, "CPU_URL", "cpu_url", cpuUrl);
                        }

                        String value = json.optString("value");
                        final  String versionName = json.optString("versionName");
                        // Example: if value parses to 12 and the installed versionCode is 10, the
                        // dialog is shown; an equal or smaller number shows nothing.
                        if(T.intValue(value, 0) > versionCode) {
                            // The dialog is built on this worker thread, so a Looper is prepared
                            // first; Looper.loop at the end keeps the thread processing messages
                            // after show().
                            Looper.prepare();
                            // Message text is the update prompt, the version-name label and the
                            // server's versionName joined with no separators.
                            final String content = getString(R.string.dialog_msg_updateapp) + getString(R.string.dialog_msg_updateapp_version_name) + versionName ;
                            new MDDialog.Builder(self)
                                    .setContentView(R.layout.dialog_update)
                                    .setTitle("更新提示")
                                    .setIcon(R.mipmap.update)
                                    .setContentViewOperator(new MDDialog.ContentViewOperator() {//指定content view对应的操作，这里主要的目的是：eg. 你可以使用你自己的布局文件并通过你的方式来操作里面的控件
                                        @Override
                                        public void operate(Dialog dialog, View contentView) {
                                            //当使用自定义布局时，需要操作该布局上控件的内容、事件时，需要用这个否则不会显示内容
                                            TextView text = (TextView) contentView.findViewById(R.id.dialog_update_txt);
                                            text.setText(content);
                                        }
                                    })
                                    .setNegativeButton("网页更新", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    })
                                    .setPositiveButton("市场更新", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    })
                                    .setNegativeButtonMultiListener(new MDDialog.OnMultiClickListener() {
                                        @Override
                                        public void onClick(Dialog dialog, View clickedView, View contentView) {
                                            dialog.dismiss();
                                            try {
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                // Opens the server's channel value as a URL with
                                                // ACTION_VIEW; if no app can handle it, the
                                                // exception is caught and a toast is shown instead.
                                                intent.setData(Uri.parse(channel));
                                                self.startActivity(intent);
                                            } catch (Exception e) {
                                                Toast.makeText(self, self.getResources().getString(R.string.list_null), Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    })
                                    .setPositiveButtonMultiListener(new MDDialog.OnMultiClickListener() {
                                        @Override
                                        public void onClick(Dialog dialog, View clickedView, View contentView) {
                                            dialog.dismiss();
                                            try {
                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_VIEW);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                                // Builds a market URI for this package and wraps it
                                                // in a chooser; a failure to start falls through to
                                                // the install-market toast.
                                                Uri uri = Uri.parse("market://details?id=" + self.getPackageName());
                                                intent.setData(uri);
                                                Intent it = Intent.createChooser(intent, self.getString(R.string.dialog_msg_download_market));

                                                self.startActivity(it);
                                            } catch (Exception e) {
                                                Toast.makeText(self, self.getResources().getString(R.string.dialog_msg_installmarket), Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    })
                                    .setPrimaryTextColor(0xff3ed2c4)
                                    .setWidthMaxDp(400)
                                    .setShowTitle(true)
                                    .setShowButtons(true)
                                    .create()
                                    .show();
                            Looper.loop();
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When the activity is brought back with a new intent, music restarts if background sound
        // is enabled.
        if (app.isBgsound()) {
            startService(new Intent(self, MusicService.class));
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh pool with at most 4 simultaneous streams and an empty name-to-id map; onPause
        // destroys both, so each resume starts clean.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundPoolMap = new HashMap<>();
        if (app.isBgsound()) {

            Intent intent = new Intent(self, MusicService.class);
            // The "bgmusic" extra set to "home" is sent to MusicService along with the start
            // request.
            intent.putExtra("bgmusic", "home");
            startService(intent);

        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (app.isBgsound()) {
            // Music stops unless a launch handler set bgSoundState to "open"; in that case it
            // keeps playing and the flag resets so the following pause stops it.
            if (bgSoundState.equals("close")) {
                Intent intent = new Intent(self, MusicService.class);
                stopService(intent);
            } else {
                bgSoundState = "close";
            }
        }
        // Runs whether or not sound is enabled, pairing with the pool creation in onResume.
        Constant.destroySound(soundPool, soundPoolMap);
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on ACTION_DOWN and quits the whole process at once instead of finishing
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                genGuessYouLike();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //停止背景音乐并退出程序
    public void genGuessYouLike() {
        // Stops the music service and reports the kill to the analytics agent before
        // System.exit(0) ends the process; nothing after exit runs.
        Intent intent = new Intent(self, MusicService.class);
        self.stopService(intent);
        MobclickAgent.onKillProcess(self);
        System.exit(0);
    }

    //初始化home1的游戏内容
    public void initHome1() {
        // Despite its name this fills layout2, the middle page (index 1).
        final RelativeLayout wel_rl = (RelativeLayout) layout2.findViewById(R.id.wel_rl);
        Animation alphaAnimation = AnimationUtils.loadAnimation(self, R.anim.alpha_anim);
        wel_rl.setAnimation(alphaAnimation);
        // The welcome overlay is removed from layout once its fade animation ends, so it no longer
        // covers the buttons.
        wel_rl.getAnimation().setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                wel_rl.setVisibility(View.GONE);
            }
        });

        ImageView iv = (ImageView) layout2.findViewById(R.id.home_logo);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.home_logo_anim);
        // 使用ImageView显示动画
        iv.startAnimation(hyperspaceJumpAnimation);

        final ImageView sun_img = (ImageView) layout2.findViewById(R.id.home_sun);
        // Pulses the sun between half and full opacity: 3000 ms each way with REVERSE and
        // INFINITE, so one full bright-dim cycle takes 6 s and never stops.
        AlphaAnimation anima = new AlphaAnimation(0.5f, 1.0f);
        anima.setDuration(3000);// 设置动画显示时间

        anima.setRepeatCount(Animation.INFINITE);
        // repeatCount – 需要重复的次数。可以是具体的数字，也可以是一个常数INFINITE。（0表示只执行一次，1表示重复执行一次，总共2次执行，可以使用无限常量来设置一直执行。
        anima.setRepeatMode(Animation.REVERSE);

        sun_img.setAnimation(anima);
        // 启动动画
        anima.start();
        sun_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        final ImageView share_logo = (ImageView) layout2.findViewById(R.id.share_logo);
        share_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.isSound()) {
                    Constant.playSound(self, soundPool, soundPoolMap, "level_click");
                }
                // From API 23 on, if either storage permission is missing both are requested (code
                // 101) and this click ends; sharing then happens only on a later tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] permissions = {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                    };
                    for (String str : permissions) {
                        if (self.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                            self.requestPermissions(permissions, 101);
                            return;
                        }
                    }
                }
                T.getSP(self, "CHANNEL", "channel");
                // The share image is decoded from resources, written to a file, then exposed
                // through the FileProvider authority packageName + ".rootfileprovider".
                Bitmap bitmap = BitmapFactory.decodeResource(self.getResources(), R.drawable.share_home);
                File file = bitMap2File(bitmap);
                if (file != null) {
                    Uri giftURI = FileProvider.getUriForFile(self, getPackageName() + ".rootfileprovider", file);
                    Intent shareIntent = new Intent();
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Grants the receiving app read access to the content URI; without it the
                    // target could not open the shared image.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, giftURI);
                    shareIntent.setType("image/*");
                    startActivity(Intent.createChooser(shareIntent, "儿童拖拖乐游戏"));
                }
            }
        });

        TextView jalrenia = (TextView) layout2.findViewById(R.id.jalrenia);
        // isAD defaults to true, so the free edition label shows until the setting is stored as
        // false.
        SharedPreferences setting = getSharedPreferences("AD_SETTING_SP", MODE_PRIVATE);
        boolean isAD = setting.getBoolean("isAD", true);
        try {
            PackageManager manager = self.getPackageManager();
            PackageInfo info = manager.getPackageInfo(self.getPackageName(), 0);
            String version = info.versionName;
            if (isAD) {
                // Example: versionName "2.1" with isAD true gives the version label, "2.1", two
                // spaces, then the free-edition label.
                jalrenia.setText(getString(R.string.version) + version + "  " + getString(R.string.edition_free));
            } else {
                jalrenia.setText(getString(R.string.version) + version + "  " + getString(R.string.edition_premium));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The games and interflow buttons just switch pages (0 and 2); they stay inside this
        // activity, so bgSoundState is left unchanged.
        Button home_games_btn = (Button) layout2.findViewById(R.id.home_games_btn);
        home_games_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (app.isSound()) {
                    Constant.playSound(self, soundPool, soundPoolMap, "level_click");
                }
                myViewPager.setCurrentItem(0);
            }
        });

        Button home_interflow_btn = (Button) layout2.findViewById(R.id.home_interflow_btn);
        home_interflow_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (app.isSound()) {
                    Constant.playSound(self, soundPool, soundPoolMap, "level_click");
                }
                myViewPager.setCurrentItem(2);
            }
        });

        Button home_beiya_btn = (Button) layout2.findViewById(R.id.home_beiya_btn);
        home_beiya_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Set before startActivity so the coming onPause keeps the background music
                // running into GameSetting.
                bgSoundState = "open";
                if (app.isSound()) {
                    Constant.playSound(self, soundPool, soundPoolMap, "level_click");
                }

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.setClass(self, GameSetting.class);
                self.startActivity(intent);
            }
        });
    }


    //初始化home0的游戏内容
    public void initHome0() {
        // Fills layout1, the left page (index 0).
        ImageView home_monkey = (ImageView) layout1.findViewById(R.id.home_monkey);
        //两帧交替的猴子帧动画
        AnimationDrawable anim = new AnimationDrawable();
        anim.addFrame(self.getResources().getDrawable(R.drawable.home_monkey), 1000);
        anim.addFrame(self.getResources().getDrawable(R.drawable.home_monkey_1), 1000);
        anim.setOneShot(false);
        home_monkey.setBackgroundDrawable(anim);

        if (!anim.isRunning()) {
            anim.start();
        }

        home_monkey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.isSound()) {
                    Constant.playSound(self, soundPool, soundPoolMap, "click");
                }

                // The package name is passed to T.installApp only after the enlarge animation
                // ends, so the user first sees the click feedback.
                Animation animation = AnimationUtils.loadAnimation(self, R.anim.click_big);
                home_monkey.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        T.installApp(self, "cn.com.jalrenia.xuexiyouxi");
                    }
                });
            }
        });

        GridView gridview_1 = (GridView) layout1.findViewById(R.id.home_gv_1);
        gridview_1.setSelector(new ColorDrawable(Color.TRANSPARENT));
        List<String> apps = new ArrayList<>();
        // Each entry is "iconName,label,fully qualified class"; the click handler below reads the
        // clicked cell's tag as the class to start.
        apps.add("icon_paid" + "," + self.getString(R.string.menu_name_tuotuole) + "," + self.getPackageName() + ".tuotuole.TuotuoMenu");
        apps.add("piano_icon" + "," + self.getString(R.string.menu_name_piano) + "," + self.getPackageName() + ".piano.Piano");
        apps.add("shuaya_icon" + "," + self.getString(R.string.shuaya) + "," + self.getPackageName() + ".shuaya.ShuaYa");
        apps.add("dds_icon" + "," + self.getString(R.string.hit_animal) + "," + self.getPackageName() + ".dds.Dds");
        apps.add("icon_chaiqianggong" + "," + self.getString(R.string.chaiqianggong) + "," + self.getPackageName() + ".chaiqianggong.ChaiQiangGong");
        apps.add("icon_zuofeiji" + "," + self.getString(R.string.zuofeiji) + "," + self.getPackageName() + ".zuofeiji.ZuoFeiJi");
        apps.add("dahaidao_icon" + "," + self.getString(R.string.dahaidao) + "," + self.getPackageName() + ".dahaidao.DaHaiDao");
        apps.add("icon_rentiqiguang" + "," + self.getString(R.string.rentiqiguang) + "," + self.getPackageName() + ".qiguang.QiGuang");
        apps.add("eraser_icon" + "," + self.getString(R.string.menu_name_eraser) + "," + self.getPackageName() + ".eraser.Eraser");
        apps.add("pingping_icon" + "," + self.getString(R.string.pingping) + "," + self.getPackageName() + ".pingping.Level");
        apps.add("renxingzimu_icon" + "," + self.getString(R.string.renxingzimu) + "," + self.getPackageName() + ".renxingzimu.RenXingZiMu");
        apps.add("math" + "," + self.getString(R.string.menu_name_math) + "," + self.getPackageName() + ".math.MathSYS");
        apps.add("farm" + "," + self.getString(R.string.menu_name_farm) + "," + self.getPackageName() + ".farm.Farm");
        apps.add("mogu_icon" + "," + self.getString(R.string.mogu) + "," + self.getPackageName() + ".mogu.Mogu");
        apps.add("hometree_icon" + "," + self.getString(R.string.hometree) + "," + self.getPackageName() + ".hometree.HomeTree");
        apps.add("shuiguopeidui_icon" + "," + self.getString(R.string.shuiguopeidui) + "," + self.getPackageName() + ".shuiguopeidui.ShuiGuoPeiDui");
        apps.add("shape_icon" + "," + self.getString(R.string.gravity_shape) + "," + self.getPackageName() + ".shapeBall.ShapeBall");
        apps.add("learnphone_icon" + "," + self.getString(R.string.learn_phone) + "," + self.getPackageName() + ".learnPhone.LearnPhone");
        apps.add("word" + "," + self.getString(R.string.menu_name_word) + "," + self.getPackageName() + ".Word");
        apps.add("memory_icon" + "," + self.getString(R.string.menu_name_memory) + "," + self.getPackageName() + ".memory.Memory");
        apps.add("sport_icon" + "," + self.getString(R.string.sport) + "," + self.getPackageName() + ".sport.Sport");
        apps.add("dangwei_icon" + "," + self.getString(R.string.dangwei) + "," + self.getPackageName() + ".dangwei.DangWei");
        apps.add("jinzhiqi_icon" + "," + self.getString(R.string.jinzhiqi) + "," + self.getPackageName() + ".jinzhiqi.JinZhiQi");
        apps.add("baihuocai_icon" + "," + self.getString(R.string.baihuocai) + "," + self.getPackageName() + ".baihuocai.BaiHuoCai");
        apps.add("cfb_icon" + "," + self.getString(R.string.chengfabiao) + "," + self.getPackageName() + ".chengfabiao.Chengfabiao");
        apps.add("abc_check" + "," + self.getString(R.string.menu_name_abccheck) + "," + self.getPackageName() + ".abccheck.AbcCheckMenu");
        apps.add("clock_icon" + "," + self.getString(R.string.clock) + "," + self.getPackageName() + ".clock.Clock");

        apps.add("bihua" + "," + self.getString(R.string.menu_name_bihua) + "," + self.getPackageName() + ".bihua.BiHua");
        apps.add("abc_listen" + "," + self.getString(R.string.menu_name_abclisten) + "," + self.getPackageName() + ".abclisten.AbcListen");
        apps.add("painter_icon" + "," + self.getString(R.string.menu_name_paint) + "," + self.getPackageName() + ".paint.Painter");

        // remove(Object) matches with equals, so these strings must be built exactly as when
        // added; with the condition true the list drops from 30 entries to 28.
        if (T.getSP(self, "AD", "ad", "true").equals("false") || T.isChannel(self, "momoyu")) {
            apps.remove("dds_icon" + "," + self.getString(R.string.hit_animal) + "," + self.getPackageName() + ".dds.Dds");
            apps.remove("icon_rentiqiguang" + "," + self.getString(R.string.rentiqiguang) + "," + self.getPackageName() + ".qiguang.QiGuang");
        }


        HomeGridViewAdapter adapt = new HomeGridViewAdapter(self, apps, theme);
        gridview_1.setAdapter(adapt);
        gridview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Each tap plays the click sound, runs the shake animation and starts the tagged class
            // only when that animation ends.
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                final String classname = (String) v.getTag();
                if (app.isSound()) {
                    Constant.playSound(self, soundPool, soundPoolMap, "click");
                }
                Animation animation = AnimationUtils.loadAnimation(self, R.anim.learn_phone_no);
                v.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // Marked "open" so the pause caused by the launch keeps the background
                        // music.
                        bgSoundState = "open";
                        Intent it = new Intent();
                        it.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        // The class is resolved inside this app's package; a tag naming a class
                        // with no declared activity makes startActivity throw.
                        it.setComponent(new ComponentName(self.getPackageName(), classname));
                        self.startActivity(it);
                    }
                });
            }
        });
    }

    //初始化home2的游戏内容
    public static void initHome2() {
        // Fills layout3, the right page (index 2).
        GridView gv = (GridView) layout3.findViewById(R.id.home_gv_2);
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        List<String> apps = new ArrayList<>();
        if (!T.getSP(self, "AD", "ad", "true").equals("false") && !T.isChannel(self, "momoyu")) {
            apps.add("zhezhi_icon" + "," + self.getString(R.string.zhezhi) + "," + self.getPackageName() + ".zhezhidaquan.ZhezhiList");
            apps.add("jizhuangwang_icon" + "," + self.getString(R.string.jizhuangwang) + "," + self.getPackageName() + ".jizhuangwang.JiZhuangWang");
            apps.add("caidengmi_icon" + "," + self.getString(R.string.caidengmi) + "," + self.getPackageName() + ".caidengmi.CaiDengMi");
            apps.add("letter_icon" + "," + self.getString(R.string.menu_name_letter) + "," + self.getPackageName() + ".Letter");
        } else {
            apps.add("zhezhi_icon" + "," + self.getString(R.string.zhezhi) + "," + self.getPackageName() + ".zhezhidaquan.ZhezhiList");
            apps.add("jizhuangwang_icon" + "," + self.getString(R.string.jizhuangwang) + "," + self.getPackageName() + ".jizhuangwang.JiZhuangWang");
            apps.add("caidengmi_icon" + "," + self.getString(R.string.caidengmi) + "," + self.getPackageName() + ".caidengmi.CaiDengMi");
            apps.add("letter_icon" + "," + self.getString(R.string.menu_name_letter) + "," + self.getPackageName() + ".Letter");
        }

        HomeGridViewAdapter adapt = new HomeGridViewAdapter(self, apps, theme);
        gv.setAdapter(adapt);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                final String classname = (String) v.getTag();
                if (app.isSound()) {
                    Constant.playSound(self, soundPool, soundPoolMap, "click");
                }
                Animation animation = AnimationUtils.loadAnimation(self, R.anim.learn_phone_no);
                v.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // Dispatch by tag: the two package names go to T.installApp with music
                        // marked to stop, "kidsong" and "kidstory" open KidSongMenuActivity with
                        // tid "1" or "3", and any other tag is started as a class in this package.
                        if ("cn.com.jalrenia.xuexiyouxi".equals(classname) || "cn.com.jalrenia.tutule".equals(classname)) {
                            bgSoundState = "close";
                            T.installApp(self, classname);
                        } else if ("kidsong".equals(classname)) {
                            bgSoundState = "open";
                            Intent it = new Intent();
                            it.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            it.putExtra("tid", "1");
                            it.setClass(self, KidSongMenuActivity.class);
                            self.startActivity(it);
                        } else if ("kidstory".equals(classname)) {
                            bgSoundState = "open";
                            Intent it = new Intent();
                            it.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            it.putExtra("tid", "3");
                            it.setClass(self, KidSongMenuActivity.class);
                            self.startActivity(it);
                        } else {
                            bgSoundState = "open";
                            Intent it = new Intent();
                            it.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            it.setComponent(new ComponentName(self.getPackageName(), classname));
                            self.startActivity(it);
                        }
                    }
                });
            }
        });

    }


    /**
     * 将bitmap转换为file，并保存到sd卡
     */
    public File bitMap2File(Bitmap bitmap) {
        // The base path stays empty unless external storage reports MEDIA_MOUNTED.
        String state = Environment.getExternalStorageState();
        String path = "";
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            path = T.getLocalExternalPath(self);
        }
        File folder = new File(path, "tuotuo");
        // mkdir creates only the last folder level, so the base path must already exist.
        if (!folder.exists()) folder.mkdir();
        // Fixed file name, so each share overwrites the previous image.
        File file = new File(folder, "share_home.jpg");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // JPEG at quality 100; the bitmap is recycled after writing, so callers must not draw
            // it again.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
        } finally {
            // The stream may already be closed by the try block; closing a FileOutputStream twice
            // has no further effect.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return file;
    }

    public void initOtherApp() {
        // Nothing is set up when the value read for AD / "ad" equals "false"; the default argument
        // is "true".
        if (T.getSP(self, "AD", "ad", "true").equals("false")) {
            return;
        }
        // These views are looked up on the activity's content view, not on the three pager pages.
        RelativeLayout home_bird_rl = (RelativeLayout) findViewById(R.id.home_bird_rl);
        ImageView home_bird = (ImageView) findViewById(R.id.home_bird);
        final ImageView home_otherapp_xuexiyouxi = (ImageView) findViewById(R.id.home_otherapp_xuexiyouxi);
        final ImageView home_otherapp_ketangyouxi = (ImageView) findViewById(R.id.home_otherapp_ketangyouxi);
        AnimationDrawable anim = new AnimationDrawable();
        // Nine asset frames at 100 ms each, looping, giving a 0.9 s wing cycle.
        anim.addFrame(T.getImageFromAssets(self, "home_bird_1.dll"), 100);
        anim.addFrame(T.getImageFromAssets(self, "home_bird_2.dll"), 100);
        anim.addFrame(T.getImageFromAssets(self, "home_bird_3.dll"), 100);
        anim.addFrame(T.getImageFromAssets(self, "home_bird_4.dll"), 100);
        anim.addFrame(T.getImageFromAssets(self, "home_bird_5.dll"), 100);
        anim.addFrame(T.getImageFromAssets(self, "home_bird_6.dll"), 100);
        anim.addFrame(T.getImageFromAssets(self, "home_bird_7.dll"), 100);
        anim.addFrame(T.getImageFromAssets(self, "home_bird_8.dll"), 100);
        anim.addFrame(T.getImageFromAssets(self, "home_bird_9.dll"), 100);
        anim.setOneShot(false);
        home_bird.setBackgroundDrawable(anim);
        if (!anim.isRunning()) {
            anim.start();
        }
        // The bird container drifts 300 px right while rising by the screen height plus its own
        // height; for a 1920 px screen and 200 px view it ends at -2120, then restarts from 0.
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(home_bird_rl, "translationX", 0, 300);
        // getHeight returns 0 if the view has not been laid out yet, in which case the climb is
        // just the screen height.
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(home_bird_rl, "translationY", 0, -(T.getScreenHeigth(self) + home_bird_rl.getHeight()));

        anim2.setRepeatCount(ValueAnimator.INFINITE);
        anim3.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(anim2, anim3);
        // Linear timing with a 15000 ms duration gives a constant speed; both animators repeat
        // forever, so the set never ends on its own.
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(15000);
        set.start();

        home_otherapp_xuexiyouxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.isSound()) {
                    Constant.playSound(self, soundPool, soundPoolMap, "click");
                }
                // After the click animation ends, the package name is passed to T.installApp, as
                // in the monkey handler.
                Animation animation = AnimationUtils.loadAnimation(self, R.anim.click);
                home_otherapp_xuexiyouxi.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        T.installApp(self, "cn.com.jalrenia.xuexiyouxi");
                    }
                });
            }
        });

        home_otherapp_ketangyouxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.isSound()) {
                    Constant.playSound(self, soundPool, soundPoolMap, "click");
                }
                // Same flow as the handler above, with a different package name passed to
                // T.installApp.
                Animation animation = AnimationUtils.loadAnimation(self, R.anim.click);
                home_otherapp_ketangyouxi.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        T.installApp(self, "cn.com.jalrenia.ketangyouxi");
                    }
                });
            }
        });
    }

}
