/* Stand-in for the app's backend: routes of content lists, collections, courses and the bookshelf. */
package server;

final class ContentRoutes {

    static void register(Backend b) {
    }
}
