// Stand-in for the ad service's request. It carries nothing: no ad service is reached here.
package unnamed;

public final class AdLoadRequest {
    private AdLoadRequest() {
    }

    public static final class Builder {
        public AdLoadRequest build() {
            return new AdLoadRequest();
        }
    }
}
