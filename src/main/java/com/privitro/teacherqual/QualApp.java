/*
 * Starts the app's networking: onCreate builds one Retrofit HttpService with Gson parsing and
 * RxJava2 call adapters, and keeps it with the user model. The static get() exposes the running
 * instance, so activities and fragments reach both objects without holding a Context.
 */
package com.privitro.teacherqual;

import android.app.Application;

import com.privitro.teacherqual.bean.UserInfoModel;
import com.privitro.teacherqual.common.http.HttpService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class QualApp extends Application {

    /**
     * Set in onCreate, so get() returns null until the Application has been created.
     */
    private static QualApp app;
    private final UserInfoModel userInfoModel = new UserInfoModel();
    private HttpService httpService;

    public static QualApp get() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // Retrofit requires base_url to end with a slash; the RxJava2 adapter lets HttpService
        // methods return Observables that callers pass through compose(apply()).
        httpService = new Retrofit.Builder()
                .baseUrl(getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(HttpService.class);
    }

    /** The signed-in student; nobody signs in here, so its id and token stay empty strings. */
    public UserInfoModel getUserInfoModel() {
        return userInfoModel;
    }

    public HttpService getHttpService() {
        return httpService;
    }
}
