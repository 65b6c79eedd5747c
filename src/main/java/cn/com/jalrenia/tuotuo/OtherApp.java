/*
 * Shows a screen of tappable rows, one per related app, and wires each row's click to one of two
 * actions. Nine rows only hand a fixed package name to T.installApp. The other nine build an
 * explicit launch intent for that package's entry activity and, if starting it throws, call a
 * per-row T helper instead. Listeners reach the activity through the static self field, which
 * onCreate sets and onDestroy clears. Leaving the screen by user action stops the background music
 * service tracked by the shared Tuotuoapp flag, and onResume/onPause report the session to Umeng
 * analytics.
 */
package cn.com.jalrenia.tuotuo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.jalrenia.tuotuo.util.T;

import com.umeng.analytics.MobclickAgent;

public class OtherApp extends Activity {

    /**
     * Static so the anonymous click listeners can use it. Every new OtherApp overwrites it, so
     * onDestroy clears it only while it still points at the instance being destroyed; closing an
     * older instance then does not null out a newer one's reference.
     */
    static Context self;
    Tuotuoapp app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_app);
        self = this;
        // The cast requires the manifest to register Tuotuoapp as the application class; otherwise
        // it throws ClassCastException here. onUserLeaveHint reads this instance later.
        app = (Tuotuoapp) getApplication();

        // Each row id must exist in R.layout.other_app. findViewById returns null for a missing
        // id, and the following setOnClickListener call would then throw NullPointerException and
        // abort onCreate.
        RelativeLayout lingyang = (RelativeLayout) findViewById(R.id.lingyang);
        lingyang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // These rows make no attempt to launch the app. The click only forwards this
                // package name, with self read at click time rather than when the listener was
                // built.
                T.installApp(self, "cn.com.jalrenia.lingyang");
            }
        });
        RelativeLayout jielade = (RelativeLayout) findViewById(R.id.jielade);
        jielade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                T.installApp(self, "cn.com.jalrenia.jielade");
            }
        });
        RelativeLayout polly = (RelativeLayout) findViewById(R.id.polly);
        polly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                T.installApp(self, "cn.com.jalrenia.polly");
            }
        });
        RelativeLayout basketball = (RelativeLayout) findViewById(R.id.basketball);
        basketball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                T.installApp(self, "cn.com.jalrenia.basketball");
            }
        });
        RelativeLayout airock = (RelativeLayout) findViewById(R.id.airock);
        airock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                T.installApp(self, "cn.com.jalrenia.airock");
            }
        });
        // The view id is colorize but the package passed is cn.com.jalrenia.huancai; the package
        // string is the one that is used.
        RelativeLayout colorize = (RelativeLayout) findViewById(R.id.colorize);
        colorize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                T.installApp(self, "cn.com.jalrenia.huancai");
            }
        });
        RelativeLayout ketangyouxi = (RelativeLayout) findViewById(R.id.ketangyouxi);
        ketangyouxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                T.installApp(self, "cn.com.jalrenia.ketangyouxi");
            }
        });
        RelativeLayout xuexiyouxi = (RelativeLayout) findViewById(R.id.xuexiyouxi);
        xuexiyouxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                T.installApp(self, "cn.com.jalrenia.xuexiyouxi");
            }
        });
        RelativeLayout shushule = (RelativeLayout) findViewById(R.id.shushule);
        shushule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                T.installApp(self, "cn.com.jalrenia.shushule");
            }
        });
        RelativeLayout tuotuo2 = (RelativeLayout) findViewById(R.id.tuotuo2);
        tuotuo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Launch-or-fallback pattern shared by the remaining rows. startActivity throws
                // ActivityNotFoundException when the target package or class is not installed. The
                // catch of Exception also sends any other launch failure, such as a
                // SecurityException, to the same per-row T helper.
                try {
                    Intent intent = new Intent();
                    // Both the package and the fully qualified class must name an activity in the
                    // installed app. For example, if the app is installed but has no
                    // cn.com.jalrenia.tuotuo2.Home, the launch still fails and the click falls
                    // through to the catch branch.
                    intent.setComponent(new ComponentName("cn.com.jalrenia.tuotuo2",
                            "cn.com.jalrenia.tuotuo2.Home"));
                    // The explicit component alone picks the target; the MAIN action is only
                    // carried along in the intent.
                    intent.setAction("android.intent.action.MAIN");
                    self.startActivity(intent);
                } catch (Exception e) {
                    T.installZQB(self);
                }
            }
        });
        RelativeLayout xuehanzi = (RelativeLayout) findViewById(R.id.xuehanzi);
        xuehanzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("cn.com.jalrenia.xuehanzi",
                            "cn.com.jalrenia.xuehanzi.Home"));
                    intent.setAction("android.intent.action.MAIN");
                    self.startActivity(intent);
                } catch (Exception e) {
                    T.installXHZ(self);
                }
            }
        });
        RelativeLayout shengshengle = (RelativeLayout) findViewById(R.id.shengshengle);
        shengshengle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("cn.com.jalrenia.shengshengle",
                            "cn.com.jalrenia.shengshengle.Home"));
                    intent.setAction("android.intent.action.MAIN");
                    self.startActivity(intent);
                } catch (Exception e) {
                    T.installSSL(self);
                }
            }
        });
        RelativeLayout pingping = (RelativeLayout) findViewById(R.id.pingping);
        pingping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("cn.com.jalrenia.pingping",
                            "cn.com.jalrenia.pingping.Home"));
                    intent.setAction("android.intent.action.MAIN");
                    self.startActivity(intent);
                } catch (Exception e) {
                    T.installPPL(self);
                }
            }
        });
        RelativeLayout tutule = (RelativeLayout) findViewById(R.id.tutule);
        tutule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("cn.com.jalrenia.tutule",
                            "cn.com.jalrenia.tutule.Home"));
                    intent.setAction("android.intent.action.MAIN");
                    self.startActivity(intent);
                } catch (Exception e) {
                    T.installTTL(self);
                }
            }
        });
        RelativeLayout xueyingyu = (RelativeLayout) findViewById(R.id.xueyingyu);
        xueyingyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("cn.com.jalrenia.xueyingyu",
                            "cn.com.jalrenia.xueyingyu.Home"));
                    intent.setAction("android.intent.action.MAIN");
                    self.startActivity(intent);
                } catch (Exception e) {
                    T.installXYY(self);
                }
            }
        });
        RelativeLayout zhaozhaole = (RelativeLayout) findViewById(R.id.zhaozhaole);
        zhaozhaole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("cn.com.jalrenia.zhaozhaole",
                            "cn.com.jalrenia.zhaozhaole.Home"));
                    intent.setAction("android.intent.action.MAIN");
                    self.startActivity(intent);
                } catch (Exception e) {
                    T.installZZL(self);
                }
            }
        });
        RelativeLayout kidplayer = (RelativeLayout) findViewById(R.id.kidplayer);
        kidplayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    Intent intent = new Intent();
                    // kidplayer's entry class is cn.com.jalrenia.kidplayer.Main, not .Home like the
                    // other rows; keep it when copying a row.
                    intent.setComponent(new ComponentName("cn.com.jalrenia.kidplayer",
                            "cn.com.jalrenia.kidplayer.Main"));
                    intent.setAction("android.intent.action.MAIN");
                    self.startActivity(intent);
                } catch (Exception e) {
                    T.installKidplayer(self);
                }
            }
        });
        RelativeLayout happystudypark = (RelativeLayout) findViewById(R.id.happystudypark);
        happystudypark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("cn.com.jalrenia.happystudypark",
                            "cn.com.jalrenia.happystudypark.Home"));
                    intent.setAction("android.intent.action.MAIN");
                    self.startActivity(intent);
                } catch (Exception e) {
                    T.installHappyStudyPark(self);
                }
            }
        });
    }

    @Override
    protected void onUserLeaveHint() {
        // Runs when the user moves away from this screen by their own action. The flag check makes
        // the stop happen once: after setBgsound(false), a second leave skips stopService, and
        // other screens reading the same Tuotuoapp flag see the music as off.
        if (app.isBgsound()) {
            stopService(new Intent(self, MusicService.class));
            app.setBgsound(false);
        }
        super.onUserLeaveHint();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must stay paired with MobclickAgent.onPause in onPause, so that each visible period is
        // counted as one session span.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); // 统计时长
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (self == this) {
            self = null;
        }
        super.onDestroy();
    }
}
