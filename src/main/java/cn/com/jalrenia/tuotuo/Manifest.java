/*
 * Holds one custom permission name as a constant for code to reference.
 */
package cn.com.jalrenia.tuotuo;

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN = "cn.com.jalrenia.tuotuo.openadsdk.permission.TT_PANGOLIN";
    }
}
