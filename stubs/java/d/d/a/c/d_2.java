package d.d.a.c;

/**
 * Stand-in for libsu's shell options (libsu is not served here): a_3 is the timeout in seconds.
 */
public class d_2 {
    public long a_3;
}
