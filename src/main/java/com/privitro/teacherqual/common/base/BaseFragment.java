/*
 * Base for fragments: subclasses name a layout, which the fragment inflates. It registers on
 * EventBus for its view's lifetime when it declares a subscriber, and routes HTTP access,
 * threading and toasts through its BaseActivity host.
 */
package com.privitro.teacherqual.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.privitro.teacherqual.common.http.HttpService;

import io.reactivex.ObservableTransformer;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment {

    /**
     * Screen width in pixels, read each time the view is created.
     */
    protected int mWidth;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWidth = getResources().getDisplayMetrics().widthPixels;
        return inflater.inflate(getLayoutId(), container, false);
    }

    /** Registers the fragment on EventBus while its view lives, when it has @Subscribe methods. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getMethods returns public methods, inherited ones included, which is where EventBus
        // looks for subscribers. EventBus throws when asked to register a class with no @Subscribe
        // method, hence the check.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                EventBus.getDefault().register(this);
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    protected <T extends View> T findViewById(int id) {
        // getView is null before onCreateView returns and after the view is destroyed, so call
        // this only while the view exists.
        return getView().findViewById(id);
    }

    public BaseActivity getBaseActivity() {
        // The host must be a BaseActivity, or the cast throws ClassCastException.
        return (BaseActivity) getActivity();
    }

    public void ToastText(String text) {
        getBaseActivity().ToastText(text);
    }

    public HttpService getHttpService() {
        return getBaseActivity().getHttpService();
    }

    public <T> ObservableTransformer<T, T> apply() {
        return getBaseActivity().apply();
    }
}
