package cn.com.jalrenia.tuotuo.dds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.jalrenia.tuotuo.Play.frames;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.com.jalrenia.tuotuo.R;

@RunWith(RobolectricTestRunner.class)
public class DdsTest {

    static final int[] HOLES = { R.id.imge1, R.id.imge2, R.id.imge3, R.id.imge4, R.id.imge5, R.id.imge6 };

    /** The hole whose animal is up (or has just gone down again), or null. */
    static ImageView animal(Dds a) {
        for (int id : HOLES) {
            ImageView hole = a.findViewById(id);
            if (hole.getBackground() instanceof MyAnimationDrawable) return hole;
        }
        return null;
    }

    /** Waits for the next animal to come up, one of the given kind unless kind is null. */
    static ImageView nextAnimal(Dds a, Object kind) {
        Object seen = animal(a) == null ? null : animal(a).getBackground();
        // A fox or a dog comes one tick in ten, so a wait for one may take minutes of game time.
        for (int t = 0; t < 600000; t += 10) {
            ImageView up = animal(a);
            if (up != null && up.getBackground() != seen) {
                if (kind == null || kind.equals(up.getTag())) return up;
                seen = up.getBackground();
            }
            long before = SystemClock.uptimeMillis();
            frames(10);
            // Robolectric runs the board's 3 s fade through in one step; an animal that came up
            // meanwhile may be down again, so wait for the next one.
            if (SystemClock.uptimeMillis() - before > 100 && animal(a) != null) seen = animal(a).getBackground();
        }
        throw new AssertionError("no animal came up");
    }

    static void hit(Dds a, int times, boolean boardAnimal) {
        for (int i = 0; i < times; i++) {
            nextAnimal(a, boardAnimal ? Dds.dds_animal_iv.getTag() : null).performClick();
        }
    }

    /** Waits for the stage dialog, checks its picture and goes on. */
    static void stageDialog(int picture) {
        for (int t = 0; t < 3000 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); t += 10) frames(10);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ImageView content = d.findViewById(R.id.zdy_alert_dialog_content);
        assertEquals(picture, shadowOf(content.getDrawable()).getCreatedFromResId());
        d.findViewById(R.id.zdy_alert_dialog_confirm).performClick();
    }

    @Test
    public void tapScoresWhileAnimalIsUpAndNotAfter() {
        Dds a = Robolectric.buildActivity(Dds.class).setup().get();
        ImageView up = nextAnimal(a, null);
        String kind = (String) up.getTag();
        up.performClick();
        assertEquals(1, Helper.counts);
        int hitPicture = a.getResources().getIdentifier("dds_" + kind + "_5", "drawable", a.getPackageName());
        assertEquals(hitPicture, shadowOf(up.getBackground()).getCreatedFromResId());

        up = nextAnimal(a, null);
        frames(800);
        assertSame(up, animal(a));
        up.performClick();
        assertEquals(1, Helper.counts);
    }

    @Test
    public void animalsComeUpAgainAfterAPause() {
        ActivityController<Dds> game = Robolectric.buildActivity(Dds.class).setup();
        nextAnimal(game.get(), null);
        game.pause().stop().restart().start().resume();
        assertNotNull(nextAnimal(game.get(), null));
    }

    @Test
    public void stagesAndTheirDialogs() {
        Dds a = Robolectric.buildActivity(Dds.class).setup().get();
        hit(a, 10, false);
        stageDialog(R.drawable.dds_alert_dialog_txt1);
        // Stage 2: no board animal, animals come every 800 ms instead of 1000.
        assertEquals(View.GONE, Dds.dds_animal_iv.getVisibility());
        nextAnimal(a, null);
        long t = SystemClock.uptimeMillis();
        nextAnimal(a, null);
        assertEquals(800, SystemClock.uptimeMillis() - t, 20);
        hit(a, 10, false);
        stageDialog(R.drawable.dds_alert_dialog_txt2);
        // Stage 3: only the animal on the board scores.
        assertEquals(View.VISIBLE, Dds.dds_animal_iv.getVisibility());
        ImageView other;
        do {
            other = nextAnimal(a, null);
        } while (other.getTag().equals(Dds.dds_animal_iv.getTag()));
        other.performClick();
        assertEquals(20, Helper.counts);
        hit(a, 10, true);
        stageDialog(R.drawable.dds_alert_dialog_txt3);
        // Stage 4: the board animal fades away.
        assertTrue(Dds.dds_animal_iv.getAnimation() instanceof AlphaAnimation);
        hit(a, 10, true);
        stageDialog(R.drawable.dds_alert_dialog_txt4);
        assertEquals(0, Helper.counts);
        assertNotNull(nextAnimal(a, null));
    }
}
