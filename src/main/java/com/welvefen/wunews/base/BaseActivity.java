package com.welvefen.wunews.base;

import android.support.v7.app.AppCompatActivity;

/**
 * 本类描述：Activity 基类
 */
public class BaseActivity extends AppCompatActivity {
}
