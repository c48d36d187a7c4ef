package heb.apps.shnaimmikra;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
