// Stand-in for the image loader's cache strategy. Nothing is cached here.
package unnamed;

public enum CacheStrategy {
    RESULT
}
