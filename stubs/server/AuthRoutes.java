/* Stand-in for the app's backend: routes of scholar, organisation and journal authentication, and uploads. */
package server;

final class AuthRoutes {

    static void register(Backend b) {
    }
}
