/*
 * Shows the signed-in user's avatar and nickname, with links to the user agreement, the privacy
 * policy and logout. initView binds the views and click handlers, then asks the UserPresenter for
 * the profile. The presenter answers through showProfile or clearLogin. The presenter comes from
 * createPresenter via newPresenter and is cast back to UserPresenter wherever the fragment calls
 * it.
 */
package com.core.app.lucky.calendar.user.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.core.app.lucky.calendar.LCApp;
import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.busevent.LoginChangeEvent;
import com.core.app.lucky.calendar.common.webview.WebViewActivity;
import com.core.app.lucky.calendar.databean.user.UserProfile;
import com.core.app.lucky.calendar.library.EventBusHelper;
import com.core.app.lucky.calendar.library.glide.GlideImageLoader;
import com.core.app.lucky.calendar.user.presenter.UserPresenter;
import com.core.app.lucky.calendar.view.CircleImageView;
import com.core.app.lucky.mvp.BaseMvpFragment;
import com.core.app.lucky.mvp.BasePresenter;

public class UserFragment extends BaseMvpFragment implements View.OnClickListener, UserView {

    private CircleImageView avatarView;
    private TextView nicknameView;

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        avatarView = (CircleImageView) view.findViewById(R.id.user_avatar);
        nicknameView = (TextView) view.findViewById(R.id.user_nickname);

        view.findViewById(R.id.user_agreement).setOnClickListener(this);
        view.findViewById(R.id.user_privacy).setOnClickListener(this);
        view.findViewById(R.id.user_logout).setOnClickListener(this);
        ((UserPresenter) presenter).loadUserProfile();
    }

    @Override
    public void showProfile(UserProfile userProfile) {
        // A null profile, which the presenter sends on a load error, is handled as a signed-out
        // state through clearLogin.
        if (userProfile != null) {
            GlideImageLoader.loadImage(getActivity(), userProfile.headIconUrl,
                    avatarView, R.drawable.default_photo);
            nicknameView.setText(userProfile.nickName);
        } else {
            clearLogin();
        }
    }

    @Override
    public void clearLogin() {
        // Clears the profile held by LCApp and broadcasts LoginChangeEvent on the event bus; the
        // avatar and nickname views themselves are not reset here.
        LCApp.setUserProfile(null);
        EventBusHelper.post(new LoginChangeEvent());
    }

    @Override
    public boolean isViewAvailable() {
        return isFragmentAvailable();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Kept apart from createPresenter so a subclass can supply a different UserPresenter.
     */
    protected UserPresenter newPresenter() {
        return new UserPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Each id matches a listener registered in initView; any other view id falls through with
        // no action.
        switch (v.getId()) {
            case R.id.user_agreement:
                WebViewActivity.startUserAgreement(getActivity());
                break;
            case R.id.user_privacy:
                WebViewActivity.startPrivacyPolicy(getActivity());
                break;
            case R.id.user_logout:
                ((UserPresenter) presenter).logout();
                break;
        }
    }
}
