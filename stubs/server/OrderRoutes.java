/* Stand-in for the app's backend: routes of orders and payment. */
package server;

final class OrderRoutes {

    static void register(Backend b) {
    }
}
