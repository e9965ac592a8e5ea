// Stand-in for the host app's part before it opens this plug-in: it signs the user of the data file
// stubs/backend/user.json in (the host SDK stand-in's stores) and starts the backend stand-in at the
// address the app's setting R.string.api_base_url names.
package backend;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.seldavia.function.txxpluginsdk.user.TXXCommonSPUtils;
import com.seldavia.function.txxpluginsdk.user.TXXUserDBHelper;
import com.seldavia.function.txxpluginsdk.user.TXXUserSPManager;
import com.seldavia.function.txxpluginsdk.user.bean.TXXUser;
import com.symerio.app.main.R;

import java.io.IOException;

public final class HostStart {
    private HostStart() {
    }

    /** Starts the backend and puts its signed-in user into the host's stores. */
    public static Backend start(Context context) throws IOException {
        Backend backend = Backend.start(Uri.parse(context.getString(R.string.api_base_url)).getPort());
        signIn(context, backend);
        return backend;
    }

    public static void signIn(Context context, Backend backend) {
        TXXUser user = new Gson().fromJson(backend.first("user"), TXXUser.class);
        TXXUserDBHelper.getInstance(context).cacheUserInfo(user);
        TXXUserSPManager.getInstance(context).setToken(backend.token());
        TXXUserSPManager.getInstance(context).setStaffBuidler(user.getStaffNumber());
        // the user's home modules, as the sign-in hands them over
        new TXXCommonSPUtils(context, "autoLogin").put("mainModules", backend.table("mainModules").toString());
    }
}
