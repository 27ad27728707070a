// Stand-in for RxPermissions (com.tbruyelle:rxpermissions is not served). Own code, written from
// the project's callers: it asks the platform for runtime permissions through the activity's (or
// fragment's) FragmentManager and calls back once with the answer.
package permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import functions.BooleanConsumer;

/**
 * {@code new PermissionRequester(activity).request(perms...).subscribe(granted -> ...)}: granted is
 * true when every permission is held. Permissions already held answer at once, without a prompt.
 */
public class PermissionRequester {

    private static final String TAG = "PermissionRequester";

    private final Context context;
    private final FragmentManager fragmentManager;
    private String[] permissions = new String[0];

    public PermissionRequester(@NonNull FragmentActivity activity) {
        this.context = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public PermissionRequester(@NonNull Fragment fragment) {
        this.context = fragment.requireContext();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    public PermissionRequester request(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Delivers whether all requested permissions are granted. */
    public void subscribe(BooleanConsumer<Boolean> consumer) {
        onResult(result -> {
            try {
                consumer.accept(result.granted);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Delivers the answer with whether the platform would explain a refused permission again. */
    public void onResult(ResultCallback callback) {
        boolean held = true;
        for (String permission : permissions) {
            held &= ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
        }
        if (held) {
            callback.onResult(new Result(true, false));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        fragment.requestPermissions(permissions, 1);
    }

    /** The answer to one request. */
    public static class Result {
        public final boolean granted;
        /** True when a permission was refused but may still be asked again with an explanation. */
        public final boolean rationale;

        Result(boolean granted, boolean rationale) {
            this.granted = granted;
            this.rationale = rationale;
        }
    }

    public interface ResultCallback {
        void onResult(Result result);
    }

    /** A view-less fragment that receives the platform's answer and removes itself. */
    public static class RequestFragment extends Fragment {
        ResultCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                @NonNull int[] grantResults) {
            boolean granted = grantResults.length > 0;
            boolean rationale = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    rationale |= shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) {
                callback.onResult(new Result(granted, rationale));
            }
        }
    }
}
