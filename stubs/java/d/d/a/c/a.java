package d.d.a.c;

/**
 * Stand-in for libsu's command source over a String[] (libsu is not served here).
 */
public class a {
    public final String[] a;

    public a(String[] commands) {
        this.a = commands;
    }
}
