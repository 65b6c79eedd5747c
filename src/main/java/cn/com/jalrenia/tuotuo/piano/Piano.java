/*
 * Runs a toy piano screen with eight white keys, animal voices, and a scrolling strip of
 * nursery-tune notes. Each song is a string of digits 1–8 separated by commas, and each digit
 * names the key to press. onCreate wires every view and listener. Key touches play a sound named
 * from the chosen voice and the key number. In hint mode ("tishi"), a key touch also calls
 * genNextSongNo, which moves the song cursor forward only when the right key was pressed, and
 * genSongButtonAnim highlights the next key. Most state is static, so it is shared by every
 * instance of the activity. onCreate resets it, and onDestroy clears the view references.
 */
package cn.com.jalrenia.tuotuo.piano;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.adatper.PianoSongAdapter;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Piano extends BaseGameActivity {

    /**
     * Application object, used to read isBgsound() so background music can be stopped on resume
     * and restarted on back.
     */
    Tuotuoapp app;

    ImageView piano_music_left;
    ImageView piano_music_right;

    /**
     * Static, so genSong and genNextSongNo reach the grid through the class. onDestroy nulls it.
     */
    static GridView piano_song_gv;
    /**
     * Replaced by genSong each time a song is shown. genNextSongNo moves its selected position as
     * the song advances.
     */
    static PianoSongAdapter ps_adapter;

    /**
     * Key number (1–8) the player must press next in hint mode. genNextSongNo compares the touched
     * key with it, and any other key leaves the cursor where it is.
     */
    static public int cur_song_no = 1;
    /**
     * Character position of the current note inside songList.get(index), counting comma positions
     * too. It is also the position handed to ps_adapter.setSelectedPosition.
     */
    static public int cur_song_index = 0;

    ImageView piano_sound_1;
    ImageView piano_sound_2;
    ImageView piano_sound_3;
    ImageView piano_sound_4;
    ImageView piano_sound_5;
    ImageView piano_sound_6;
    ImageView piano_sound_7;
    ImageView piano_sound_8;

    /**
     * Eight tip images, one per key, bounced by tipAnim when a key is touched with an animal voice
     * selected. They start with the dog image and change with the chosen voice.
     */
    static ImageView tip_1;
    static ImageView tip_2;
    static ImageView tip_3;
    static ImageView tip_4;
    static ImageView tip_5;
    static ImageView tip_6;
    static ImageView tip_7;
    static ImageView tip_8;

    static ImageView piano_piano;
    static ImageView piano_dog;
    static ImageView piano_cat;
    static ImageView piano_pig;
    static ImageView piano_bird;
    static ImageView piano_qier;
    static ImageView piano_haishi;

    /**
     * Prefix of every key sound name: a touch on key 3 with "cat" selected asks for "cat_3".
     * "piano" also turns off the tip bounce.
     */
    static String cur_animal = "dog";
    /**
     * Holds one of the two literals "biaozhun" or "tishi". The mode button toggles between them,
     * and only "tishi" lets touches advance the song.
     */
    static String cur_mode = "biaozhun";
    static ImageView piano_mode;

    static TextView piano_song_title;

    /**
     * Position of the shown song in songList and titles, moved by the left and right arrows. It
     * stays between 0 and songList.size() - 1.
     */
    static public int index = 0;


    /**
     * Static song strings in the same order as titles, so entry i of one matches entry i of the
     * other. onCreate rebuilds it.
     */
    static List<String> songList = new ArrayList<String>();

    private ImageButton imageButton_white1;    //白色按键对象
    private ImageButton imageButton_white2;
    private ImageButton imageButton_white3;
    private ImageButton imageButton_white4;
    private ImageButton imageButton_white5;
    private ImageButton imageButton_white6;
    private ImageButton imageButton_white7;
    private ImageButton imageButton_white8;

    static Context self;

    /**
     * Created in onResume and handed to Constant.destroySound in onPause. Every listener reads it
     * through this static field, so they see whichever pool the latest resume built.
     */
    private static SoundPool soundPool;
    /**
     * Sound-name map passed along with soundPool to each Constant.playSound call. It is replaced
     * with an empty map on every resume.
     */
    private static Map<String, Integer> soundPoolMap;

    /**
     * Display titles indexed by the same value as songList. genSong checks its argument against
     * this array's length, so both must keep eight entries in the same order.
     */
    static String[] titles = new String[]{
        "哈巴狗",
        "小星星",
        "找朋友",
        "摇到外婆桥",
        "小兔子乖乖",
        "一分钱",
        "小毛驴",
        "蜗牛与黄鹂鸟"
    };

    /**
     * Song format: each digit 1–8 is the key to press, and a comma marks a phrase break that
     * genNextSongNo steps over. No string may end in a comma or hold two commas in a row, because
     * the skip step reads just one extra character.
     */
    static String song_habagou = "11123,33345,66654,55231";
    static String song_xiaoxingxing = "1155665,4433221,5544332,5544332,1155665,4433221";
    static String song_zhaopengyou = "5656565,5876553,5534553,5534553,1432121";
    static String song_yaodaowaipoqiao = "365,365,3568565,235235,2356321";
    static String song_xiaotuzhiguaiguai = "58655,36855,65322,3521,6565365,55321,11231";
    static String song_yifenqian = "58685,35235,356856,535132,32123,65356,5865352,5231";
    static String song_xiaomaolv = "1113555,566685,44463333,22225,51113555,566685,444633333322231";
    static String song_woniuyuhuangliniao = "555535165,555532132,2355533211,23112121,555532165,561212321";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.piano);

        // The static context is set before anything else because listeners, genSong, and the
        // animation loaders all use self rather than this.
        self = this;

        app = ((Tuotuoapp) getApplication());

        // The static fields outlive the previous activity instance, so song, voice, mode, and
        // cursor are reset here. Without this, a reopened screen would start on the old song or
        // mode.
        index = 0;

        cur_animal = "dog";
        cur_mode = "biaozhun";

        cur_song_no = 1;
        cur_song_index = 0;

        piano_song_title = (TextView) findViewById(R.id.piano_song_title);

        piano_song_gv = (GridView) findViewById(R.id.piano_song_gv);
        // A transparent selector hides the grid's default highlight, leaving ps_adapter's selected
        // position as the only marker of the current note.
        piano_song_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));

        //========将歌曲信息准备放入songList====================
        songList.clear();
        // The add order must match the titles array. clear() above keeps the static list from
        // holding the eight songs twice when the activity is created again.
        songList.add(song_habagou);
        songList.add(song_xiaoxingxing);
        songList.add(song_zhaopengyou);
        songList.add(song_yaodaowaipoqiao);
        songList.add(song_xiaotuzhiguaiguai);
        songList.add(song_yifenqian);
        songList.add(song_xiaomaolv);
        songList.add(song_woniuyuhuangliniao);
        // genSong needs piano_song_title and piano_song_gv, which are looked up above. The
        // piano_sound views are not looked up yet, so the genSongButtonAnim(0) it reaches in
        // standard mode meets null fields, which is what the catch in its case 0 absorbs.
        genSong(0);

        tip_1 = (ImageView) findViewById(R.id.tip_1);
        tip_2 = (ImageView) findViewById(R.id.tip_2);
        tip_3 = (ImageView) findViewById(R.id.tip_3);
        tip_4 = (ImageView) findViewById(R.id.tip_4);
        tip_5 = (ImageView) findViewById(R.id.tip_5);
        tip_6 = (ImageView) findViewById(R.id.tip_6);
        tip_7 = (ImageView) findViewById(R.id.tip_7);
        tip_8 = (ImageView) findViewById(R.id.tip_8);

        piano_music_left = (ImageView) findViewById(R.id.piano_music_left);
        piano_music_right = (ImageView) findViewById(R.id.piano_music_right);

        piano_music_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The left arrow only acts while index > 0. It shows the previous song and hides
                // itself once the first song is reached. For example, index 1 becomes 0 and the
                // arrow turns INVISIBLE.
                if (index > 0) {
                    index--;

                    genSong(index);

                    if (index == 0) {
                        piano_music_left.setVisibility(View.INVISIBLE);
                    } else {
                        piano_music_left.setVisibility(View.VISIBLE);
                    }

                }
                // Runs even when nothing moved, so the right arrow is always shown after a left
                // press, since at least one song follows.
                piano_music_right.setVisibility(View.VISIBLE);
            }
        });

        piano_music_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirror of the left arrow. With eight songs, index 6 becomes 7, genSong(7) shows
                // the last title, and the right arrow hides because 7 == size - 1.
                if (index < songList.size() - 1) {
                    index++;
                    genSong(index);
                    if (index == songList.size() - 1) {
                        piano_music_right.setVisibility(View.INVISIBLE);
                    } else {
                        piano_music_right.setVisibility(View.VISIBLE);
                    }
                    piano_music_left.setVisibility(View.VISIBLE);
                }
            }
        });


        piano_piano = (ImageView) findViewById(R.id.piano_piano);
        // The piano voice hides all eight tips with GONE, so they take no layout space, and resets
        // their images to the dog drawable. Key sounds then use the "piano_" prefix, and the touch
        // handlers skip tipAnim.
        piano_piano.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(self, R.anim.piano_animal_click);
                v.startAnimation(anim);

                // Plays the voice's key-1 sample as a preview, using the same name pattern the
                // keys build from cur_animal.
                Constant.playSound(self, soundPool, soundPoolMap, "piano_1");

                cur_animal = "piano";
                tip_1.setVisibility(View.GONE);
                tip_2.setVisibility(View.GONE);
                tip_3.setVisibility(View.GONE);
                tip_4.setVisibility(View.GONE);
                tip_5.setVisibility(View.GONE);
                tip_6.setVisibility(View.GONE);
                tip_7.setVisibility(View.GONE);
                tip_8.setVisibility(View.GONE);

                tip_1.setImageResource(R.drawable.piano_dog);
                tip_2.setImageResource(R.drawable.piano_dog);
                tip_3.setImageResource(R.drawable.piano_dog);
                tip_4.setImageResource(R.drawable.piano_dog);
                tip_5.setImageResource(R.drawable.piano_dog);
                tip_6.setImageResource(R.drawable.piano_dog);
                tip_7.setImageResource(R.drawable.piano_dog);
                tip_8.setImageResource(R.drawable.piano_dog);
            }
        });

        piano_dog = (ImageView) findViewById(R.id.piano_dog);
        // Each animal button follows one pattern: bounce the button, preview "<animal>_1", store
        // the prefix in cur_animal, make the eight tips visible again, and swap their image to
        // that animal. Only the sound key, the prefix, and the drawable differ between the
        // buttons.
        piano_dog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(self, R.anim.piano_animal_click);
                v.startAnimation(anim);

                Constant.playSound(self, soundPool, soundPoolMap, "dog_1");

                // Choosing dog after piano makes the hidden tips visible again.
                cur_animal = "dog";

                tip_1.setVisibility(View.VISIBLE);
                tip_2.setVisibility(View.VISIBLE);
                tip_3.setVisibility(View.VISIBLE);
                tip_4.setVisibility(View.VISIBLE);
                tip_5.setVisibility(View.VISIBLE);
                tip_6.setVisibility(View.VISIBLE);
                tip_7.setVisibility(View.VISIBLE);
                tip_8.setVisibility(View.VISIBLE);

                tip_1.setImageResource(R.drawable.piano_dog);
                tip_2.setImageResource(R.drawable.piano_dog);
                tip_3.setImageResource(R.drawable.piano_dog);
                tip_4.setImageResource(R.drawable.piano_dog);
                tip_5.setImageResource(R.drawable.piano_dog);
                tip_6.setImageResource(R.drawable.piano_dog);
                tip_7.setImageResource(R.drawable.piano_dog);
                tip_8.setImageResource(R.drawable.piano_dog);
            }
        });

        piano_cat = (ImageView) findViewById(R.id.piano_cat);
        // Cat variant of the animal pattern: prefix "cat", drawable piano_cat.
        piano_cat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(self, R.anim.piano_animal_click);
                v.startAnimation(anim);

                Constant.playSound(self, soundPool, soundPoolMap, "cat_1");

                cur_animal = "cat";

                tip_1.setVisibility(View.VISIBLE);
                tip_2.setVisibility(View.VISIBLE);
                tip_3.setVisibility(View.VISIBLE);
                tip_4.setVisibility(View.VISIBLE);
                tip_5.setVisibility(View.VISIBLE);
                tip_6.setVisibility(View.VISIBLE);
                tip_7.setVisibility(View.VISIBLE);
                tip_8.setVisibility(View.VISIBLE);

                tip_1.setImageResource(R.drawable.piano_cat);
                tip_2.setImageResource(R.drawable.piano_cat);
                tip_3.setImageResource(R.drawable.piano_cat);
                tip_4.setImageResource(R.drawable.piano_cat);
                tip_5.setImageResource(R.drawable.piano_cat);
                tip_6.setImageResource(R.drawable.piano_cat);
                tip_7.setImageResource(R.drawable.piano_cat);
                tip_8.setImageResource(R.drawable.piano_cat);
            }
        });

        piano_pig = (ImageView) findViewById(R.id.piano_pig);
        // Pig variant of the animal pattern: prefix "pig", drawable piano_pig.
        piano_pig.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(self, R.anim.piano_animal_click);
                v.startAnimation(anim);

                Constant.playSound(self, soundPool, soundPoolMap, "pig_1");

                cur_animal = "pig";

                tip_1.setVisibility(View.VISIBLE);
                tip_2.setVisibility(View.VISIBLE);
                tip_3.setVisibility(View.VISIBLE);
                tip_4.setVisibility(View.VISIBLE);
                tip_5.setVisibility(View.VISIBLE);
                tip_6.setVisibility(View.VISIBLE);
                tip_7.setVisibility(View.VISIBLE);
                tip_8.setVisibility(View.VISIBLE);

                tip_1.setImageResource(R.drawable.piano_pig);
                tip_2.setImageResource(R.drawable.piano_pig);
                tip_3.setImageResource(R.drawable.piano_pig);
                tip_4.setImageResource(R.drawable.piano_pig);
                tip_5.setImageResource(R.drawable.piano_pig);
                tip_6.setImageResource(R.drawable.piano_pig);
                tip_7.setImageResource(R.drawable.piano_pig);
                tip_8.setImageResource(R.drawable.piano_pig);
            }
        });

        piano_bird = (ImageView) findViewById(R.id.piano_bird);
        // Bird variant of the animal pattern: prefix "bird", drawable piano_bird.
        piano_bird.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(self, R.anim.piano_animal_click);
                v.startAnimation(anim);

                Constant.playSound(self, soundPool, soundPoolMap, "bird_1");

                cur_animal = "bird";

                tip_1.setVisibility(View.VISIBLE);
                tip_2.setVisibility(View.VISIBLE);
                tip_3.setVisibility(View.VISIBLE);
                tip_4.setVisibility(View.VISIBLE);
                tip_5.setVisibility(View.VISIBLE);
                tip_6.setVisibility(View.VISIBLE);
                tip_7.setVisibility(View.VISIBLE);
                tip_8.setVisibility(View.VISIBLE);

                tip_1.setImageResource(R.drawable.piano_bird);
                tip_2.setImageResource(R.drawable.piano_bird);
                tip_3.setImageResource(R.drawable.piano_bird);
                tip_4.setImageResource(R.drawable.piano_bird);
                tip_5.setImageResource(R.drawable.piano_bird);
                tip_6.setImageResource(R.drawable.piano_bird);
                tip_7.setImageResource(R.drawable.piano_bird);
                tip_8.setImageResource(R.drawable.piano_bird);

            }
        });

        piano_qier = (ImageView) findViewById(R.id.piano_qier);
        // Variant of the animal pattern with prefix "qier" and drawable piano_qier.
        piano_qier.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(self, R.anim.piano_animal_click);
                v.startAnimation(anim);

                Constant.playSound(self, soundPool, soundPoolMap, "qier_1");

                cur_animal = "qier";

                tip_1.setVisibility(View.VISIBLE);
                tip_2.setVisibility(View.VISIBLE);
                tip_3.setVisibility(View.VISIBLE);
                tip_4.setVisibility(View.VISIBLE);
                tip_5.setVisibility(View.VISIBLE);
                tip_6.setVisibility(View.VISIBLE);
                tip_7.setVisibility(View.VISIBLE);
                tip_8.setVisibility(View.VISIBLE);

                tip_1.setImageResource(R.drawable.piano_qier);
                tip_2.setImageResource(R.drawable.piano_qier);
                tip_3.setImageResource(R.drawable.piano_qier);
                tip_4.setImageResource(R.drawable.piano_qier);
                tip_5.setImageResource(R.drawable.piano_qier);
                tip_6.setImageResource(R.drawable.piano_qier);
                tip_7.setImageResource(R.drawable.piano_qier);
                tip_8.setImageResource(R.drawable.piano_qier);
            }
        });

        piano_haishi = (ImageView) findViewById(R.id.piano_haishi);
        // Variant of the animal pattern with prefix "haishi" and drawable piano_haishi. The click
        // animation is loaded and started in one expression.
        piano_haishi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(self, R.anim.piano_animal_click));

                Constant.playSound(self, soundPool, soundPoolMap, "haishi_1");

                cur_animal = "haishi";

                tip_1.setVisibility(View.VISIBLE);
                tip_2.setVisibility(View.VISIBLE);
                tip_3.setVisibility(View.VISIBLE);
                tip_4.setVisibility(View.VISIBLE);
                tip_5.setVisibility(View.VISIBLE);
                tip_6.setVisibility(View.VISIBLE);
                tip_7.setVisibility(View.VISIBLE);
                tip_8.setVisibility(View.VISIBLE);

                tip_1.setImageResource(R.drawable.piano_haishi);
                tip_2.setImageResource(R.drawable.piano_haishi);
                tip_3.setImageResource(R.drawable.piano_haishi);
                tip_4.setImageResource(R.drawable.piano_haishi);
                tip_5.setImageResource(R.drawable.piano_haishi);
                tip_6.setImageResource(R.drawable.piano_haishi);
                tip_7.setImageResource(R.drawable.piano_haishi);
                tip_8.setImageResource(R.drawable.piano_haishi);
            }
        });

        piano_mode = (ImageView) findViewById(R.id.piano_mode);
        // Flips between standard and hint mode and swaps the button image to piano_mode_1 or
        // piano_mode_2.
        piano_mode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Constant.playSound(self, soundPool, soundPoolMap, "level_click");

                //==========更改模式标记================
                if (cur_mode == "tishi") {
                    cur_mode = "biaozhun";
                    piano_mode.setImageResource(R.drawable.piano_mode_1);

                } else {
                    cur_mode = "tishi";
                    piano_mode.setImageResource(R.drawable.piano_mode_2);

                }
                // Re-running genSong restarts the current song from its first note. Entering hint
                // mode this way highlights the first key, and leaving it shows all keys again.
                genSong(index);
            }
        });

        imageButton_white1 = (ImageButton) findViewById(R.id.white1);
        imageButton_white2 = (ImageButton) findViewById(R.id.white2);
        imageButton_white3 = (ImageButton) findViewById(R.id.white3);
        imageButton_white4 = (ImageButton) findViewById(R.id.white4);
        imageButton_white5 = (ImageButton) findViewById(R.id.white5);
        imageButton_white6 = (ImageButton) findViewById(R.id.white6);
        imageButton_white7 = (ImageButton) findViewById(R.id.white7);
        imageButton_white8 = (ImageButton) findViewById(R.id.white8);


        piano_sound_1 = (ImageView) findViewById(R.id.piano_sound_1);
        piano_sound_2 = (ImageView) findViewById(R.id.piano_sound_2);
        piano_sound_3 = (ImageView) findViewById(R.id.piano_sound_3);
        piano_sound_4 = (ImageView) findViewById(R.id.piano_sound_4);
        piano_sound_5 = (ImageView) findViewById(R.id.piano_sound_5);
        piano_sound_6 = (ImageView) findViewById(R.id.piano_sound_6);
        piano_sound_7 = (ImageView) findViewById(R.id.piano_sound_7);
        piano_sound_8 = (ImageView) findViewById(R.id.piano_sound_8);


        //=================白色按键的响应事件====================
        imageButton_white1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Everything happens on ACTION_DOWN, so the sound starts as soon as the finger
                // lands.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // lizhi has an empty body, so this call has no effect.
                    lizhi(v);
                    // The sample name is the voice prefix plus the key number. With the bird
                    // voice, this key asks for "bird_1".
                    Constant.playSound(self, soundPool, soundPoolMap, cur_animal + "_1");

                    imageButton_white1.setBackgroundResource(R.drawable.whiteback1);

                    // The press animation starts before genNextSongNo runs. If the next note is
                    // this same key, genSongButtonAnim replaces it with the highlight animation,
                    // so the highlight stays visible for repeated notes.
                    Animation anim = AnimationUtils.loadAnimation(self, R.anim.piano_no);
                    piano_sound_1.startAnimation(anim);


                    // The tip bounce is skipped for the piano voice, whose tips are GONE.
                    if (!cur_animal.equals("piano")) tipAnim(tip_1);

                    // Advances the song only in hint mode. genNextSongNo itself ignores the touch
                    // unless 1 is the expected key.
                    if (cur_mode == "tishi") genNextSongNo(1);

                }

                // Restores the normal key image when the finger lifts.
                if (event.getAction() == MotionEvent.ACTION_UP)
                    imageButton_white1.setBackgroundResource(R.drawable.white1);
                // Returning false does not consume the event, so the ImageButton's own touch
                // handling still runs.
                return false;
            }
        });

        imageButton_white2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same flow as key 1, with sound suffix "_2", indicator piano_sound_2, tip_2, and
                // key number 2 for the hint check.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lizhi(v);
                    Constant.playSound(self, soundPool, soundPoolMap, cur_animal + "_2");

                    imageButton_white2.setBackgroundResource(R.drawable.whiteback2);

                    Animation anim = AnimationUtils.loadAnimation(self, R.anim.piano_no);
                    piano_sound_2.startAnimation(anim);

                    if (!cur_animal.equals("piano")) tipAnim(tip_2);

                    if (cur_mode == "tishi") genNextSongNo(2);

                }
                if (event.getAction() == MotionEvent.ACTION_UP)
                    imageButton_white2.setBackgroundResource(R.drawable.white2);
                return false;
            }
        });


        imageButton_white3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Key 3 follows key 1's flow with suffix "_3", piano_sound_3, tip_3, and number 3.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lizhi(v);
                    Constant.playSound(self, soundPool, soundPoolMap, cur_animal + "_3");
                    imageButton_white3.setBackgroundResource(R.drawable.whiteback3);

                    Animation anim = AnimationUtils.loadAnimation(self, R.anim.piano_no);
                    piano_sound_3.startAnimation(anim);

                    if (!cur_animal.equals("piano")) tipAnim(tip_3);

                    if (cur_mode == "tishi") genNextSongNo(3);

                }
                if (event.getAction() == MotionEvent.ACTION_UP)
                    imageButton_white3.setBackgroundResource(R.drawable.white3);
                return false;
            }
        });


        imageButton_white4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Key 4 follows key 1's flow with suffix "_4", piano_sound_4, tip_4, and number 4.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lizhi(v);
                    Constant.playSound(self, soundPool, soundPoolMap, cur_animal + "_4");
                    imageButton_white4.setBackgroundResource(R.drawable.whiteback4);

                    Animation anim = AnimationUtils.loadAnimation(self, R.anim.piano_no);
                    piano_sound_4.startAnimation(anim);

                    if (!cur_animal.equals("piano")) tipAnim(tip_4);

                    if (cur_mode == "tishi") genNextSongNo(4);

                }
                if (event.getAction() == MotionEvent.ACTION_UP)
                    imageButton_white4.setBackgroundResource(R.drawable.white4);
                return false;
            }
        });


        imageButton_white5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Key 5 follows key 1's flow with suffix "_5", piano_sound_5, tip_5, and number 5.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lizhi(v);
                    Constant.playSound(self, soundPool, soundPoolMap, cur_animal + "_5");
                    imageButton_white5.setBackgroundResource(R.drawable.whiteback5);

                    Animation anim = AnimationUtils.loadAnimation(self, R.anim.piano_no);
                    piano_sound_5.startAnimation(anim);

                    if (!cur_animal.equals("piano")) tipAnim(tip_5);

                    if (cur_mode == "tishi") genNextSongNo(5);

                }
                if (event.getAction() == MotionEvent.ACTION_UP)
                    imageButton_white5.setBackgroundResource(R.drawable.white5);
                return false;
            }
        });


        imageButton_white6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Key 6 follows key 1's flow with suffix "_6", piano_sound_6, tip_6, and number 6.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lizhi(v);
                    Constant.playSound(self, soundPool, soundPoolMap, cur_animal + "_6");
                    imageButton_white6.setBackgroundResource(R.drawable.whiteback6);

                    Animation anim = AnimationUtils.loadAnimation(self, R.anim.piano_no);
                    piano_sound_6.startAnimation(anim);

                    if (!cur_animal.equals("piano")) tipAnim(tip_6);

                    if (cur_mode == "tishi") genNextSongNo(6);

                }
                if (event.getAction() == MotionEvent.ACTION_UP)
                    imageButton_white6.setBackgroundResource(R.drawable.white6);
                return false;
            }
        });


        imageButton_white7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Key 7 follows key 1's flow with suffix "_7", piano_sound_7, tip_7, and number 7.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lizhi(v);
                    Constant.playSound(self, soundPool, soundPoolMap, cur_animal + "_7");
                    imageButton_white7.setBackgroundResource(R.drawable.whiteback7);

                    Animation anim = AnimationUtils.loadAnimation(self, R.anim.piano_no);
                    piano_sound_7.startAnimation(anim);

                    if (!cur_animal.equals("piano")) tipAnim(tip_7);

                    if (cur_mode == "tishi") genNextSongNo(7);

                }
                if (event.getAction() == MotionEvent.ACTION_UP)
                    imageButton_white7.setBackgroundResource(R.drawable.white7);
                return false;
            }
        });


        imageButton_white8.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Key 8 follows key 1's flow with suffix "_8", piano_sound_8, tip_8, and number 8.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lizhi(v);
                    Constant.playSound(self, soundPool, soundPoolMap, cur_animal + "_8");
                    imageButton_white8.setBackgroundResource(R.drawable.whiteback8);

                    Animation anim = AnimationUtils.loadAnimation(self, R.anim.piano_no);
                    piano_sound_8.startAnimation(anim);

                    if (!cur_animal.equals("piano")) tipAnim(tip_8);

                    if (cur_mode == "tishi") genNextSongNo(8);

                }
                if (event.getAction() == MotionEvent.ACTION_UP)
                    imageButton_white8.setBackgroundResource(R.drawable.white8);
                return false;
            }
        });
    }

    //===========歌曲播放============================
    public void genNextSongNo(int no) {
        // A wrong key returns without any change, so the player must hit the highlighted key to go
        // on. Trace for "11123,33345,…": starting at position 0 with cur_song_no 1, three presses
        // of key 1 reach position 3 ('2'), and a press of key 2 reaches position 4 ('3'). Pressing
        // key 3 then steps to position 5, the comma; when that reads as 0, one more step reads
        // position 6, another '3'.
        if (cur_song_no == no) {

            // Reads the song for the current index each time, so an arrow press or mode change
            // that calls genSong makes later touches follow the new song.
            String songStr = songList.get(index);

            // There is a next character only while the cursor is before the last position. At the
            // last note, the else branch ends the song.
            if (cur_song_index < songStr.length() - 1) {
                cur_song_index++;
                // The character is turned into a one-character string and parsed through
                // T.intValue with a default of 0.
                int _no = T.intValue(songStr.charAt(cur_song_index) + "", 0);
                //==========跳过分隔符（解析为0）=========
                if (_no == 0) {
                    // A zero result triggers exactly one extra step. This relies on the song
                    // strings never placing a comma last or two commas together, which holds for
                    // all eight songs above.
                    cur_song_index++;
                    _no = T.intValue(songStr.charAt(cur_song_index) + "", 0);
                }


                // The selected grid position equals the character position in the string, commas
                // included.
                ps_adapter.setSelectedPosition(cur_song_index);
                ps_adapter.notifyDataSetInvalidated();
                genSongButtonAnim(_no);
                // The expected key is stored after the highlight is drawn. The next touch is
                // checked against this new value.
                cur_song_no = _no;

                //=======GridView 自动滚动=========
                Log.i("piano", "游标：" + cur_song_index + " 值：" + _no);
                // Scrolls the grid in steps: positions 30–59 select item 30, and 60 or more select
                // item 60. The longest song has 61 characters, so the cursor ends at position 60.
                if (cur_song_index >= 30 && cur_song_index < 60) {
                    piano_song_gv.setSelection(30);
                } else if (cur_song_index >= 60) {
                    piano_song_gv.setSelection(60);
                }

            } else {
                // At the end of the song all indicators are shown with no highlight. cur_song_no
                // keeps the last note, so pressing that key again just repeats this branch until
                // genSong resets the cursor.
                genSongButtonAnim(0);
            }

        }
    }


    /**
     * Shows song sindex and, in hint mode, resets playback to its first note. An index outside
     * 0..titles.length-1 is ignored with no change at all. The cursor goes back to 0, the title is
     * set, and a new adapter is built from the song string and attached to the grid. Hint mode
     * then selects position 0, takes the first digit as the expected key, and highlights it. For
     * "11123,…" that key is 1. Standard mode shows all indicators plainly instead.
     */
    public void genSong(int sindex) {
        if (sindex < titles.length && sindex > -1) {
            cur_song_index = 0;
            piano_song_title.setText(titles[sindex]);

            String songStr = songList.get(sindex);
            ps_adapter = new PianoSongAdapter(self, songStr);
            piano_song_gv.setAdapter(ps_adapter);

            if (cur_mode == "tishi") {
                ps_adapter.setSelectedPosition(cur_song_index);
                ps_adapter.notifyDataSetInvalidated();

                int scn = T.intValue(songStr.charAt(cur_song_index) + "", 0);

                cur_song_no = scn;
                genSongButtonAnim(cur_song_no);
            } else {
                genSongButtonAnim(0);
            }
        }
    }

    /**
     * Draws the key indicators for the next note. A value of 1–8 starts the piano_no_select
     * animation on that key's indicator, clears the animation on the other seven, and leaves only
     * that indicator visible. A value of 0 clears every animation and makes all eight visible. Any
     * other value leaves the indicators unchanged. Each case sets all eight views, so the result
     * does not depend on what was shown before.
     */
    public void genSongButtonAnim(int no) {

        // One animation instance is loaded per call and used only by the chosen indicator.
        Animation anim = AnimationUtils.loadAnimation(self, R.anim.piano_no_select);
        switch (no) {
            case 1:
                piano_sound_1.startAnimation(anim);


                piano_sound_2.clearAnimation();
                piano_sound_3.clearAnimation();
                piano_sound_4.clearAnimation();
                piano_sound_5.clearAnimation();
                piano_sound_6.clearAnimation();
                piano_sound_7.clearAnimation();
                piano_sound_8.clearAnimation();

                piano_sound_1.setVisibility(View.VISIBLE);
                piano_sound_2.setVisibility(View.INVISIBLE);
                piano_sound_3.setVisibility(View.INVISIBLE);
                piano_sound_4.setVisibility(View.INVISIBLE);
                piano_sound_5.setVisibility(View.INVISIBLE);
                piano_sound_6.setVisibility(View.INVISIBLE);
                piano_sound_7.setVisibility(View.INVISIBLE);
                piano_sound_8.setVisibility(View.INVISIBLE);
                break;

            case 2:
                piano_sound_2.startAnimation(anim);


                piano_sound_1.clearAnimation();
                piano_sound_3.clearAnimation();
                piano_sound_4.clearAnimation();
                piano_sound_5.clearAnimation();
                piano_sound_6.clearAnimation();
                piano_sound_7.clearAnimation();
                piano_sound_8.clearAnimation();

                piano_sound_2.setVisibility(View.VISIBLE);
                piano_sound_1.setVisibility(View.INVISIBLE);
                piano_sound_3.setVisibility(View.INVISIBLE);
                piano_sound_4.setVisibility(View.INVISIBLE);
                piano_sound_5.setVisibility(View.INVISIBLE);
                piano_sound_6.setVisibility(View.INVISIBLE);
                piano_sound_7.setVisibility(View.INVISIBLE);
                piano_sound_8.setVisibility(View.INVISIBLE);
                break;

            case 3:
                piano_sound_3.startAnimation(anim);

                piano_sound_2.clearAnimation();
                piano_sound_1.clearAnimation();
                piano_sound_4.clearAnimation();
                piano_sound_5.clearAnimation();
                piano_sound_6.clearAnimation();
                piano_sound_7.clearAnimation();
                piano_sound_8.clearAnimation();

                piano_sound_3.setVisibility(View.VISIBLE);
                piano_sound_2.setVisibility(View.INVISIBLE);
                piano_sound_1.setVisibility(View.INVISIBLE);
                piano_sound_4.setVisibility(View.INVISIBLE);
                piano_sound_5.setVisibility(View.INVISIBLE);
                piano_sound_6.setVisibility(View.INVISIBLE);
                piano_sound_7.setVisibility(View.INVISIBLE);
                piano_sound_8.setVisibility(View.INVISIBLE);
                break;

            case 4:
                piano_sound_4.startAnimation(anim);

                piano_sound_2.clearAnimation();
                piano_sound_3.clearAnimation();
                piano_sound_1.clearAnimation();
                piano_sound_5.clearAnimation();
                piano_sound_6.clearAnimation();
                piano_sound_7.clearAnimation();
                piano_sound_8.clearAnimation();

                piano_sound_4.setVisibility(View.VISIBLE);
                piano_sound_2.setVisibility(View.INVISIBLE);
                piano_sound_3.setVisibility(View.INVISIBLE);
                piano_sound_1.setVisibility(View.INVISIBLE);
                piano_sound_5.setVisibility(View.INVISIBLE);
                piano_sound_6.setVisibility(View.INVISIBLE);
                piano_sound_7.setVisibility(View.INVISIBLE);
                piano_sound_8.setVisibility(View.INVISIBLE);
                break;

            case 5:
                piano_sound_5.startAnimation(anim);

                piano_sound_2.clearAnimation();
                piano_sound_3.clearAnimation();
                piano_sound_4.clearAnimation();
                piano_sound_1.clearAnimation();
                piano_sound_6.clearAnimation();
                piano_sound_7.clearAnimation();
                piano_sound_8.clearAnimation();

                piano_sound_5.setVisibility(View.VISIBLE);
                piano_sound_2.setVisibility(View.INVISIBLE);
                piano_sound_3.setVisibility(View.INVISIBLE);
                piano_sound_4.setVisibility(View.INVISIBLE);
                piano_sound_1.setVisibility(View.INVISIBLE);
                piano_sound_6.setVisibility(View.INVISIBLE);
                piano_sound_7.setVisibility(View.INVISIBLE);
                piano_sound_8.setVisibility(View.INVISIBLE);
                break;

            case 6:
                piano_sound_6.startAnimation(anim);

                piano_sound_2.clearAnimation();
                piano_sound_3.clearAnimation();
                piano_sound_4.clearAnimation();
                piano_sound_5.clearAnimation();
                piano_sound_1.clearAnimation();
                piano_sound_7.clearAnimation();
                piano_sound_8.clearAnimation();

                piano_sound_6.setVisibility(View.VISIBLE);
                piano_sound_2.setVisibility(View.INVISIBLE);
                piano_sound_3.setVisibility(View.INVISIBLE);
                piano_sound_4.setVisibility(View.INVISIBLE);
                piano_sound_5.setVisibility(View.INVISIBLE);
                piano_sound_1.setVisibility(View.INVISIBLE);
                piano_sound_7.setVisibility(View.INVISIBLE);
                piano_sound_8.setVisibility(View.INVISIBLE);
                break;
            case 7:
                piano_sound_7.startAnimation(anim);

                piano_sound_2.clearAnimation();
                piano_sound_3.clearAnimation();
                piano_sound_4.clearAnimation();
                piano_sound_5.clearAnimation();
                piano_sound_6.clearAnimation();
                piano_sound_1.clearAnimation();
                piano_sound_8.clearAnimation();

                piano_sound_7.setVisibility(View.VISIBLE);
                piano_sound_2.setVisibility(View.INVISIBLE);
                piano_sound_3.setVisibility(View.INVISIBLE);
                piano_sound_4.setVisibility(View.INVISIBLE);
                piano_sound_5.setVisibility(View.INVISIBLE);
                piano_sound_6.setVisibility(View.INVISIBLE);
                piano_sound_1.setVisibility(View.INVISIBLE);
                piano_sound_8.setVisibility(View.INVISIBLE);
                break;
            case 8:
                piano_sound_8.startAnimation(anim);

                piano_sound_2.clearAnimation();
                piano_sound_3.clearAnimation();
                piano_sound_4.clearAnimation();
                piano_sound_5.clearAnimation();
                piano_sound_6.clearAnimation();
                piano_sound_7.clearAnimation();
                piano_sound_1.clearAnimation();

                piano_sound_8.setVisibility(View.VISIBLE);
                piano_sound_2.setVisibility(View.INVISIBLE);
                piano_sound_3.setVisibility(View.INVISIBLE);
                piano_sound_4.setVisibility(View.INVISIBLE);
                piano_sound_5.setVisibility(View.INVISIBLE);
                piano_sound_6.setVisibility(View.INVISIBLE);
                piano_sound_7.setVisibility(View.INVISIBLE);
                piano_sound_1.setVisibility(View.INVISIBLE);
                break;

            case 0:
                // In onCreate, genSong(0) reaches this branch before the piano_sound fields are
                // assigned. The catch turns that first call's null access into a logged stack
                // trace instead of a crash.
                try {
                    piano_sound_1.clearAnimation();
                    piano_sound_2.clearAnimation();
                    piano_sound_3.clearAnimation();
                    piano_sound_4.clearAnimation();
                    piano_sound_5.clearAnimation();
                    piano_sound_6.clearAnimation();
                    piano_sound_7.clearAnimation();
                    piano_sound_8.clearAnimation();

                    piano_sound_1.setVisibility(View.VISIBLE);
                    piano_sound_2.setVisibility(View.VISIBLE);
                    piano_sound_3.setVisibility(View.VISIBLE);
                    piano_sound_4.setVisibility(View.VISIBLE);
                    piano_sound_5.setVisibility(View.VISIBLE);
                    piano_sound_6.setVisibility(View.VISIBLE);
                    piano_sound_7.setVisibility(View.VISIBLE);
                    piano_sound_8.setVisibility(View.VISIBLE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                break;
        }
    }


    /**
     * Back press: restarts MusicService when the background-sound setting is on, undoing the stop
     * in onResume, then finishes the activity and consumes the key. Other keys go to the
     * superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (app.isBgsound()) startService(new Intent(self, MusicService.class));
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Called with the touched key on every key press. The body is empty.
     */
    public void lizhi(View v) {
    }

    /**
     * Hands the pool and map to Constant.destroySound whenever the screen leaves the foreground.
     * onResume builds new ones before the screen takes touches again.
     */
    protected void onPause() {
        Constant.destroySound(soundPool, soundPoolMap);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Only the instance that self still points to clears the shared statics. If a newer Piano
        // has already set self in its onCreate, this older one leaves its views alone.
        if (self == this) {
            self = null;
            piano_song_gv = null;
            ps_adapter = null;
            tip_1 = null;
            tip_2 = null;
            tip_3 = null;
            tip_4 = null;
            tip_5 = null;
            tip_6 = null;
            tip_7 = null;
            tip_8 = null;
            piano_piano = null;
            piano_dog = null;
            piano_cat = null;
            piano_pig = null;
            piano_bird = null;
            piano_qier = null;
            piano_haishi = null;
            piano_mode = null;
            piano_song_title = null;
        }
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        // A new pool (at most 4 streams on the music stream) and an empty map are built on every
        // resume, pairing each onPause with a fresh set. Touch listeners read the static fields,
        // so they pick up the new objects.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundPoolMap = new HashMap<String, Integer>();

        // Background music stops while this screen is in front. The back-key handler starts it
        // again when the setting is on.
        if (app.isBgsound()) stopService(new Intent(self, MusicService.class));
    }

    /**
     * Bounces a tip image: it moves 60 pixels up over 500 ms at constant speed. Repeat count 1
     * with REVERSE mode runs it back down, so one bounce lasts 1000 ms and ends where it started.
     */
    public void tipAnim(ImageView v) {
        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -60);
        ta.setInterpolator(new LinearInterpolator());
        ta.setDuration(500);
        ta.setRepeatCount(1);
        ta.setRepeatMode(Animation.REVERSE);

        v.startAnimation(ta);
    }
}
