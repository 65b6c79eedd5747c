/*
 * Builds random strings of Chinese characters by drawing a two-byte GB2312 code and decoding it.
 * getChinese uses one Random that is created on first use and seeded from the current time.
 * getRandomLengthChiness picks its lengths with a new Random on each call.
 */
package cn.com.jalrenia.tuotuo.util;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Random;

public class ChineseUtils {
        private static Random random = null;

        private static Random getRandomInstance() {
            if (random == null) {
                random = new Random(new Date().getTime());
            }
            return random;
        }

        public static String getChinese() {
            String result_str = null;
            Random random = getRandomInstance();
            int heightPos, lowPos;
            // nextInt(39) yields 0..38, so the first byte is 176..214; Math.abs has no effect on
            // these non-negative values.
            heightPos = 176 + Math.abs(random.nextInt(39));
            // The second byte falls in 161..253.
            lowPos = 161 + Math.abs(random.nextInt(93));
            // Values above 127 wrap to negative bytes but keep their bit pattern, which is what
            // the GB2312 decoder reads.
            byte[] bytes = {new Integer(heightPos).byteValue(), new Integer(lowPos).byteValue()};
            try {
                result_str = new String(bytes, "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return result_str;
        }

        public static String getFixedLengthChinese(int length) {
            String result = "";
            while (length > 0) {
                result += getChinese();
                length--;
            }
            return result;
        }

        public static String getRandomLengthChiness(int start, int end) {
            String s = "";
            // Draws a length from 0 to end inclusive and recurses until the draw is at least
            // start. For example, start 2 and end 3 accept only 2 or 3.
            int length = new Random().nextInt(end + 1);
            if (length < start) {
                s = getRandomLengthChiness(start, end);
            } else {
                for (int i = 0; i < length; i++) {
                    s += getChinese();
                }
            }
            return s;
        }

    }
