/* Stand-in for the app's backend: routes of the account: login, codes, passwords, closing, feedback, version. */
package server;

final class AccountRoutes {

    static void register(Backend b) {
    }
}
