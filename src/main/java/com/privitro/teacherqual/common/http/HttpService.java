/*
 * Declares the HTTP endpoints the app calls through Retrofit. Each method posts the given map as
 * form fields to the path in its @POST annotation, and returns an RxJava Observable of the
 * server's BasicModel wrapper around a typed payload. Callers build the map, compose the
 * Observable with their threading and subscribe; the request goes out on subscription. The payload
 * type tells Retrofit's converter how to read each reply.
 */
package com.privitro.teacherqual.common.http;

import com.privitro.teacherqual.bean.BasicModel;
import com.privitro.teacherqual.bean.DirectTreeBean;
import com.privitro.teacherqual.bean.GoodInfoNewBean;
import com.privitro.teacherqual.bean.HomeBean;
import com.privitro.teacherqual.bean.OneCollegesBean;
import com.privitro.teacherqual.bean.ProvinceBean;
import com.privitro.teacherqual.bean.VersionBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HttpService {

    @FormUrlEncoded
    @POST("homepage")
    Observable<BasicModel<HomeBean>> homepage(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("getAddressInfo")
    Observable<BasicModel<List<ProvinceBean>>> getAddressInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("getOneColleges")
    Observable<BasicModel<List<OneCollegesBean>>> getOneColleges(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("getDirectByCourse")
    Observable<BasicModel<List<DirectTreeBean>>> getDirectByCourse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("appVersion")
    Observable<BasicModel<VersionBean>> appVersion(@FieldMap Map<String, String> map);

    /**
     * The goods list and the exam targets reuse HomeBean's nested types, so their rows share a
     * type with those beans.
     */
    @FormUrlEncoded
    @POST("getGoodsList")
    Observable<BasicModel<List<HomeBean.GoodsInfoBean>>> getGoodsList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("getExamTargets")
    Observable<BasicModel<List<HomeBean.ChoseInfoBean>>> getExamTargets(@FieldMap Map<String, String> map);

    /**
     * Object as the payload type means no particular data shape is asked of this reply.
     */
    @FormUrlEncoded
    @POST("setExamTarget")
    Observable<BasicModel<Object>> setExamTarget(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("getGoodsInfo")
    Observable<BasicModel<GoodInfoNewBean>> getGoodsInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("putViewHistory")
    Observable<BasicModel<Object>> putViewHistory(@FieldMap Map<String, String> map);
}
