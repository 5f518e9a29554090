package gt.app.dep;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
