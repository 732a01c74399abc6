/*
 * Holds the student_id and token that the activities send with their requests; this class gives
 * neither a setter. toParams returns a new HashMap on each call, so a caller can add its own keys
 * without affecting other requests.
 */
package com.privitro.teacherqual.bean;

import java.util.HashMap;
import java.util.Map;

public class UserInfoModel {

    private String student_id = "";
    private String token = "";

    public String getStudent_id() {
        return student_id;
    }

    public String getToken() {
        return token;
    }

    public Map<String, String> toParams() {
        Map<String, String> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("token", token);
        return map;
    }
}
