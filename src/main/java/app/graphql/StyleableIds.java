/*
 * Shares mutable static int arrays of literal values alongside fields taken from generated
 * R.styleable entries.
 */
package app.graphql;

import com.drarano.recorder.R;

public abstract class StyleableIds {
    /**
     * Starts at zero until some code assigns it.
     */
    public static int attrIndex;
    public static int[] styleableAttrs = {2130969482, 2130969483, 2130969846};
    public static int[] attrSetExtra = {2130969935};
    public static int[] attrSet = {2130968740, 2130968751, 2130968752, 2130968753, 2130969239};

    public static int[] TutorialScreen = R.styleable.TutorialScreen;
    public static int TutorialScreen_mode = R.styleable.TutorialScreen_mode;
}
