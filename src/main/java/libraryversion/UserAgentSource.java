/*
 * Supplies one user agent string, which reads like a/1 b/2 in the publisher test.
 */
package libraryversion;

public interface UserAgentSource {
    String getUserAgent();
}
