/*
 * Shows 25 numbered pictures in a CoverFlow and plays a Chinese or English sound for the picture
 * currently selected. onCreate looks up the drawables s_0 to s_24 by name. Sound names are built
 * from the selected position plus a _zh or _en suffix and played through Constant.playSound. The
 * static SoundPool and its name map exist only between onResume, which creates them, and onPause,
 * which destroys them. Background music is stopped while this screen is visible and started again
 * on Back while the shared flag is still on.
 */
package cn.com.jalrenia.tuotuo;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;

import cn.com.jalrenia.tuotuo.coverflow.CoverFlow;
import cn.com.jalrenia.tuotuo.coverflow.CoverFlowAdapter;
import cn.com.jalrenia.tuotuo.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Word extends BaseGameActivity {
    static Context self;
    Tuotuoapp app;

    private static SoundPool soundPool;
    private static Map<String, Integer> soundPoolMap;

    public static List<Integer> picIds;
    public static CoverFlowAdapter coverFlowAdapter;
    public static CoverFlow coverFlow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setContentView(R.layout.word);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        self = this;
        app = (Tuotuoapp) getApplication();

        picIds = new ArrayList<Integer>();

        for (int i = 0; i < 25; i++) {
            // getIdentifier returns 0 for a missing name, and that 0 is still added, so the loop
            // bound must match the number of s_ drawables. For example, i = 3 looks up drawable
            // s_3.
            int id = getResources().getIdentifier("s_" + String.valueOf(i), "drawable", getPackageName());
            picIds.add(id);
        }

        coverFlowAdapter = new CoverFlowAdapter(self, picIds);
        coverFlowAdapter.createReflectedImages();
        coverFlow = (CoverFlow) findViewById(R.id.coverFlow);
        coverFlow.setAdapter(coverFlowAdapter);
        coverFlow.setSelection(0, true);

        coverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(
                    AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Button word_chinese = (Button) findViewById(R.id.word_chinese);
        word_chinese.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int index = coverFlow.getSelectedItemPosition();
                // A selected position of 7 plays "s_7_zh". With nothing selected,
                // getSelectedItemPosition returns -1 and the name becomes "s_-1_zh".
                Constant.playSound(self, soundPool, soundPoolMap, "s_" + index + "_zh");
            }
        });

        Button word_english = (Button) findViewById(R.id.word_english);
        word_english.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int index = coverFlow.getSelectedItemPosition();
                Constant.playSound(self, soundPool, soundPoolMap, "s_" + index + "_en");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundPoolMap = new HashMap<String, Integer>();
        if (app.isBgsound()) {
            // Only the service is stopped and the flag stays true, which is what lets onKeyDown
            // restart the music on Back.
            stopService(new Intent(self,MusicService.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CoverFlowAdapter.recycleBmp();
        Constant.destroySound(soundPool, soundPoolMap);
    }

    @Override
    protected void onDestroy() {
        // self and the static CoverFlow references are cleared only while they still belong to
        // this instance. Destroying an older instance therefore leaves a newer one's references in
        // place.
        if (self == this) {
            self = null;
            coverFlowAdapter = null;
            coverFlow = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (app.isBgsound()) {
                startService(new Intent(self,MusicService.class));
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
