package android.support.v4.app;

/**
 * Stand-in for the old support-library Fragment, which is not served here: Glide 3 names it in its
 * with(...) overloads, so javac needs the class to pick one. The app itself uses androidx fragments.
 */
public class Fragment {
}
