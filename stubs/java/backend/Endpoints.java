// Part of the backend stand-in (see Backend): the list of the areas that register endpoints.
package backend;

final class Endpoints {
    private Endpoints() {
    }

    static void register(Backend backend) {
        MsgEndpoints.register(backend);
    }
}
