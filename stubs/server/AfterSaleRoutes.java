/* Stand-in for the app's backend: routes of after-sales. */
package server;

final class AfterSaleRoutes {

    static void register(Backend b) {
    }
}
