package com.soltano.transform.engine.helper.motif;

import com.soltano.transform.engine.Conversion;

import java.util.Vector;

/**
 * Convert a GTK JComp's 4 dimensional margin string
 * into to Motif's 2-dim (i.e. marginWidth, marginHeight).
 */
public class Margin4To2 implements Conversion {

    /**
     * A pair passes through unchanged and a quad is averaged. Any other count gives an empty
     * vector.
     */
    public Vector convert(String s) throws Exception {
        String v[] = s.split(",");
        int margwidth, marghheight;
        Vector vec = new Vector();

        if (v.length == 2) {
            vec.add(v[0]);
            vec.add(v[1]);
        }

        // Check that array contains enough elements for calculation
        if (v.length == 4) {
            try {
                // Average the opposite margins
                int tmp_top = Integer.parseInt(v[0]);
                int tmp_right = Integer.parseInt(v[1]);
                int tmp_bottom = Integer.parseInt(v[2]);
                int tmp_left = Integer.parseInt(v[3]);
                // Integer division truncates: left 3 and right 4 give a width of 3.
                margwidth = (tmp_right+tmp_left)/2;
                marghheight = (tmp_top+tmp_bottom)/2;
                vec.add(new Integer(margwidth).toString());
                vec.add(new Integer(marghheight).toString());

            } catch (NumberFormatException e) {

                // A quad that does not parse gives zero margins instead of failing.
                vec.add("0");
                vec.add("0");
            }
        }
        // empty if the value is neither a pair nor a quad
        return vec;
    }
}
