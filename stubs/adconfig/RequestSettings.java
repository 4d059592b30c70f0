package adconfig;

/**
 * Stand-in for the ad service's request settings. The ad service is not rebuilt here.
 */
public final class RequestSettings {

    public final int flags;

    public RequestSettings(int flags) {
        this.flags = flags;
    }
}
