/*
 * Shows the account screen. When the view exists it sets the activity title, then reads the stored
 * user and subscription from a new UserSession. From those it fills in the name, the e-mail and a
 * status line. The status line reads active, with the package title and expiry date, only when the
 * stored status is exactly "active"; any other value shows the no-subscription text.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrazo.elmastv.R;

import model.SubscriptionStatus;
import model.UserProfile;
import session.UserSession;

/**
 * The signed-in user and their subscription, as the session holds them.
 */
public class AccountFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fra_gment_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getString(R.string.account));
        // Reads the session afresh each time the view is created, so a sign-in or subscription
        // change appears the next time this screen is built.
        UserSession session = new UserSession(getContext());
        UserProfile user = session.getUserData();
        SubscriptionStatus subscription = session.getStatusInfo();
        ((TextView) view.findViewById(R.id.name)).setText(user.getName());
        ((TextView) view.findViewById(R.id.email)).setText(user.getEmail());
        ((TextView) view.findViewById(R.id.status)).setText("active".equals(subscription.getStatus())
                ? getString(R.string.subscription_active, subscription.getPackageTitle(), subscription.getExpireDate())
                : getString(R.string.subscription_none));
    }
}
