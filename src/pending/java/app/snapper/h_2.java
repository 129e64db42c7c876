package app.snapper;

import X.x_2;

public abstract class h_2 {
    public abstract boolean a();

    public abstract boolean b();

    public abstract int c(float value, x_2 spec, float bound);

    public abstract int d(int value);

    public abstract SnapperLayoutItemInfo e();

    public abstract int f();

    public abstract int g();

    public abstract int h();
}
