/*
 * Shows twelve tappable layouts, each opening StarView with a sign name from listastro under
 * "xinzuo" and its index under "position". The click handlers build their intents from the static
 * self reference, which onCreate sets and onDestroy clears. Back finishes the activity, and resume
 * and pause are reported to MobclickAgent. When the user leaves by their own action, the
 * background MusicService is stopped if the application flag says it is playing.
 */
package cn.com.jalrenia.tuotuo.star;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;

import com.umeng.analytics.MobclickAgent;

public class Star extends Activity {
    /**
     * Static reference to the live instance, used as the Context for the click intents; it stays
     * set until onDestroy of that same instance clears it.
     */
    static Context self = null;
    /**
     * Application object holding the background-sound flag that onUserLeaveHint reads and clears.
     */
    Tuotuoapp app;
    /**
     * Sign names in the order of the layouts wired below; entry i is sent together with "position"
     * i, so both extras must stay aligned with this order.
     */
    String[] listastro = {"aries", "taurus", "gemini", "cancer", "leo", "virgo", "libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.star_main);
        // Set before the listeners are attached, so each click handler has a non-null Context
        // while this instance is alive.
        self = this;
        app = (Tuotuoapp) getApplication();
        RelativeLayout baiyang = (RelativeLayout) this.findViewById(R.id.baiyang);
        baiyang.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(self, StarView.class);
                intent.putExtra("xinzuo", listastro[0]);
                intent.putExtra("position", 0);
                // This flag keeps Android from calling onUserLeaveHint on this activity as
                // StarView comes to the front, so opening a sign does not stop the background
                // music.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });
        // Each block from here repeats the same pattern for the next index: layout id, listastro
        // entry and position; for example, tapping jinniu sends "taurus" with position 1.
        RelativeLayout jinniu = (RelativeLayout) this.findViewById(R.id.jinniu);
        jinniu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(self, StarView.class);
                intent.putExtra("xinzuo", listastro[1]);
                intent.putExtra("position", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });
        RelativeLayout shuangzhi = (RelativeLayout) this.findViewById(R.id.shuangzhi);
        shuangzhi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(self, StarView.class);
                intent.putExtra("xinzuo", listastro[2]);
                intent.putExtra("position", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });
        RelativeLayout juxie = (RelativeLayout) this.findViewById(R.id.juxie);
        juxie.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(self, StarView.class);
                intent.putExtra("xinzuo", listastro[3]);
                intent.putExtra("position", 3);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });
        RelativeLayout shizhi = (RelativeLayout) this.findViewById(R.id.shizhi);
        shizhi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(self, StarView.class);
                intent.putExtra("xinzuo", listastro[4]);
                intent.putExtra("position", 4);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });
        RelativeLayout chunv = (RelativeLayout) this.findViewById(R.id.chunv);
        chunv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(self, StarView.class);
                intent.putExtra("xinzuo", listastro[5]);
                intent.putExtra("position", 5);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });
        RelativeLayout tianping = (RelativeLayout) this.findViewById(R.id.tianping);
        tianping.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(self, StarView.class);
                intent.putExtra("xinzuo", listastro[6]);
                intent.putExtra("position", 6);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });
        RelativeLayout tianxie = (RelativeLayout) this.findViewById(R.id.tianxie);
        tianxie.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(self, StarView.class);
                intent.putExtra("xinzuo", listastro[7]);
                intent.putExtra("position", 7);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });
        RelativeLayout sheshou = (RelativeLayout) this.findViewById(R.id.sheshou);
        sheshou.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(self, StarView.class);
                intent.putExtra("xinzuo", listastro[8]);
                intent.putExtra("position", 8);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });
        RelativeLayout mojie = (RelativeLayout) this.findViewById(R.id.mojie);
        mojie.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(self, StarView.class);
                intent.putExtra("xinzuo", listastro[9]);
                intent.putExtra("position", 9);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });
        RelativeLayout shuiping = (RelativeLayout) this.findViewById(R.id.shuiping);
        shuiping.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(self, StarView.class);
                intent.putExtra("xinzuo", listastro[10]);
                intent.putExtra("position", 10);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });

        // The final block uses index 11, the last valid index of the twelve-entry listastro.
        RelativeLayout shuangyu = (RelativeLayout) this.findViewById(R.id.shuangyu);
        shuangyu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(self, StarView.class);
                intent.putExtra("xinzuo", listastro[11]);
                intent.putExtra("position", 11);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        // Back closes this screen directly and returns false rather than true, so the event is not
        // reported as consumed; other keys get the default handling.
        if (KeyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return false;
        } else {
            return super.onKeyDown(KeyCode, event);
        }
    }

    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics SDK can time this screen's visible
        // session.
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points to this instance, so destroying an
        // older Star does not wipe a newer one already stored in self.
        if (self == this) {
            self = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onUserLeaveHint() {
        // Runs when the user leaves by their own action, such as pressing Home; launches marked
        // with FLAG_ACTIVITY_NO_USER_ACTION do not reach this method.
        if (app.isBgsound()) {
            // The intent uses self as its Context, and stopService with the MusicService component
            // stops the music; the flag is then reset so later checks see the music as off.
            Intent mintent2 = new Intent(self, MusicService.class);
            stopService(mintent2);
            app.setBgsound(false);
        }
        super.onUserLeaveHint();
    }
}
