/* Stand-in for the app's backend: a route's handler. */
package server;

/**
 * Answers one request. The returned object becomes the response's "data" (or a
 * {@link Backend#content}/{@link Backend#both} reply); {@link Backend#fail} ends it with code 500.
 */
@FunctionalInterface
public interface Handler {

    Object handle(Req req) throws Exception;
}
