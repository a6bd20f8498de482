package unnamed;

public abstract class ViewUtils {
    /**
     * Has no body, so calling it has no effect on ar.
     */
    public static void setScale(com.applovin.exoplayer2.ar ar, float f, float f2) {
    }
}
