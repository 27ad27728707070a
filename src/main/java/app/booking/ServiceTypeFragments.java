package app.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.account.SignUpFragment;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.fragments.BaseFragment;

import util.FragmentNavigator;

/**
 * The first step of registering: the kind of service the new designer offers. The choice becomes
 * the session's service type, which the registration and the later logins send and check, and
 * leads to that service's sign-up form: hair designers to SignUpFragment (one request, a store
 * required), nail designers to the account LoginFragment (register, profile, login; the store may
 * be left out). The forms go into root_layout_id, the container they navigate in themselves.
 */
public final class ServiceTypeFragments {

    /** Service type ids of the backend. */
    public static final int HAIR = 1;
    public static final int NAIL = 2;

    private ServiceTypeFragments() {
    }

    public static Fragment create() {
        return new ServiceTypeFragment();
    }

    public static class ServiceTypeFragment extends BaseFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_service_type, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            view.findViewById(R.id.service_type_hair).setOnClickListener(
                    v -> choose(HAIR, SignUpFragment.newInstance()));
            view.findViewById(R.id.service_type_nail).setOnClickListener(
                    v -> choose(NAIL, app.account.LoginFragment.newInstance()));
        }

        private void choose(int serviceTypeId, Fragment signUp) {
            session.setServiceTypeId(serviceTypeId);
            FragmentNavigator.navigate(getParentFragmentManager(), R.id.root_layout_id, signUp,
                    R.anim.left_in, R.anim.right_out, R.anim.left_in_fix, R.anim.right_out_fix);
        }
    }
}
