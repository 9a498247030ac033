/* Stand-in for the app's backend: routes of partner, equity, website and promoter. */
package server;

final class PartnerRoutes {

    static void register(Backend b) {
    }
}
