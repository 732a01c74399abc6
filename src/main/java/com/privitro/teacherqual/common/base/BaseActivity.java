/*
 * Base for the activities: it reaches the HttpService held by QualApp, supplies apply() to switch
 * threads, and shows short toasts.
 */
package com.privitro.teacherqual.common.base;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.privitro.teacherqual.QualApp;
import com.privitro.teacherqual.common.http.HttpService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BaseActivity extends FragmentActivity {

    public HttpService getHttpService() {
        return QualApp.get().getHttpService();
    }

    /** Runs a request on the io thread and hands its result to the main thread. */
    public <T> ObservableTransformer<T, T> apply() {
        // Use it in compose() before subscribe; onDoNext can then touch views directly, as the
        // activities here do.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public void ToastText(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
