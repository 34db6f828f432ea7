package d.d.a.c;

import java.util.List;

/**
 * Stand-in for libsu's job result (libsu is not served here): a holds the output lines.
 */
public class i {
    public List<String> a;
}
