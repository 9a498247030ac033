/* Stand-in for the app's backend: routes of addresses, regions and invoices. */
package server;

final class AddressRoutes {

    static void register(Backend b) {
    }
}
