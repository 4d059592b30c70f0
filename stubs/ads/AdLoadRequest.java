package ads;

import adconfig.RequestSettings;

/**
 * Stand-in for the ad service's load request. The ad service is not rebuilt here.
 */
public final class AdLoadRequest {

    public final RequestSettings settings;

    public AdLoadRequest(RequestSettings settings) {
        this.settings = settings;
    }
}
