package cn.com.jalrenia.tuotuo;

import android.content.Context;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import cn.com.jalrenia.tuotuo.util.Constant;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Test shadow: notes the name of every clip a screen plays (what the player hears), then plays it
 * as Constant does. A test clears the log before it listens. Use with
 * {@code @Config(instrumentedPackages = "cn.com.jalrenia.tuotuo.util", shadows = SoundLog.class)}.
 */
@Implements(Constant.class)
public class SoundLog {

    public static final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    @Implementation
    public static void playSound(Context context, SoundPool pool, Map<String, Integer> map, String name) {
        heard.add(name);
        reflector(ConstantReflector.class).playSound(context, pool, map, name);
    }

    @ForType(Constant.class)
    interface ConstantReflector {
        @Static
        @Direct
        void playSound(Context context, SoundPool pool, Map<String, Integer> map, String name);
    }
}
