// Stand-in for the display-unit helper of a utility library (not served).
package in.srain.cube.b;

import android.content.res.Resources;

/**
 * Display unit conversion.
 */
public class c_2 {

    /** Pixels for the given density-independent pixels on this display. */
    public static int a(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
