package com.privitro.teacherqual.activity.catalog;

import android.os.Bundle;

import com.privitro.teacherqual.activity.web.WebActivity;

/** Shows the page at the exam_entrance_url it is given. */
public class CatalogCartActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("webUrl", getIntent().getStringExtra("exam_entrance_url"));
        super.onCreate(savedInstanceState);
    }
}
