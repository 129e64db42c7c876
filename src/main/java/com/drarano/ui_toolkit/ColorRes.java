package com.drarano.ui_toolkit;

/**
 * Static holder for resource ids. Each field name is the hex form of its value, e.g. 0x7f060028 =
 * 2131099688, and the two must stay in step.
 */
public abstract class ColorRes {

    public static int color_7f060028 = 2131099688;
    public static int color_7f06004b = 2131099723;
    public static int color_7f06004c = 2131099724;
    public static int color_7f06004e = 2131099726;
    public static int color_7f060051 = 2131099729;
    public static int color_7f060054 = 2131099732;
    public static int color_7f060056 = 2131099734;
    public static int color_7f06005c = 2131099740;
    public static int color_7f06005e = 2131099742;
    public static int color_7f06005f = 2131099743;
    public static int color_7f060060 = 2131099744;
    public static int color_7f06008f = 2131099791;
    public static int color_7f06009f = 2131099807;
    public static int color_7f0600a0 = 2131099808;
    public static int color_7f0600a3 = 2131099811;
    public static int color_7f0600a6 = 2131099814;
    public static int color_7f0600a7 = 2131099815;
    public static int color_7f060303 = 2131100419;
    public static int color_7f060307 = 2131100423;
    public static int color_7f060352 = 2131100498;
    public static int color_7f060363 = 2131100515;
    public static int color_7f060364 = 2131100516;
    public static int color_7f06037b = 2131100539;
}
