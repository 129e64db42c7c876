/*
 * Abstract class made only of abstract methods returning booleans, ints or a
 * SnapperLayoutItemInfo, which subclasses implement.
 */
package app.snapper;

import androidx.compose.animation.core.DecayAnimationSpec;

public abstract class h_2 {
    public abstract boolean a();

    public abstract boolean b();

    public abstract int c(float value, DecayAnimationSpec<Float> spec, float bound);

    public abstract int d(int value);

    public abstract SnapperLayoutItemInfo e();

    public abstract int f();

    public abstract int g();

    public abstract int h();
}
