package cn.com.jalrenia.tuotuo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import java.time.Duration;

/**
 * Time passing on screen, for the host and the tests: the main looper runs in steps of 50 ms of
 * simulated time while worker threads get real time, and each step is a frame that moves the view
 * animations on (Robolectric draws none, so their listeners would never hear the end).
 */
public class Frames {

    public static void run(View root, long millis) {
        for (long t = 0; t < millis; t += 50) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            frame(root);
        }
    }

    private static void frame(View view) {
        Animation animation = view.getAnimation();
        if (animation != null) {
            animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
            if (animation.hasEnded()) {
                view.clearAnimation();
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                frame(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
