// Part of the backend stand-in (see Backend): the list of the areas that register endpoints.
package backend;

final class Endpoints {
    private Endpoints() {
    }

    static void register(Backend backend) {
        VersionEndpoints.register(backend);
        HomeEndpoints.register(backend);
        SearchEndpoints.register(backend);
        SuiXinTouEndpoints.register(backend);
        PermissionEndpoints.register(backend);
    }
}
