/*
 * Base for data-bound activities. onCreate inflates getLayoutId() with no parent and makes it the
 * content view. It then builds mDataBind through BaseDataBindVMFragment.bind and only after that
 * calls initView, so initView and getBinding see a bound view.
 */
package com.common.beat.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.common.beat.base.fragment.BaseDataBindVMFragment;
import com.common.beat.base.viewmodel.BaseViewModel;

/**
 * Shows getLayoutId(), binds it to B and calls initView().
 */
public abstract class BaseDataBindVMActivity<B> extends AppCompatActivity {

    protected B mDataBind;

    public abstract int getLayoutId();

    public abstract BaseViewModel provideViewModel();

    public abstract void initView();

    public B getBinding() {
        return mDataBind;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(view);
        // B is read from getClass()'s direct superclass, so the concrete activity must extend this
        // class itself with a real type argument.
        mDataBind = BaseDataBindVMFragment.bind(getClass(), view);
        initView();
    }
}
