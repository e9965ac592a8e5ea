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
        RenewalEndpoints.register(backend);
        KnowledgeEndpoints.register(backend);
        SettingEndpoints.register(backend);
        MeEndpoints.register(backend);
        MsgEndpoints.register(backend);
        TodoEndpoints.register(backend); // after MsgEndpoints: it hands on the message types it does not answer
        GuestEndpoints.register(backend);
        PermissionEndpoints.register(backend);
    }
}
