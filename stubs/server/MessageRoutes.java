/* Stand-in for the app's backend: routes of search and messages. */
package server;

final class MessageRoutes {

    static void register(Backend b) {
    }
}
