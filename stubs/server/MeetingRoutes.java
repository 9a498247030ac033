/* Stand-in for the app's backend: routes of meetings. */
package server;

final class MeetingRoutes {

    static void register(Backend b) {
    }
}
